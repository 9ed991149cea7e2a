/*
 * Holds one entry of an OptionListAction: nine public values filled from the stream by load, and a
 * link back to the list that created it.
 */
package com.fennorix.engine.action2;

import com.fennorix.common.behavior.Executable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Option entry.
 *
 * @see OptionListAction
 */
public final class OptionEntry implements Executable {

    public short x;
    public short y;
    public short code;
    public byte kind;
    public byte flags;
    public short width;
    public short height;
    public short stride;
    public boolean enabled;
    /**
     * Set once in the constructor and never changed, so every entry stays tied to the list that
     * loaded it.
     */
    final OptionListAction owner;

    public OptionEntry(OptionListAction owner) {
    	this.owner = owner;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Fixed read order of six shorts, two bytes and a boolean, 15 bytes per entry; entries sit
        // back to back in the list's stream.
        x = input.readShort();
        y = input.readShort();
        code = input.readShort();
        kind = input.readByte();
        flags = input.readByte();
        width = input.readShort();
        height = input.readShort();
        stride = input.readShort();
        enabled = input.readBoolean();
    }
}
