/*
 * On each drag step, records the pointer position in the owning ScrollableList and sets its
 * scrollVelocity from the step's direction.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class DragMoveListener extends PointerListener {

    final ScrollableList owner;

    DragMoveListener(
            ScrollableList owner) {
        this.owner = owner;
    }

    // Push the list in the drag direction
    @Override
    public final void onPointerEvent(Object source, Event event) {
        // Vertical is checked first, so the horizontal branch runs only when vertical is false. A
        // vertical step keeps just the sign: lastY 100 and a new y of 90 give 10, stored as 2.
        // Horizontal steps keep the raw difference.
        if (owner.vertical) {
            owner.scrollVelocity = owner.lastY - event.getY();
            if (owner.scrollVelocity > 0) {
                owner.scrollVelocity = 2;
            } else if (owner.scrollVelocity < 0) {
                owner.scrollVelocity = -2;
            }
            owner.previousY = owner.lastY;
            owner.lastY = (short) (event.getY());
        } else if (owner.horizontal) {
            owner.scrollVelocity = owner.lastX - event.getX();
            owner.previousX = owner.lastX;
            owner.lastX = (short) (event.getX());
        }
    }
}
