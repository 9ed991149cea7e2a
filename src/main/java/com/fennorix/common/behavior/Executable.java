package com.fennorix.common.behavior;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something that reads its own data from a stream.
 */
public interface Executable {

    void load(DataInputStream in) throws IOException;
}
