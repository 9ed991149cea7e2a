package com.fennorix.engine.ui.data;

/**
 * Base class for equipment and skills.
 */
public abstract class Item extends FrameRef {

    /**
     * Subclasses read their own fields, then read the FrameRef part through super.readFrom.
     */
    public Item(GameData data) {
        super(data);
    }

    public abstract int getPrice();

    public abstract String getName();
}
