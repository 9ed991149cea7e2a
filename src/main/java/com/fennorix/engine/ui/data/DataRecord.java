package com.fennorix.engine.ui.data;

import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Generic interface for loading raw binary data from a {@link DataInputStream}.
 * Implementations read their fields sequentially from the stream in read-in-file order.
 */
public interface DataRecord extends GameListener {
    /**
     * Reads this record's fields from the stream and returns the record, so the call can be
     * chained.
     */
    DataRecord readFrom(DataInputStream dataInputStream) throws IOException;
}
