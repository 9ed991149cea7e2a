/*
 * Brackets drawing with an optional colour filter: begin applies the stored index, end resets it
 * to -1, and both do nothing while the index is -1.
 */
package com.fennorix.engine.style;

import com.fennorix.platform.graphics.Graphics;

public final class ColorState
{
  protected int colorIndex = -1;

  public final void setColorIndex(int index) {
    this.colorIndex = index;
  }
  public final void begin(Graphics target) {
    if (this.colorIndex != -1)
      target.setColorFilter(this.colorIndex);
  }
  public final void end(Graphics target) {
    if (this.colorIndex != -1)
      target.setColorFilter(-1);
  }
}
