package com.fennorix.engine.ui.data;

import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Data interface used to read in text data.
 */
public final class TextRecord implements DataRecord {

  private int[] arr;
  private int textId;
  private byte flags;

  protected TextRecord() {
  }

  @Override
  public final void release() {
    this.arr = null;
  }

  public final void setFlags(final int n) {
    this.flags = (byte) n;
  }

  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    this.textId = dataInputStream.readInt();
    final byte b = dataInputStream.readByte();
    this.arr = new int[b];
    for (int i = 0; i < b; ++i) {
      this.arr[i] = dataInputStream.readInt();
    }
    return this;
  }

  public final String getText() {
    return GameFacade.getInstance().getText(this.textId);
  }

  public final int[] getCodes() {
    return this.arr;
  }

  public final byte getFlags() {
    return this.flags;
  }

}
