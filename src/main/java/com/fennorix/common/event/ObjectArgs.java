package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a object event.
 */
public class ObjectArgs extends EventArgs {
}
