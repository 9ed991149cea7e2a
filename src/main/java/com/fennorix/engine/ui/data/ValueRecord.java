package com.fennorix.engine.ui.data;

import com.fennorix.common.behavior.Executable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Data interface used to load in integer element data.
 */
public final class ValueRecord implements Executable, DataRecord {

  private int value;
  private byte tag;
  GameData gameData;

  protected ValueRecord(GameData gameData) {
    this.gameData = gameData;
  }

  @Override
  public final void release() {
  }

  /**
   * Called to read in the number element data from the specified data input stream
   *
   * @param dataInputStream - The data input stream to read from
   */
  @Override
  public final void load(final DataInputStream dataInputStream) throws IOException {
    // The value has its own stream, which save writes back as the same four-byte int. It is
    // separate from the record data read by readFrom.
    this.value = dataInputStream.readInt();
  }

  /**
   * Called to write the number element data to the specified data output stream
   *
   * @param dataOutputStream - The data output stream to write to
   */
  public final void save(final DataOutputStream dataOutputStream) throws IOException {
    dataOutputStream.writeInt(this.value);
  }

  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    // Only the one-byte tag is read here. The value stays as last loaded or set.
    this.tag = dataInputStream.readByte();
    return this;
  }

  public final byte getTag() {
    return this.tag;
  }

  public final int getValue() {
    return this.value;
  }

  public final void setValue(final int value) {
    this.value = value;
  }

}
