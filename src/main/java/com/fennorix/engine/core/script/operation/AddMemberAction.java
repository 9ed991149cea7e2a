package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The party is the fixed hero table: a member joins by being shown at the hero's place.
 */
public class AddMemberAction extends Operation {

    private short member;

    @Override
    public final byte runStep(ScriptContext context) {
        Actor hero = SpriteManager.getBaseSprite();
        ((Actor) context).getStage().configureSprite(member, hero.getX(), hero.getY(), (byte) 0, (byte) hero.getFacing(), true);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        member = input.readShort();
    }
}
