package com.fennorix.engine.game;

import com.fennorix.base.event.Event;
import com.fennorix.base.event.Listener;

final class TurnListener extends Listener
{
  final TextDialog owner;

  TurnListener(TextDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void handle(Object sender, Event args) {
    this.owner.advance();
  }
}
