package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a value event.
 */
public class ValueArgs extends EventArgs {
}
