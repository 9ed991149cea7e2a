package com.fennorix.engine.ui.widget;

/**
 * Common base class for list widgets.
 */
public abstract class ListBase extends Widget {

    /**
     * These keys are private. ScrollableList registers selection listeners under its own separate
     * key.
     */
    private static final Object selectionKey = new Object();

    private static final Object scrollKey = new Object();
}
