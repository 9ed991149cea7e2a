package com.fennorix.engine.ui.widget;

import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An element whose drawn angle advances by a fixed step each frame.
 */
public final class SpinnerWidget extends Widget {

  private int imageId;
  private float angle;
  private float step;
  private boolean counterClockwise;
  private int colorIndex;
  private boolean mirrored;

  @Override
  protected final void paint(final Graphics graphics) {
    super.paint(graphics);
    graphics.setColor(this.colorIndex);
    final int n = this.getWidth() >> 1;
    if (!(this.angle < 0.0F)) {
      this.angle += this.step;
      final boolean reversed = this.counterClockwise ? !this.mirrored : this.mirrored;
      graphics.fillArc(n, n, n, this.imageId, (int) this.angle, reversed);
    }
  }

  @Override
  protected final void load(final DataInputStream dataInputStream) throws IOException {
    super.load(dataInputStream);
    this.imageId = dataInputStream.readInt();
    this.colorIndex = dataInputStream.readInt();
    this.mirrored = dataInputStream.readBoolean();
    this.counterClockwise = dataInputStream.readBoolean();
    final int n = dataInputStream.readInt();
    this.setCycleFrames(n);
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

  public final void setCycleFrames(final int n) {
    if (n <= 0) {
      if (this.counterClockwise) {
        this.angle = 360.0F;
        this.step = 0.0F;
      } else {
        this.angle = 0.0F;
        this.step = 360.0F;
      }
    } else if (this.counterClockwise) {
      this.angle = 360.0F;
      this.step = -360.0F / n;
    } else {
      this.angle = 0.0F;
      this.step = 360.0F / n;
    }
  }

}
