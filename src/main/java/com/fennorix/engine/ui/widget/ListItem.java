/*
 * A non-container item for ScrollableList; clone builds a new ListItem and copies this one into
 * it, and toString puts "ListItem " before the item's text.
 */
package com.fennorix.engine.ui.widget;

/**
 * ListItem represents one selectable item in a {@link ScrollableList}.
 */
public final class ListItem extends Widget {

    @Override
    public final boolean isContainer() {
        return false;
    }

    @Override
    public final Object clone() {
        ListItem listItem = new ListItem();
        listItem.copyFrom(this);
        return listItem;
    }

    @Override
    public final String toString() {
        return "ListItem " + this.getText();
    }
}
