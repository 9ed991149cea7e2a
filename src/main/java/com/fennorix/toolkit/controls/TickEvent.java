package com.fennorix.toolkit.controls;

import com.fennorix.framework.gui.EventArgs;

/**
 * The per-frame tick that widgets are updated with.
 */
public final class TickEvent extends EventArgs {
}
