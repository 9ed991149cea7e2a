/*
 * Script operation that changes the goods count of the base sprite by the stored amount.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Puts goods into the hero's bag.
 */
public class AddItemAction extends Operation {

    private short itemId;
    private int count;

    @Override
    public final byte runStep(ScriptContext context) {
        // Acts on SpriteManager's base sprite, not on the script context; the count is passed as
        // read.
        SpriteManager.getBaseSprite().changeGoodsCount(itemId, count);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        itemId = input.readShort();
        count = input.readInt();
    }
}
