/*
 * Holds one reference id that is stored 1-based and kept 0-based, so a stored 0 reads back as -1.
 */
package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Entry that holds a single 1-based reference ID.
 */
public final class IdRef implements DataRecord {

    private short refId;

    @Override
    public void release() {
    }

    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        refId = (short) (asset.readShort() - 1);
        return this;
    }

    public short getRefId() {
        return refId;
    }
}
