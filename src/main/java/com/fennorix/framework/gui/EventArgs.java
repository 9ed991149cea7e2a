package com.fennorix.framework.gui;

/**
 * Base of the data that an event carries.
 */
public class EventArgs {

    public static final EventArgs EMPTY = new EventArgs();
}
