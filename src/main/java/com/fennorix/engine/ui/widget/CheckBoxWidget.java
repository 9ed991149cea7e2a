package com.fennorix.engine.ui.widget;

import com.fennorix.engine.ui.widget.Widget;
import com.fennorix.framework.gui.EventArgs;

/**
 * An element type used to toggle a boolean value.
 */
public final class CheckBoxWidget extends Widget {

  private static final Object checkedKey = new Object();
  boolean checked;

  public CheckBoxWidget() {
    this.addClickListener(new CheckClickHandler(this));
  }

  @Override
  public final void copyFrom(final Widget b) {
    final CheckBoxWidget radio = (CheckBoxWidget) b;
    super.copyFrom(b);
    this.checked = radio.checked;
  }

  @Override
  public final Object clone() {
    final CheckBoxWidget radio = new CheckBoxWidget();
    radio.copyFrom(this);
    return radio;
  }

  @Override
  public final boolean isChecked() {
    return this.checked;
  }

  /**
   * Determines if the object is a container object or not.
   *
   * @return  Boolean result, true if object is a container object, false otherwise.
   */
  @Override
  public final boolean isContainer() {
    return false;
  }

  /**
   * Sets the current checked state of this component and fires a checked state
   * event to any associated listeners.
   *
   * @param b the new checked state
   */
  @Override
  public final void setChecked(final boolean b) {
    this.checked = b;
    this.setState(b ? ((byte) 3) : ((byte) 1));
    final EventArgs a = EventArgs.EMPTY;
    super.fire(CheckBoxWidget.checkedKey, a);
  }

}
