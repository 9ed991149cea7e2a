/*
 * A leaf widget that adds nothing to Widget. clone builds a new PlainWidget and copies this one
 * into it through copyFrom.
 */
package com.fennorix.engine.ui.widget;

/**
 * PlainWidget define a simple UI component.
 */
public final class PlainWidget extends Widget {
    @Override
    public final Object clone() {
        final PlainWidget widget = new PlainWidget();
        widget.copyFrom(this);
        return widget;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }

}
