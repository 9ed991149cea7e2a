package com.fennorix.engine.scene;

import java.io.DataInputStream;
import java.io.IOException;

// The sequences of one actor template (or one icon or glyph set), by action and direction
public final class SceneBlock {
    private Frame[] frames;

    final SceneBlock load(DataInputStream in) throws IOException {
        frames = new Frame[in.readShort()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Frame().load(in);
        }
        return this;
    }

    public final Frame[] getFrames() {
        return frames;
    }
}
