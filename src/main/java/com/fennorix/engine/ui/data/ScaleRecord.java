package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A data object used to read in a scale element.
 */
public final class ScaleRecord implements DataRecord {

  private int id;
  private byte kind;
  private int offset;
  private short scale;

  protected ScaleRecord() {
  }

  /**
   * Called to clear all elements in the object instance.
   */
  @Override
  public final void release() {
  }

  public final void setScale(final short scale) {
    this.scale = scale;
  }

  /**
   * Called to read in the scale element data from the specified data input stream
   *
   * @param dataInputStream - The data input stream to read from
   */
  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    // Nine bytes: int id, byte kind, int offset. The scale is not in the stream; it comes only
    // from setScale.
    this.id = dataInputStream.readInt();
    this.kind = dataInputStream.readByte();
    this.offset = dataInputStream.readInt();
    return this;
  }

  public final short getScale() {
    return this.scale;
  }

}
