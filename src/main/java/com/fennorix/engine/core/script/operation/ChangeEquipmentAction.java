/*
 * Script operation that applies a stored count to one equipment id of the base sprite.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Gives (count > 0) or takes (count < 0) equipment of the hero's bag.
 */
public class ChangeEquipmentAction extends Operation {

    private short equipmentId;
    private int count;

    @Override
    public final byte runStep(ScriptContext context) {
        // Acts on SpriteManager's base sprite, not on the script context, then returns 0 like the
        // other plain operations.
        SpriteManager.getBaseSprite().changeEquipmentCount(equipmentId, count);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        equipmentId = input.readShort();
        count = input.readInt();
    }
}
