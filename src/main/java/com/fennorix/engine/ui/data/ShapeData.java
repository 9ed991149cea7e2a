/*
 * Reads a byte kind, a short originX and a short originY, then fills the preallocated grid with
 * ints straight from the stream.
 */
package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Holds a fixed 19 by 4 table of ints together with a kind and an origin.
 */
public final class ShapeData implements DataRecord {

  private int[][] grid; // 19 * 4
  private byte kind;
  private short originX;
  private short originY;

  protected ShapeData() {
    grid = new int[19][4];
  }

  @Override
  public final void release() {
    grid = null;
  }

  /**
   * Returns the live row array. The index must be 0 to 18.
   */
  public final int[] getRow(final int index) {
    return this.grid[index];
  }

  @Override
  public final DataRecord readFrom(final DataInputStream dataInputStream) throws IOException {
    this.kind = dataInputStream.readByte();
    this.originX = dataInputStream.readShort();
    this.originY = dataInputStream.readShort();
    // Fills the grid row by row: all four ints of row 0, then row 1, and so on. The stream must
    // therefore hold 19 × 4 = 76 ints in that order.
    for (int i = 0; i < this.grid.length; ++i) {
      for (int j = 0; j < this.grid[i].length; ++j) {
        this.grid[i][j] = dataInputStream.readInt();
      }
    }
    return this;
  }

  public final short getOriginX() {
    return this.originX;
  }

  public final short getOriginY() {
    return this.originY;
  }

}
