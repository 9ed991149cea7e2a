/*
 * Script condition that looks through the equipment of one sprite table entry for a given id.
 */
package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.ui.data.Equipment;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A party member wears the given equipment in a slot of the given type.
 */
public class EquipmentCondition extends Condition {

    private short member;
    private byte slotType;
    private short equipmentId;

    @Override
    public final boolean check(ScriptContext context) {
        // Walks the Equipment array that the member's setDirection(slotType) returns. Empty slots
        // (null) are skipped, and the first matching id ends the search with true.
        for (Equipment equip : SpriteManager.getSpriteTable()[member].setDirection(slotType)) {
            if (equip != null && equip.getId() == equipmentId) {
                return true;
            }
        }
        // No slot held the id, or the array was empty.
        return false;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        member = input.readShort();
        slotType = input.readByte();
        equipmentId = input.readShort();
    }
}
