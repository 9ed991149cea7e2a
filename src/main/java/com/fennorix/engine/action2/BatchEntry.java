/*
 * Holds one fixed-size animation record, which load fills from a stream.
 */
package com.fennorix.engine.action2;

import com.fennorix.common.behavior.Executable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One actor's animation of a batch.
 *
 * @see com.fennorix.engine.game.SimpleBatch
 */
public final class BatchEntry implements Executable {

    public short spriteIndex;
    public short templateId;
    /**
     * The frames and offsets are signed bytes, so a stored 200 reads as -56.
     */
    public byte startFrame;
    public byte endFrame;
    public byte offsetX;
    public byte offsetY;
    public short duration;

    @Override
    public final void load(DataInputStream input) throws IOException {
        spriteIndex = input.readShort();
        templateId = input.readShort();
        startFrame = input.readByte();
        endFrame = input.readByte();
        offsetX = input.readByte();
        offsetY = input.readByte();
        duration = input.readShort();
    }
}
