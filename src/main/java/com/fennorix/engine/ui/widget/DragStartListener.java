/*
 * Records the press position in the owning list as both the last and the previous coordinate along
 * the scroll axis.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class DragStartListener extends PointerListener {

    final ScrollableList owner;

    DragStartListener(
            ScrollableList owner) {
        this.owner = owner;
    }

    // Remember the starting point of the drag
    @Override
    public final void onPointerEvent(Object source, Event event) {
        if (owner.vertical) {
            // Setting both to the same point makes a release with no drag step compute a velocity
            // of 0; the short cast keeps only the low 16 bits.
            owner.previousY = owner.lastY = (short) (event.getY());
        } else if (owner.horizontal) {
            owner.previousX = owner.lastX = (short) (event.getX());
        }
    }
}
