/*
 * Forwards each pointer event from the dialog's windows to the owner's advance, so one click turns
 * one page.
 */
package com.fennorix.engine.game;

import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

final class TurnListener extends PointerListener
{
  final TextDialog owner;

  TurnListener(TextDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void onPointerEvent(Object sender, Event args) {
    this.owner.advance();
  }
}
