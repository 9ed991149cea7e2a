/*
 * Holds one frame read from a scene asset stream: three rectangles, a type byte, an optional block
 * of palette, flip, animation and timing values, a size pair and a list of SceneAsset parts. load
 * fills every field in stream order, and the getters only read them back. drawParts draws the
 * parts at an offset, and startAnimation picks a Player from a static array shared by all frames.
 * The borrowScratch methods return shifted, optionally mirrored copies of the rectangles in static
 * scratch Rects that every instance shares.
 */
package com.fennorix.engine.scene;

import com.fennorix.engine.asset.SceneAsset;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.device.Player;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Animation frame - defines bounds and content.
 */
public final class SceneFrame implements SceneFrameSource {

    private Frame owner;
    private Rect layerA;  // Primary bounds
    private Rect layerB;  // Secondary bounds
    private Rect layerC;  // Tertiary bounds
    private byte type;
    private boolean hasExtra;
    private byte extraType;
    private byte paletteX, paletteY, paletteW, paletteH, paletteZ;
    private byte extraPalette;
    private byte flipFlags;
    private short startFrame, endFrame;
    /**
     * Stays -1 when the optional block is absent; load stores the stream's 1-based index minus
     * one, so a stored 0 also gives -1 and means no animation.
     */
    private short animIndex = -1;
    private byte loopKind, paletteSlot, paletteSlot2;
    /**
     * Both stay -1 until the optional block supplies real times.
     */
    private int startTime = -1, endTime = -1;
    private byte loopMode;
    private short boundX, boundY;
    private SceneAsset[] parts;

    /**
     * Allocates the three Rects that load later fills in place and that the borrow methods copy
     * from.
     */
    protected SceneFrame(Frame frame) {
        this.owner = frame;
        layerA = new Rect();
        layerB = new Rect();
        layerC = new Rect();
    }

    /**
     * Reads fields in the exact byte order of the asset format: twelve shorts for the three
     * rectangles, the type byte, a boolean, and then the 26-byte optional block only when that
     * boolean is true. Fields of a skipped block keep their defaults, which are 0, or -1 for
     * animIndex and the two times. Returns this so construction and loading can be chained.
     */
    protected SceneFrame load(DataInputStream asset) throws IOException {
        layerA.x = asset.readShort();
        layerA.y = asset.readShort();
        layerA.width = asset.readShort();
        layerA.height = asset.readShort();
        layerB.x = asset.readShort();
        layerB.y = asset.readShort();
        layerB.width = asset.readShort();
        layerB.height = asset.readShort();
        layerC.x = asset.readShort();
        layerC.y = asset.readShort();
        layerC.width = asset.readShort();
        layerC.height = asset.readShort();
        type = asset.readByte();
        hasExtra = asset.readBoolean();
        if (hasExtra) {
            extraType = asset.readByte();
            paletteX = asset.readByte();
            paletteY = asset.readByte();
            paletteW = asset.readByte();
            paletteH = asset.readByte();
            paletteZ = asset.readByte();
            extraPalette = asset.readByte();
            flipFlags = asset.readByte();
            startFrame = asset.readShort();
            endFrame = asset.readShort();
            animIndex = (short) (asset.readShort() - 1);
            loopKind = asset.readByte();
            paletteSlot = asset.readByte();
            paletteSlot2 = asset.readByte();
            startTime = asset.readInt();
            endTime = asset.readInt();
            this.loopMode = asset.readByte();
        }
        boundX = asset.readShort();
        boundY = asset.readShort();
        // A negative count makes the array allocation throw NegativeArraySizeException; zero
        // leaves an empty parts array, so drawParts then draws nothing.
        short count = asset.readShort();
        parts = new SceneAsset[count];
        for (int i = 0; i < count; i++) {
            parts[i] = SceneAsset.read(asset);
        }
        return this;
    }

    @Override
    public void release() {
        owner = null;
        layerA = null;
        layerB = null;
        parts = null;
        layerC = null;
    }

    /**
     * Draws every part in load order at (x, y) and passes alt through unchanged.
     */
    public void drawParts(Graphics graphics, int x, int y, boolean alt) {
        for (int i = 0; i < parts.length; i++) {
            parts[i].draw(graphics, x, y, alt);
        }
    }

    /**
     * Stores anims in the static sprites array, which every SceneFrame shares. It then starts the
     * Player at animIndex if there is one, so animIndex must be below anims.length; a null slot is
     * skipped.
     */
    public void startAnimation(Player[] anims) {
        sprites = anims;
        Player anim = animIndex < 0 ? null : sprites[animIndex];
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Replaced on every startAnimation call, whichever frame makes it.
     */
    private static Player[] sprites;
    // Static scratch rects for layer calculations (not thread-safe)
    private static Rect scratchA = new Rect();
    private static Rect scratchB = new Rect();
    private static Rect scratchC = new Rect();

    /**
     * Copies layerB, not layerA, into scratchA, mirrors it when flip is 3 and then shifts it by
     * (x, y). The result is the shared scratchA, so the next borrowScratchA call on any frame
     * overwrites it; use or copy it before that.
     */
    public Rect borrowScratchA(short x, short y, short flip) {
        layerB.copyTo(scratchA);
        Rect r = scratchA;
        if (flip == 3) {
            // Sets r.x to minus the pre-change r.getRight(). With x 10 and getRight() 30 the added
            // amount is -40, which leaves x at -30; any other flip value skips this step.
            r.x += -(r.x + r.getRight());
        }
        r.offset(x, y);
        return r;
    }

    /**
     * Same steps as borrowScratchA, but with layerA as the source and scratchB as the shared
     * result.
     */
    public Rect borrowScratchB(short x, short y, short flip) {
        layerA.copyTo(scratchB);
        Rect r = scratchB;
        if (flip == 3) {
            r.x += -(r.x + r.getRight());
        }
        r.offset(x, y);
        return r;
    }

    public SceneAsset[] getParts() {
        return parts;
    }

    public byte getType() {
        return type;
    }

    /**
     * Same steps, with layerC as the source and scratchC as the shared result.
     */
    public Rect borrowScratchC(short x, short y, short flip) {
        layerC.copyTo(scratchC);
        Rect r = scratchC;
        if (flip == 3) {
            r.x += -(r.x + r.getRight());
        }
        r.offset(x, y);
        return r;
    }

    public byte getPaletteX() {
        return paletteX;
    }

    public byte getPaletteY() {
        return paletteY;
    }

    public byte getPaletteW() {
        return paletteW;
    }

    public byte getPaletteH() {
        return paletteH;
    }

    public byte getPaletteZ() {
        return paletteZ;
    }

    public byte getFlipFlags() {
        return flipFlags;
    }

    public short getStartFrame() {
        return startFrame;
    }

    public short getEndFrame() {
        return endFrame;
    }

    public short getAnimIndex() {
        return animIndex;
    }

    public boolean hasExtra() {
        return hasExtra;
    }

    public byte getExtraType() {
        return extraType;
    }

    /**
     * Returns loopKind, the byte read right after animIndex, not the loopMode field.
     */
    public byte getLoopMode() {
        return loopKind;
    }

    public byte getPaletteSlot() {
        return paletteSlot;
    }

    public byte getPaletteSlot2() {
        return paletteSlot2;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * Returns loopMode, the last byte of the optional block.
     */
    public byte getSpeed() {
        return loopMode;
    }

    public short getBoundX() {
        return boundX;
    }

    public short getBoundY() {
        return boundY;
    }
}
