/*
 * Holds one sprite frame: a bounding box given by an offset and a size, a draw layer, and a list
 * of scene parts drawn against the frame's image slots. load reads six shorts and then that many
 * parts from a stream, so it must run before draw or getParts. release clears the parts, and after
 * that the frame needs another load before draw.
 */
package com.fennorix.engine.sprite;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.asset.AssetSlot;
import com.fennorix.engine.asset.SceneAsset;
import com.fennorix.platform.event.GameListener;
import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public final class Frame implements Executable, GameListener {

    /**
     * Image slots shared by all parts of this frame; they come from the constructor and are not
     * loaded from the stream.
     */
    private AssetSlot images[];

    private short offsetX;
    private short offsetY;
    private short width;
    private short height;
    private short layer;

    /**
     * Stays null until load runs and again after release.
     */
    private SceneAsset parts[];

    public Frame(AssetSlot images[]) {
        this.images = images;
    }

    public final void draw(Graphics g, int screenX, int screenY) {
        // The image slots are bound before any part draws, because each part's draw call is given
        // no images of its own.
        SceneAsset.bind(images);
        for (int i = 0; i < parts.length; i++)
            parts[i].draw(g, screenX, screenY, false);
    }

    public final short getLayer() {
        return layer;
    }

    public final SceneAsset[] getParts() {
        return parts;
    }

    public final short getOffsetX() {
        return offsetX;
    }

    public final short getOffsetY() {
        return offsetY;
    }

    public final short getWidth() {
        return width;
    }

    public final short getHeight() {
        return height;
    }

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // Worked example: the shorts 4, -2, 16, 24, 1, 3 give offset (4, -2), size 16 by 24, layer
        // 1, followed by three parts.
        offsetX = dis.readShort();
        offsetY = dis.readShort();
        width = dis.readShort();
        height = dis.readShort();
        layer = dis.readShort();
        short partCount = dis.readShort();
        // A negative part count makes this allocation throw NegativeArraySizeException, and a
        // count of zero leaves a frame that draws nothing.
        parts = new SceneAsset[partCount];
        for (int i = 0; i < partCount; i++)
        {
            parts[i] = SceneAsset.read(dis);
        }
    }

    @Override
    public final void release() {
        // Each slot is cleared before the array itself is dropped.
        for (int i = 0; i < parts.length; i++)
        {
            parts[i] = null;
        }
        parts = null;
    }

}
