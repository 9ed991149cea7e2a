package com.fennorix.engine.core.script.condition;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The party is the fixed hero table: a member is in it while its sprite is shown (flag 8).
 */
public class PartyMemberCondition extends Condition {

    private short member;
    private boolean present;

    @Override
    public final boolean check(ScriptContext context) {
        return SpriteManager.getSpriteTable()[member].hasFlag(8) == present;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        member = input.readShort();
        present = input.readBoolean();
    }
}
