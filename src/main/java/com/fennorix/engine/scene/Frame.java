/*
 * Reads one animation sequence from a stream: a short count, then that many SceneFrames, each
 * built with this Frame as its source and loaded in turn. release frees every frame and drops the
 * array, so getSceneFrames returns null afterwards.
 */
package com.fennorix.engine.scene;

import java.io.DataInputStream;
import java.io.IOException;

// One animation sequence: the timed SceneFrames played in order
public final class Frame implements SceneFrameSource {
    private SceneFrame[] frames;

    final Frame load(DataInputStream in) throws IOException {
        frames = new SceneFrame[in.readShort()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new SceneFrame(this).load(in);
        }
        return this;
    }

    public final SceneFrame[] getSceneFrames() {
        return frames;
    }

    @Override
    public final void release() {
        for (int i = 0; i < frames.length; i++) {
            frames[i].release();
        }
        frames = null;
    }
}
