/*
 * On pointer events of mouse type 1, inverts the check box's current state through setChecked.
 * setChecked updates the drawn state and fires the checked event.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class CheckClickHandler extends PointerListener {

  final CheckBoxWidget checkBox;

  CheckClickHandler(final CheckBoxWidget checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public final void onPointerEvent(final Object source, final Event event) {
    if (event.getMouseType() == 1) {
      checkBox.setChecked(!checkBox.checked);
    }
  }

}
