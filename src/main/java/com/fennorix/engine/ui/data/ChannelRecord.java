/*
 * Decodes one fixed-layout record from a binary stream: an int id, an int offset, a byte mode and
 * a short level, then three short arrays. Each array is preceded by its own byte count. Only the
 * second and third arrays have getters.
 */
package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

public final class ChannelRecord implements DataRecord {

    private int id;
    private int offset;
    private byte mode;
    private short level;
    private short[] firstValues;
    private short[] secondValues;
    private short[] thirdValues;

    protected ChannelRecord() {
    }

    @Override
    public final void release() {
        // After release, both getters return null until readFrom is called again.
        this.firstValues = null;
        this.secondValues = null;
        this.thirdValues = null;
    }

    @Override
    public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
        this.id = dataInputStream.readInt();
        this.offset = dataInputStream.readInt();
        this.mode = dataInputStream.readByte();
        this.level = dataInputStream.readShort();
        // The count is a signed byte, from -128 to 127. A count of 0 gives an empty array and
        // reads no shorts, while a negative count makes the allocation throw
        // NegativeArraySizeException.
        final byte b = dataInputStream.readByte();
        this.firstValues = new short[b];
        for (int i = 0; i < b; ++i) {
            this.firstValues[i] = dataInputStream.readShort();
        }
        final byte b2 = dataInputStream.readByte();
        this.secondValues = new short[b2];
        for (int j = 0; j < b2; ++j) {
            this.secondValues[j] = dataInputStream.readShort();
        }
        final byte b3 = dataInputStream.readByte();
        this.thirdValues = new short[b3];
        for (int k = 0; k < b3; ++k) {
            this.thirdValues[k] = dataInputStream.readShort();
        }
        return this;
    }

    public final short[] getSecondArray() {
        return this.secondValues;
    }

    public final short[] getThirdArray() {
        return this.thirdValues;
    }

}
