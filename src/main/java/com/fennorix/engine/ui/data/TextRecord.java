/*
 * Holds a text id and a list of int codes read from a stream. getText looks the text up through
 * GameFacade on every call. flags are never read from the stream and are set only through
 * setFlags.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Data interface used to read in text data.
 */
public final class TextRecord implements DataRecord {

  private int[] codes;
  private int textId;
  private byte flags;

  protected TextRecord() {
  }

  @Override
  public final void release() {
    this.codes = null;
  }

  public final void setFlags(final int flags) {
    // Only the low 8 bits are kept: 0x1FF is stored as -1 and 0x80 as -128.
    this.flags = (byte) flags;
  }

  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    this.textId = dataInputStream.readInt();
    final byte count = dataInputStream.readByte();
    this.codes = new int[count];
    for (int i = 0; i < count; ++i) {
      this.codes[i] = dataInputStream.readInt();
    }
    return this;
  }

  public final String getText() {
    return GameFacade.getInstance().getText(this.textId);
  }

  public final int[] getCodes() {
    return this.codes;
  }

  public final byte getFlags() {
    return this.flags;
  }

}
