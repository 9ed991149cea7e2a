package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a task event.
 */
public class TaskArgs extends EventArgs {
}
