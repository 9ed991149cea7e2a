package com.fennorix.engine.ai.sprite;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.IOException;

// The system that reads the tile map of a scene (file format at the CollisionMap constructor)
public final class TileMapLoader extends AiAgent {

    public final CollisionMap loadMap(int sceneIndex) throws IOException {
        DataInputStream in = new DataInputStream(Assets.open("scene/map/" + sceneIndex + ".map"));
        CollisionMap map = new CollisionMap(in);
        in.close();
        return map;
    }

    // Each map is read anew for its scene, so nothing is kept from one game to the next
    public final void clear() {
    }

    @Override
    public final void attach(Object value) {
    }

    @Override
    public final void load() {
        super.register(this);
    }

    @Override
    public final void release() {
    }
}
