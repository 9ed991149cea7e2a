/*
 * Draws a screen transition over the sprite scene and steps it once per frame. configure sets the
 * mode, the per-frame step and the frame limit. start resets the frame counter and seeds progress.
 * advance is then called each frame and returns true while the transition runs. render draws the
 * scene with an overlay taken from progress: modes 1 and 2 use the inherited effect, modes 3 and 4
 * grow or shrink black bars, and modes 5 and 6 raise or lower a full-view alpha.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.platform.graphics.Graphics;

public final class FadeScene extends SpriteManager {
    private byte mode;
    private short speed;
    private short duration;
    /**
     * Holds the bar height in pixels for modes 3 and 4, or the alpha from 0 to 255 for modes 5 and
     * 6. Modes 4 and 5 carry a positive value over from an earlier run.
     */
    private int progress;
    private int elapsed;

    public FadeScene(SceneLoader scene, SceneManager sceneManager) {
        super(scene, sceneManager);
    }

    /**
     * Sets the transition mode, the step applied each frame and the
     * frame limit of the transition.
     */
    public final void configure(byte mode, short speed, short duration) {
        this.mode = mode;
        this.speed = speed;
        this.duration = duration;
    }

    @Override
    public final void render(Graphics g) {
        switch (mode) {
            // Mode 0 clears to opaque white and, having no break, falls through into the plain
            // scene render of mode 1, as unknown modes also do.
            case 0: {
                g.clear(0xFFFFFFFF);
            }
            default:
            case 1: {
                super.render(g);
                break;
            }
            case 2: {
                super.render(g);
                break;
            }
            case 3: {
                super.render(g);
                g.setColor(0xFF000000);
                int w = CollisionMap.getViewWidth();
                int h = CollisionMap.getViewHeight();
                // The top bar covers rows 0 up to progress and the bottom bar mirrors it from the
                // bottom edge. With a view height of 240 and progress 120 the two bars meet and
                // cover the whole view.
                g.fillRect(0, 0, w, progress);
                g.fillRect(0, h - progress, w, progress);
                break;
            }
            case 4: {
                super.render(g);
                g.setColor(0xFF000000);
                int w = CollisionMap.getViewWidth();
                int h = CollisionMap.getViewHeight();
                g.fillRect(0, 0, w, progress);
                g.fillRect(0, h - progress, w, progress);
                break;
            }
            case 5:
            case 6: {
                super.render(g);
                int w = CollisionMap.getViewWidth();
                int h = CollisionMap.getViewHeight();
                // progress is passed straight in as the alpha, and advance clamps it so it stays
                // within 0 to 255.
                g.setAlpha(progress);
                g.fillRect(0, 0, w, h);
                break;
            }
        }
    }

    public final void start() {
        elapsed = 0;
        switch (mode) {
            case 1: {
                setEffect(1, speed, duration);
                break;
            }
            case 2: {
                setEffect(1, speed, duration);
                break;
            }
            case 3: {
                progress = 0;
                break;
            }
            case 4: {
                // Bars that are already closed, for example left at half height by a mode 3 run,
                // are kept. Otherwise they start at half the view height and shrink from there.
                if (progress <= 0) {
                    progress = CollisionMap.getViewHeight() >> 1;
                }
                break;
            }
            case 5: {
                if (progress <= 0) {
                    progress = 0;
                }
                break;
            }
            case 6: {
                // Mode 6 starts at full alpha and counts down.
                progress = 255;
                break;
            }
        }
    }

    public final boolean advance() {
        // elapsed is raised before the checks, so with duration 3 the third call ends the
        // transition even if progress has not reached its limit.
        elapsed++;
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                if (isIdle()) {
                    break;
                }
                return true;
            }
            case 2: {
                if (isIdle()) {
                    break;
                }
                return true;
            }
            case 3: {
                // Example: a view height of 240 gives a limit of 120. With speed 50, progress runs
                // 50, 100, 150, is clamped to 120, and the third call returns false.
                int limit = CollisionMap.getViewHeight() >> 1;
                progress += speed;
                if (elapsed >= duration || progress >= limit) {
                    if (progress > limit) {
                        progress = limit;
                    }
                    break;
                }
                return true;
            }
            case 4: {
                progress -= speed;
                if (elapsed >= duration || progress <= 0) {
                    if (progress < 0) {
                        progress = 0;
                    }
                    break;
                }
                return true;
            }
            case 5: {
                progress += speed;
                if (elapsed >= duration || progress >= 255) {
                    if (progress > 255) {
                        progress = 255;
                    }
                    break;
                }
                return true;
            }
            case 6: {
                progress -= speed;
                if (elapsed >= duration || progress <= 0) {
                    if (progress < 0) {
                        progress = 0;
                    }
                    break;
                }
                return true;
            }
            // A mode outside 0 to 6 never reports completion.
            default: {
                return true;
            }
        }
        return false;
    }
}
