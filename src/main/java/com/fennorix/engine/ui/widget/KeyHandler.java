package com.fennorix.engine.ui.widget;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.framework.gui.Event;
import com.fennorix.toolkit.controls.PointerListener;

/**
 * Turns mouse events on a UI element into key presses and releases.
 */
final class KeyHandler extends PointerListener {

  final Widget widget;
  private final int pressKey;
  private final int releaseKey;

  KeyHandler(final Widget widget, final int pressKey, final int releaseKey) {
    this.widget = widget;
    this.pressKey = pressKey;
    this.releaseKey = releaseKey;
  }

  /**
   * Presses the press key on a mouse type of 0 and releases the release key
   * on any other mouse type.
   *
   * @param attachedObj - The object that initiated the event.
   * @param event       - The mouse event information
   */
  @Override
  public final void onPointerEvent(final Object attachedObj, final Event event) {
    // Type 0 presses pressKey. Every other type releases releaseKey, which may differ from the
    // pressed key.
    if (event.getMouseType() == 0) {
      GameFacade.getInstance().keyPressed(this.pressKey);
    } else {
      GameFacade.getInstance().keyReleased(this.releaseKey);
    }
  }

}
