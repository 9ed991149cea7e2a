package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Data interface used to read in game object information.
 */
public final class ObjectInfo implements DataRecord {

    private int id;
    private byte typeCode;
    private byte groupCode;
    private byte subCode;
    private int valueA;
    private int valueB;
    private short shortA;
    private short shortB;
    private short shortC;
    private short shortD;
    private short shortE;
    private int[] values; // 19

    protected ObjectInfo() {
        // Allocated once. Every readFrom refills the same 19-slot array, so readFrom must not
        // follow release.
        this.values = new int[19];
    }

    /**
     * Called to clear all elements in the object instance.
     */
    @Override
    public final void release() {
        this.values = null;
    }

    /**
     * Called to read in the game object data from the specified data input stream
     *
     * @param dataInputStream - The data input stream to read from
     */
    @Override
    public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
        // Stream order differs from field order: three ints, three bytes, five shorts, then 19
        // ints. That is 101 bytes in all (12 + 3 + 10 + 76).
        this.id = dataInputStream.readInt();
        this.valueA = dataInputStream.readInt();
        this.valueB = dataInputStream.readInt();
        this.typeCode = dataInputStream.readByte();
        this.groupCode = dataInputStream.readByte();
        this.subCode = dataInputStream.readByte();
        this.shortA = dataInputStream.readShort();
        this.shortB = dataInputStream.readShort();
        this.shortC = dataInputStream.readShort();
        this.shortD = dataInputStream.readShort();
        this.shortE = dataInputStream.readShort();
        for (int i = 0; i < this.values.length; ++i) {
            this.values[i] = dataInputStream.readInt();
        }
        return this;
    }

    public final short getLastShort() {
        return this.shortE;
    }

    /**
     * Returns the live array, so callers also see the values from the next readFrom.
     */
    public final int[] getValues() {
        return this.values;
    }

}
