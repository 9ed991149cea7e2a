/*
 * An Item record read from the stream: fixed fields such as id, text id, order, level, price and
 * statValue, then the base class's own fields, then 19 stat ints. getName looks the name up
 * through GameFacade on every call.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

public final class Equipment extends Item {

    private short id;
    private short orderId;
    private int nameId;
    private int statBase;
    private int statExtra;
    private byte type;
    private short level;
    private int price;
    private int statValue;
    /**
     * Sized for 19 values; readFrom reads exactly 19 ints into it.
     */
    private int[] stats = new int[19];
    private int combined;

    protected Equipment(GameData gamedata) {
		super(gamedata);
	}

    @Override
	public void release() {
        super.release();
        this.stats = null;
    }

    /**
     * The read order differs from the declaration order and must match the stream: id, nameId,
     * orderId, two ints, type, level, price, statValue, then super.readFrom, then the stats.
     */
    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        this.id = asset.readShort();
        this.nameId = asset.readInt();
        this.orderId = asset.readShort();
        this.statBase = asset.readInt();
        this.statExtra = asset.readInt();
        this.type = asset.readByte();
        this.level = asset.readShort();
        this.price = asset.readInt();
        this.statValue = asset.readInt();
        super.readFrom(asset);
        for (int i = 0; i < this.stats.length; i++) {
            this.stats[i] = asset.readInt();
        }
        // Shifts id left by 16 and type left by 28 and ORs them; the 0 << 16 term adds nothing.
        // With id 5 and type 2 this is 327680 | 536870912 = 537198592. Both values are
        // sign-extended first, so a negative one also sets the high bits.
        this.combined = (0 << 16 | this.id << 16 | this.type << 28);
        return this;
    }

    @Override
    public int getPrice() {
        return this.price;
    }

    public int getStatValue() {
        return this.statValue;
    }

    /**
     * Returns the live array, which is null after release.
     */
    public int[] getStats() {
        return this.stats;
    }

    public short getId() {
        return this.id;
    }

    public short getLevel() {
        return this.level;
    }

    @Override
    public String getName() {
        return GameFacade.getInstance().getText(this.nameId);
    }

    public short getOrderId() {
        return this.orderId;
    }

    public byte getType() {
		return type;
	}
}
