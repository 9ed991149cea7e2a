/*
 * Handles a pointer release on one ListItem of a ScrollableList, either selecting that item or
 * boosting the list's scroll.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class PressListener extends PointerListener {

    final ScrollableList owner;

    PressListener(
            ScrollableList owner) {
        this.owner = owner;
    }

    // Selects the item when the list is not scrolling, otherwise speeds up the scroll
    @Override
    public final void onPointerEvent(Object source, Event event) {
        if (owner.scrollVelocity == 0) {
            ListItem curItem = (ListItem) source;
            // Selection needs the release point inside the item's bounds; the index is the item's
            // position in the list's controls, and the shared selectionEvent is updated and then
            // fired.
            if (curItem.getBounds().contains(event.getX(), event.getY())) {
                owner.selectedIndex = owner.getControls().indexOf(curItem);
                owner.selectionEvent.setSelectedItem(curItem);
                owner.fireSelectionEvent(owner.selectionEvent);
            }
        } else {
            if (owner.vertical) {
                // This is the last drag step times ten: previousY 110 and lastY 100 give a
                // velocity of 100 for update to count down.
                owner.scrollVelocity = (owner.previousY - owner.lastY) * 10;
                owner.lastY = (short) (event.getY());
            } else if (owner.horizontal) {
                owner.scrollVelocity = (owner.previousX - owner.lastX) * 10;
                owner.lastX = (short) (event.getX());
            }
        }
    }
}
