package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The party is the fixed hero table: a member leaves by being hidden.
 */
public class RemoveMemberAction extends Operation {

    private short member;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().destroySprite(member);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        member = input.readShort();
    }
}
