package com.fennorix.engine.asset;

import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

// One drawable part of a frame: a rectangle of an image of the bound slot table, placed from the frame origin
public final class SceneAsset {
    private static AssetSlot[] slots;

    private short slot;
    private short x;
    private short y;
    private short width;
    private short height;

    // Record: short slot, short x, short y, short width, short height
    public static SceneAsset read(DataInputStream in) throws IOException {
        SceneAsset part = new SceneAsset();
        part.slot = in.readShort();
        part.x = in.readShort();
        part.y = in.readShort();
        part.width = in.readShort();
        part.height = in.readShort();
        return part;
    }

    public static void bind(AssetSlot[] table) {
        slots = table;
    }

    public final void draw(Graphics g, int originX, int originY, boolean mirror) {
        int left = mirror ? -(x + width) : x;
        g.setColor(slots[slot].getColor());
        g.fillRect(originX + left, originY + y, width, height);
    }
}
