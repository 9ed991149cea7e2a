package com.fennorix.engine.scene;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;

// The system that reads animation sets for the scenes, the game data and the UI
public final class AnimationLoader extends AiAgent {

    // Container: short slotCount, slotCount x (int colour); short blockCount, per block: short sequenceCount,
    // per sequence: short frameCount, frameCount x SceneFrame record (SceneFrame.load)
    public final AnimationData load(String path) {
        AnimationData data = new AnimationData();
        // Any failure, a missing file included, is printed. The data comes back as far as it was
        // read, never null.
        try {
            DataInputStream in = new DataInputStream(Assets.open(path));
            try {
                data.load(in);
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            System.out.println(path + " load failed!");
        }
        return data;
    }

    @Override
    public final void attach(Object value) {
    }

    @Override
    public final void load() {
        // Loading registers this loader with the agent.
        super.register(this);
    }

    @Override
    public final void release() {
    }
}
