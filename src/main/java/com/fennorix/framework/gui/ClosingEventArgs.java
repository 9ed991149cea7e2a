package com.fennorix.framework.gui;

/**
 * The arguments of a form's closing event.
 */
public class ClosingEventArgs extends EventArgs {
}
