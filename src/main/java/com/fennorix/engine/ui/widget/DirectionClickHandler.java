/*
 * Passes a DirectionWidget's pointer events to selectDirection. Mouse type 1 recentres the knob
 * and clears the direction. Types 0 and 2 pick a direction from the pointer position.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class DirectionClickHandler extends PointerListener {

    final DirectionWidget widget;

    DirectionClickHandler(final DirectionWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onPointerEvent(final Object source, final Event event) {
        switch (event.getMouseType()) {
            case 1: {
                // The centre comes from halving the size with shifts: an 80×60 widget gives (40,
                // 30).
                widget.selectDirection(widget.getWidth() >> 1, widget.getHeight() >> 1, true);
                break;
            }
            case 0:
            case 2: {
                widget.selectDirection(event.getX(), event.getY(), false);
                break;
            }
        }
    }

}
