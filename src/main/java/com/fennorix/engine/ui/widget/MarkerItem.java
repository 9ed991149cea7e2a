/*
 * A widget with no children whose clone makes a new MarkerItem and copies this one's state into
 * it.
 */
package com.fennorix.engine.ui.widget;

public final class MarkerItem extends Widget {

    @Override
    public final boolean isContainer() {
        return false;
    }

    @Override
    public final Object clone() {
        MarkerItem markerItem = new MarkerItem();
        markerItem.copyFrom(this);
        return markerItem;
    }
}
