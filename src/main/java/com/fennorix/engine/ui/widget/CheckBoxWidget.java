package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.EventArgs;

/**
 * An element type used to toggle a boolean value.
 */
public final class CheckBoxWidget extends Widget {

  private static final Object checkedKey = new Object();
  boolean checked;

  public CheckBoxWidget() {
    // Each instance gets its own handler bound to itself. A clone built through this constructor
    // therefore toggles only itself, not the source.
    this.addClickListener(new CheckClickHandler(this));
  }

  @Override
  public final void copyFrom(final Widget from) {
    // The cast comes first, so a source that is not a checkbox throws ClassCastException before
    // any field is copied.
    final CheckBoxWidget checkBox = (CheckBoxWidget) from;
    super.copyFrom(from);
    this.checked = checkBox.checked;
  }

  @Override
  public final Object clone() {
    final CheckBoxWidget checkBox = new CheckBoxWidget();
    checkBox.copyFrom(this);
    return checkBox;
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
   * @param checked the new checked state
   */
  @Override
  public final void setChecked(final boolean checked) {
    this.checked = checked;
    // State 3 when checked, 1 otherwise. The event fires on every call, even when the value is
    // unchanged.
    this.setState(checked ? ((byte) 3) : ((byte) 1));
    super.fire(CheckBoxWidget.checkedKey, EventArgs.EMPTY);
  }

}
