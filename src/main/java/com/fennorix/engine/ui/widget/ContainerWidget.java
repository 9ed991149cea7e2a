package com.fennorix.engine.ui.widget;

/**
 * ContainerWidget define a widget that can hold other widgets.
 */
public class ContainerWidget extends Widget {

    public ContainerWidget() {
    }

    public ContainerWidget(final int width, final int height) {
        super(width, height);
    }

    @Override
    public Object clone() {
        // A subclass that does not override clone gets a ContainerWidget back, not its own type.
        final ContainerWidget container = new ContainerWidget();
        container.copyFrom(this);
        return container;
    }

}
