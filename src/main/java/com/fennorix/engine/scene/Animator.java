package com.fennorix.engine.scene;

import com.fennorix.engine.asset.SceneAsset;
import com.fennorix.platform.graphics.Graphics;

// Plays one sequence of an animation set: a frame position and the ticks the current frame has been held
public final class Animator {
    private AnimationData data;
    private Frame current;
    private int position;
    private int tick;
    private boolean looped;

    public Animator(AnimationData data) {
        this.data = data;
    }

    // The sequence may change without a reset (a new facing), so the position is kept inside it
    public final SceneFrame getSceneFrame(Frame frame) {
        SceneFrame[] frames = frame.getSceneFrames();
        return frames[position < frames.length ? position : frames.length - 1];
    }

    // One tick: a frame is held for 1 + its type ticks, then the next one shows; after the last, the sequence starts again
    public final void update(Frame frame) {
        current = frame;
        // a particle without a hit or end sequence ticks nothing (ParticleEmitter.releaseFrame)
        if (frame == null) {
            return;
        }
        if (tick < getSceneFrame(frame).getType()) {
            tick++;
        } else {
            tick = 0;
            position++;
            if (position >= frame.getSceneFrames().length) {
                position = 0;
                looped = true;
            }
        }
    }

    public final void draw(Graphics g, Frame frame, int x, int y, boolean mirror) {
        SceneAsset.bind(data.getSlots());
        getSceneFrame(frame).drawParts(g, x, y, mirror);
    }

    // The last frame of the sequence has been held its full time
    public final boolean isFinished() {
        return current != null && position >= current.getSceneFrames().length - 1 && tick >= getSceneFrame(current).getType();
    }

    public final boolean hasLooped() {
        return looped;
    }

    public final void reset() {
        position = 0;
        tick = 0;
        looped = false;
    }

    public final void release() {
        data = null;
        current = null;
    }
}
