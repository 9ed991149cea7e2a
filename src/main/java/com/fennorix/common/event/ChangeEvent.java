package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a change event.
 */
public class ChangeEvent extends EventArgs {
}
