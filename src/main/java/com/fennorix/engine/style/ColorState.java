package com.fennorix.engine.style;

import com.fennorix.platform.graphics.Graphics;

public final class ColorState
{
  protected int colorIndex = -1;

  public final void setColorIndex(int index) {
    this.colorIndex = index;
  }
  public final void apply(Graphics target) {
    if (this.colorIndex != -1)
      target.setColorFilter(this.colorIndex);
  }
  public final void clear(Graphics target) {
    if (this.colorIndex != -1)
      target.setColorFilter(-1);
  }
}
