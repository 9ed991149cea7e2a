/*
 * Reads one table entry from the stream: a kind byte, a byte-counted short list, a flag, two ints,
 * a 1-based link into GameData's table 12, two more byte-counted short lists and a fixed 19 by 4
 * int grid. getLinkedItem resolves the link through the owning GameData, and getRow hands out one
 * row of the grid.
 */
package com.fennorix.engine.ui.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Data entry with a link to a sprite part and a 19x4 grid of values.
 */
public final class AnimationTable implements DataRecord {

    private GameData owner;
    private byte kind;
    private short[] shortList;
    private byte flag;
    private int countA, countB;
    private short linkIndex;
    private short[] listA, listB;
    private int[][] grid;

    /**
     * The grid gets its fixed size here; readFrom fills it in place and reads exactly 76 ints for
     * it, row by row.
     */
    protected AnimationTable(GameData game) {
        this.owner = game;
        grid = new int[19][4];
    }

    @Override
    public void release() {
        this.shortList = null;
        this.listA = null;
        this.listB = null;
        this.grid = null;
    }

    /**
     * Returns the live row array, not a copy; index must be 0 to 18.
     */
    public int[] getRow(int index) {
        return this.grid[index];
    }

    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        kind = asset.readByte();
        // Sizes are signed bytes, so a stored value above 127 reads as negative and the array
        // allocation throws.
        byte shortSize = asset.readByte();
        shortList = new short[shortSize];
        for (int i = 0; i < shortSize; i++) {
            shortList[i] = asset.readShort();
        }
        flag = asset.readByte();
        countA = asset.readInt();
        countB = asset.readInt();
        linkIndex = asset.readShort();
        // Stored 1-based; after the decrement, a stored 0 becomes -1, which means no link.
        linkIndex--;
        byte listSize = asset.readByte();
        listA = new short[listSize];
        for (int i = 0; i < listSize; i++) {
            listA[i] = asset.readShort();
        }
        listSize = asset.readByte();
        listB = new short[listSize];
        for (int i = 0; i < listSize; i++) {
            listB[i] = asset.readShort();
        }
        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid[row].length; col++) {
                grid[row][col] = asset.readInt();
            }
        }
        return this;
    }

    /**
     * Returns null for -1. Otherwise it casts entry linkIndex of table 12, which GameData fills
     * with SpritePart records.
     */
    public SpritePart getLinkedItem() {
        return linkIndex == -1 ? null : (SpritePart) owner.getRecords12()[linkIndex];
    }
    
    public byte getKind(){
		return kind;
	}
}
