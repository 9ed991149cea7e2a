/*
 * Draws a filled arc that turns a little each time it is painted. load reads the arc size, colour
 * and two direction flags, then calls setCycleFrames to derive the start angle and the per-paint
 * step. Each paint adds the step to the angle and fills the arc, and stops drawing once the angle
 * has gone negative.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An element whose drawn angle advances by a fixed step each frame.
 */
public final class SpinnerWidget extends Widget {

  private int arcAngle;
  private float angle;
  private float step;
  private boolean counterClockwise;
  private int colorIndex;
  private boolean mirrored;

  @Override
  protected final void paint(final Graphics graphics) {
    super.paint(graphics);
    graphics.setColor(this.colorIndex);
    final int radius = this.getWidth() >> 1;
    if (!(this.angle < 0.0F)) {
      this.angle += this.step;
      // mirrored inverts the direction flag: counter-clockwise and mirrored together give false.
      final boolean reversed = this.counterClockwise ? !this.mirrored : this.mirrored;
      graphics.fillArc(radius, radius, radius, this.arcAngle, (int) this.angle, reversed);
    }
  }

  @Override
  protected final void load(final DataInputStream dataInputStream) throws IOException {
    super.load(dataInputStream);
    this.arcAngle = dataInputStream.readInt();
    this.colorIndex = dataInputStream.readInt();
    this.mirrored = dataInputStream.readBoolean();
    // counterClockwise must be read before setCycleFrames runs, because it picks the start angle
    // and the sign of the step.
    this.counterClockwise = dataInputStream.readBoolean();
    this.setCycleFrames(dataInputStream.readInt());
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

  public final void setCycleFrames(final int frames) {
    // A count of zero or less gives a full 360-degree turn per paint clockwise, or a fixed angle
    // counter-clockwise.
    if (frames <= 0) {
      if (this.counterClockwise) {
        this.angle = 360.0F;
        this.step = 0.0F;
      } else {
        this.angle = 0.0F;
        this.step = 360.0F;
      }
    } else if (this.counterClockwise) {
      this.angle = 360.0F;
      // 12 frames give 30 degrees per paint, starting at 360 and going down. The angle is never
      // wrapped, so the arc stops drawing once it passes below zero.
      this.step = -360.0F / frames;
    } else {
      this.angle = 0.0F;
      this.step = 360.0F / frames;
    }
  }

}
