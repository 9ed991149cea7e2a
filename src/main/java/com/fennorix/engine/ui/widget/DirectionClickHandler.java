package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.Listener;

final class DirectionClickHandler extends Listener {

    final DirectionWidget widget;

    DirectionClickHandler(final DirectionWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void handleEvent(final Object o, final Event event) {
        switch (event.getMouseType()) {
            case 1: {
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
