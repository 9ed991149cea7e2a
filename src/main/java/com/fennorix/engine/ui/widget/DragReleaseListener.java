/*
 * When the pointer is released, sets the owning list's scrollVelocity from the last recorded drag
 * step.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class DragReleaseListener extends PointerListener {

    final ScrollableList owner;

    DragReleaseListener(
            ScrollableList owner) {
        this.owner = owner;
    }

    // Sets the scroll velocity from the last drag step
    @Override
    public final void onPointerEvent(Object source, Event event) {
        if (owner.vertical) {
            // The release point is not used for the velocity. previousY 120 and lastY 100 give 20,
            // which update counts down by one per tick.
            owner.scrollVelocity = owner.previousY - owner.lastY;
            owner.lastY = (short) (event.getY());
        } else if (owner.horizontal) {
            owner.scrollVelocity = owner.previousX - owner.lastX;
            owner.lastX = (short) (event.getX());
        }
    }
}
