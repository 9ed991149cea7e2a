/*
 * A script operation that moves the hero, the base sprite, to a tile on a map. If the map is the
 * current scene, the hero is placed and turned and the stage is recentred at once. Otherwise the
 * facade loads the other map with the position, direction and form id. Either way the step returns
 * 0.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Puts the hero at (x, y) facing dir: on the current map at once, else on the other map after its loading form.
 */
public class TeleportAction extends Operation {

    private short mapId;
    private short x;
    private short y;
    private byte direction;
    private short formId;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        // Only a differing map id goes through loading; a teleport within the current map never
        // shows the loading form.
        if (mapId == facade.getCurSceneId()) {
            Actor hero = SpriteManager.getBaseSprite();
            hero.setTilePos(x, y);
            hero.setAnimation(direction);
            hero.getStage().centerOnFocus();
        } else {
            facade.switchSceneLoad(mapId, x, y, direction, formId);
        }
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        mapId = input.readShort();
        x = input.readShort();
        y = input.readShort();
        direction = input.readByte();
        formId = input.readShort();
    }
}
