package com.fennorix.common.event;

import com.fennorix.framework.gui.EventArgs;

/**
 * The arguments of a notice event.
 */
public class NoticeArgs extends EventArgs {
}
