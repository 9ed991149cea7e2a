/*
 * A widget with no children whose clone makes a new LeafItem and copies this one's state into it.
 */
package com.fennorix.engine.ui.widget;

public final class LeafItem extends Widget {

    @Override
    public final boolean isContainer() {
        return false;
    }

    @Override
    public final Object clone() {
        LeafItem leafItem = new LeafItem();
        leafItem.copyFrom(this);
        return leafItem;
    }
}
