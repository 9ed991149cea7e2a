package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.Listener;

final class CheckClickHandler extends Listener {

  final CheckBoxWidget checkBox;

  CheckClickHandler(final CheckBoxWidget checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public final void handleEvent(final Object o, final Event event) {
    if (event.getMouseType() == 1) {
      checkBox.setChecked(!checkBox.checked);
    }
  }

}
