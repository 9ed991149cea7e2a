package com.fennorix.engine.ui.widget;

/**
 * ContainerWidget define a widget that can hold other widgets.
 */
public class ContainerWidget extends Widget {

    public ContainerWidget() {
    }

    public ContainerWidget(final int n, final int n2) {
        super(n, n2);
    }

    @Override
    public Object clone() {
        final ContainerWidget component2 = new ContainerWidget();
        component2.copyFrom(this);
        return component2;
    }

}
