package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a message event.
 */
public class MessageArgs extends EventArgs {
}
