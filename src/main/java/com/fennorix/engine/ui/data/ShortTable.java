/*
 * Reads two short arrays from a stream, each preceded by a signed byte length. No getter exposes
 * them.
 */
package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

public final class ShortTable implements DataRecord {

  private short[] array1;
  private short[] array2;

  protected ShortTable() {
  }

  @Override
  public final void release() {
    this.array1 = null;
    this.array2 = null;
  }

  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    final byte b = dataInputStream.readByte();
    this.array1 = new short[b];
    for (int i = 0; i < b; ++i) {
      this.array1[i] = dataInputStream.readShort();
    }
    // This count starts right after the last short of the first array, so the first count must be
    // exact for this one to line up.
    final byte b2 = dataInputStream.readByte();
    this.array2 = new short[b2];
    for (int j = 0; j < b2; ++j) {
      this.array2[j] = dataInputStream.readShort();
    }
    return this;
  }

}
