package com.fennorix.framework.gui;

import com.fennorix.toolkit.controls.PointerListener;

/**
 * A handler of a touch that falls outside a form.
 */
public abstract class OutsideMouseListener extends PointerListener {
}
