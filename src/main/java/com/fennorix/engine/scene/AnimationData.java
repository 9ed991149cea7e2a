package com.fennorix.engine.scene;

import com.fennorix.engine.asset.AssetSlot;

import java.io.DataInputStream;
import java.io.IOException;

// An animation set: its image slots and its blocks
public final class AnimationData {
    private AssetSlot[] slots = new AssetSlot[0];
    private SceneBlock[] blocks = new SceneBlock[0];

    final void load(DataInputStream in) throws IOException {
        AssetSlot[] slots = new AssetSlot[in.readShort()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new AssetSlot(in);
        }
        SceneBlock[] blocks = new SceneBlock[in.readShort()];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new SceneBlock().load(in);
        }
        this.slots = slots;
        this.blocks = blocks;
    }

    public final AssetSlot[] getSlots() {
        return slots;
    }

    public final SceneBlock[] getBlocks() {
        return blocks;
    }

    // Every block is read with the set and its slots hold no image file, so there is nothing to fetch ahead for the listed blocks
    public final void preload(String dir, int[] ids) {
    }

    // Nothing was fetched by preload, so nothing is dropped at the end of a game
    public final void clear() {
    }
}
