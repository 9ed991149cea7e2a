/*
 * Positions one of several frames in the world: setFrame picks the current frame by index, and the
 * layer, drawing and overlap tests all read that frame. setFrame must run before getLayer, draw or
 * overlaps, since the current frame starts out null.
 */
package com.fennorix.engine.sprite;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.effect.PositionedActor;
import com.fennorix.platform.graphics.Graphics;

public final class Sprite extends PositionedActor {

    private Frame frame;
    private Frame frames[];

    private short posX;
    private short posY;

    public Sprite(Frame frames[]) {
        this.frames = frames;
    }

    public final void setFrame(short frameIndex) {
        // An index outside the frames array throws ArrayIndexOutOfBoundsException and keeps the
        // previous frame.
        frame = frames[frameIndex];
    }

    public final short getLayer() {
        return frame.getLayer();
    }

    public final void draw(Graphics g, int viewportX, int viewportY) {
        // World to screen: a sprite at x 100 with viewport x 40 is drawn at screen x 60.
        frame.draw(g, posX - viewportX, posY - viewportY);
    }

    public final void setPosX(short posX) { this.posX = posX; }

    public final void setPosY(short posY) { this.posY = posY; }

    @Override
    public final short getX() {
        return posX;
    }

    @Override
    public final short getY() {
        return posY;
    }

    // Tests the current frame's bounds, placed at the sprite position, against the given rectangle
    public final boolean overlaps(int x2, int y2, int w2, int h2) {
        short w1 = frame.getWidth();
        short h1 = frame.getHeight();
        // Worked example: position (10, 20), frame offset (-4, 2) and size 8 by 12 give a box at
        // (6, 22) sized 8 by 12 for the intersection test.
        return DigitMath.intersects(posX + frame.getOffsetX(), posY + frame.getOffsetY(), w1, h1, x2, y2, w2, h2);
    }

}
