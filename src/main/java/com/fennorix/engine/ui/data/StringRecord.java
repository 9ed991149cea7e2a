package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A data interface used to load string data from a stream file.
 */
public final class StringRecord implements DataRecord {

  private String string;

  protected StringRecord() {
  }

  /**
   * Called to clear all elements in the object instance.
   */
  @Override
  public final void release() {
    this.string = null;
  }

  /**
   * Called to read in the string data from the specified data input stream
   *
   * @param dataInputStream - The data input stream to read from
   */
  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    // readUTF takes a two-byte unsigned length followed by that many modified UTF-8 bytes, so the
    // text is at most 65535 encoded bytes.
    this.string = dataInputStream.readUTF();
    return this;
  }

  public final String getText() {
    return this.string;
  }

}
