package com.fennorix.engine.ui.data;

import com.fennorix.engine.actor.Actor;
import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Bar element drawn above an actor, filled in proportion to two actor properties.
 */
public final class SpritePart implements DataRecord {

    private int fillColor;
    private int borderColor;
    private byte layer;
    private short drawWidth;
    private short drawHeight;
    private short offsetY;

    protected SpritePart() {
    }

    @Override
    public void release() {
    }

    /**
     * Draw the bar.
     *
     * @param graphics - graphics context
     * @param actor - actor with stats
     * @param offsetX - X offset
     * @param offsetY - Y offset
     */
    public void draw(Graphics graphics, Actor actor, int offsetX, int offsetY) {
        int current = actor.propertyValues[0];
        int max = actor.propertyValues[1];
        // The bar is centered on stateValues[7] and drawn offsetY above stateValues[8], after the
        // view offsets are subtracted.
        int x = actor.stateValues[7] - offsetX - (drawWidth >> 1);
        int y = actor.stateValues[8] - offsetY - this.offsetY;
        // For example, current 30, max 120 and width 40 give a fill of 10. A max of 0 throws
        // ArithmeticException.
        int fillWidth = (current * drawWidth) / max;
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, fillWidth, drawHeight);
        // The border is drawn after the fill so it stays on top.
        graphics.setColor(borderColor);
        graphics.drawRect(x, y, drawWidth, drawHeight);
    }

    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        fillColor = asset.readInt();
        borderColor = asset.readInt();
        layer = asset.readByte();
        drawWidth = asset.readShort();
        drawHeight = asset.readShort();
        offsetY = asset.readShort();
        return this;
    }

    public byte getLayer() {
        return layer;
    }
}
