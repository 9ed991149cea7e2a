/*
 * Loads a block index and a frame index from the stream, then draws that frame from the animation
 * data that GameData supplies at construction. Drawing passes the frame to the Animator's update
 * and then to its draw at the given position.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneBlock;
import com.fennorix.framework.gui.Drawable;
import com.fennorix.engine.scene.Animator;
import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A reference to one frame of a block in the game's animation data.
 */
public class FrameRef implements Drawable, DataRecord {
    private AnimationData sheet;
    private short         frameIndex;
    private short         spriteIndex;

    public FrameRef(final GameData gameData) {
        this.sheet = gameData.getAnimFile();
    }

    @Override
    public void release() {
        // After release, draw would throw NullPointerException because sheet is null.
        this.sheet = null;
    }

    @Override
    public final void draw(final Graphics graphics, final Animator renderer, final int x, final int y) {
        final SceneBlock[] blocks = this.sheet.getBlocks();
        // Both indices are checked against the current arrays on every draw. A negative index, or
        // a frameIndex of 7 against 5 blocks, draws nothing.
        if (this.frameIndex >= 0 && this.frameIndex < blocks.length) {
            final Frame[] frames = blocks[this.frameIndex].getFrames();
            if (this.spriteIndex >= 0 && this.spriteIndex < frames.length) {
                final Frame frame = frames[this.spriteIndex];
                renderer.update(frame);
                renderer.draw(graphics, frame, x, y, false);
            }
        }
    }

    @Override
    public DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
        this.frameIndex = dataInputStream.readShort();
        this.spriteIndex = dataInputStream.readShort();
        return this;
    }

    @Override
    public final AnimationData getSheet() {
        return this.sheet;
    }

    public final short getFrameIndex() {
        return this.frameIndex;
    }
}
