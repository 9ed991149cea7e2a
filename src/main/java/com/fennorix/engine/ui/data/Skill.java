/*
 * An Item record read from the stream: id, text ids for the name and the brief and detailed
 * descriptions, type, price, user and recipient animation ids, and an affect target byte and time.
 * These are followed by the base class's fields and 19 level ints. The text getters resolve
 * through GameFacade on each call. power is not read from the stream; it starts at 0 and changes
 * only through setPower.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

public final class Skill extends Item {

    private short id;
    private short orderId;
    private int nameId;
    private int briefId;
    private int detailId;
    private byte type;
    private int price;
    private short userAnimationId;
    private short recipientAnimationId;
    private byte affectActor;
    private short affectTime;
    /**
     * Always 19 entries, and readFrom fills all of them.
     */
    private int[] levels = new int[19];
    private int power;

    protected Skill(GameData data) {
        super(data);
    }

    @Override
    public void release() {
        super.release();
        this.levels = null;
    }

    /**
     * Clamps negatives to 0: setPower(-5) stores 0, while setPower(12) stores 12.
     */
    public void setPower(int power) {
        if (power < 0) {
            power = 0;
        }
        this.power = power;
    }

    /**
     * The read order must match the stream: the eleven fixed fields up to affectTime, then
     * super.readFrom, then the levels.
     */
    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        this.id = asset.readShort();
        this.nameId = asset.readInt();
        this.orderId = asset.readShort();
        this.briefId = asset.readInt();
        this.detailId = asset.readInt();
        this.type = asset.readByte();
        this.price = asset.readInt();
        this.userAnimationId = asset.readShort();
        this.recipientAnimationId = asset.readShort();
        this.affectActor = asset.readByte();
        this.affectTime = asset.readShort();
        super.readFrom(asset);
        for (int i = 0; i < this.levels.length; i++) {
            this.levels[i] = asset.readInt();
        }
        return this;
    }

    /**
     * Returns the live array, which is null after release.
     */
    public int[] getLevels() {
        return this.levels;
    }

    public int getPower() {
        return this.power;
    }

    public byte getAffectActor() {
        return this.affectActor;
    }

    public short getAffectTime() {
        return this.affectTime;
    }

    public String getBriefDescription() {
        return GameFacade.getInstance().getText(this.briefId);
    }

    public String getDetailedDescription() {
        return GameFacade.getInstance().getText(this.detailId);
    }

    public short getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return GameFacade.getInstance().getText(this.nameId);
    }

    public short getOrderId() {
        return this.orderId;
    }

    @Override
    public int getPrice() {
        return this.price;
    }

    public short getRecipientAnimationID() {
        return this.recipientAnimationId;
    }

    public byte getType() {
        return this.type;
    }

    public short getUserAnimationID() {
        return this.userAnimationId;
    }
}
