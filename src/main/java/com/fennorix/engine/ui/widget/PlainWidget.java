package com.fennorix.engine.ui.widget;

/**
 * PlainWidget define a simple UI component.
 */
public final class PlainWidget extends Widget {
    @Override
    public final Object clone() {
        final PlainWidget component2 = new PlainWidget();
        component2.copyFrom(this);
        return component2;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }

}
