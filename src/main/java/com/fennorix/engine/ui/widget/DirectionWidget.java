/*
 * Turns presses on a round pad into direction codes. initHandlers creates the shared
 * DirectionState and wires one DirectionClickHandler to press, drag and release, plus a
 * DirectionKeyHandler on the direction event. Each pointer event calls selectDirection, which
 * clamps the knob inside a circle around the centre and classifies the offset for the current
 * mode. The direction event fires only when the state reports a change. initHandlers must run
 * before any pointer event, because state is created there.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.scene.SceneFrameSource;
import com.fennorix.engine.util.ByteConverter;
import com.fennorix.toolkit.event.EventHandler;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A pad that reports the direction of a press relative to its centre.
 */
public final class DirectionWidget extends Widget {

    /**
     * Key under which direction listeners are stored and fired. Script handlers and the internal
     * key handler share it.
     */
    static final Object directionKey = new Object();
    /**
     * updateDirection returns whether the stored direction changed, and only a change fires the
     * event.
     */
    DirectionState state;
    /**
     * Read by load. 0 selects four directions and 1 selects eight. Any other value picks no
     * direction, but a reset still applies.
     */
    byte mode;
    /**
     * Six key codes, each loaded as an unsigned byte from 0 to 255. This class only stores them.
     */
    int leftKey;
    int rightKey;
    int upLeftKey;
    int upRightKey;
    int downLeftKey;
    int downRightKey;

    /**
     * Moves the knob toward the given point, keeping it inside the widget, and
     * fires a direction event when the direction state changes.
     *
     * @param x     the x of the press
     * @param y     the y of the press
     * @param reset true to clear the direction instead of picking one
     */
    void selectDirection(int x, int y, final boolean reset) {
        final int centerX = this.getWidth() >> 1;
        final int centerY = this.getHeight() >> 1;
        final SceneFrameSource source = this.getFrameSource();
        // The knob radius is half the bound width of the frame source. For a Frame it uses the
        // first scene frame; any other source must be a SceneFrame.
        final int knobRadius = (source instanceof Frame)
                ? (((Frame) source).getSceneFrames()[0].getBoundX() >> 1)
                : (((SceneFrame) source).getBoundX() >> 1);
        // Keeps the whole knob on the pad: width 80 and knob radius 10 let the knob's centre move
        // at most 30 from the middle.
        final int maxDistance = (this.getWidth() >> 1) - knobRadius;
        int dx = 0;
        int dy = 0;
        boolean right = false;
        boolean down = false;
        // Reduces the point to non-negative distances dx and dy, recording the side in right and
        // down. Points on an axis take the first branch that matches, so a press exactly at the
        // centre counts as up-left with dx and dy both 0, and yields code 2 in either mode.
        if (x <= centerX && y <= centerY) {
            dx = centerX - x;
            dy = centerY - y;
        } else if (x >= centerX && y <= centerY) {
            dx = x - centerX;
            dy = centerY - y;
            right = true;
        } else if (x >= centerX && y >= centerY) {
            dx = x - centerX;
            dy = y - centerY;
            right = true;
            down = true;
        } else if (x <= centerX && y >= centerY) {
            dx = centerX - x;
            dy = y - centerY;
            down = true;
        }
        // The distance is truncated to an int, and the squares are summed in int arithmetic.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        if (distance > maxDistance) {
            // Scales the offset onto the allowed circle while keeping its direction: dx 60, dy 80,
            // distance 100 and max 30 give offsets 18 and 24. The divisions round toward zero.
            final int offsetX = dx * maxDistance / distance;
            final int offsetY = maxDistance * dy / distance;
            if (right) {
                x = offsetX + centerX;
            } else {
                x = centerX - offsetX;
            }
            if (down) {
                y = offsetY + centerY;
            } else {
                y = centerY - offsetY;
            }
        }
        // The knob moves to the clamped point whether or not the direction changes.
        this.setPosition(x, y);
        boolean changed;
        if (reset) {
            // -1 clears the direction whatever the mode is.
            changed = this.state.updateDirection((byte) -1);
        } else {
            // 0.414 and 2.414 are tan(22.5) and tan(67.5): the diagonal sectors in mode 1
            switch (this.mode) {
                // Four-way mode: within each quadrant the larger of dx and dy decides. The codes
                // are 0 for up, 1 for down, 2 for left and 3 for right, and a tie goes horizontal.
                // For example, up-left with dx 5 and dy 12 gives 0, while dx 12 and dy 12 gives 2.
                case 0:
                    if (!right && !down) {
                        changed = dx < dy ? this.state.updateDirection((byte) 0) : this.state.updateDirection((byte) 2);
                        break;
                    }
                    if (right && !down) {
                        changed = dx < dy ? this.state.updateDirection((byte) 0) : this.state.updateDirection((byte) 3);
                        break;
                    }
                    if (right && down) {
                        if (dx >= dy) {
                            changed = this.state.updateDirection((byte) 3);
                            break;
                        }
                        changed = this.state.updateDirection((byte) 1);
                        break;
                    }
                    if (!right && down) {
                        if (dx >= dy) {
                            changed = this.state.updateDirection((byte) 2);
                            break;
                        }
                        changed = this.state.updateDirection((byte) 1);
                        break;
                    }
                    // Not reached in practice, because the four checks above cover every
                    // combination of right and down.
                    changed = false;
                    break;
                // Eight-way mode compares the ratio of the two distances with 0.414 and 2.414.
                // Inside that band the point is diagonal: 8 for up-left, 9 for up-right, 11 for
                // down-right and 10 for down-left. Outside it, the nearer axis decides.
                case 1:
                    if (!right && !down) {
                        // A zero dy means the point lies on the horizontal axis, so it gives left
                        // without dividing. Otherwise dx 10 and dy 20 give a ratio of 0.5, which
                        // is in the band, so the code is 8.
                        if (dy == 0) {
                            changed = this.state.updateDirection((byte) 2);
                            break;
                        }
                        final float ratio = (float) dx / dy;
                        changed = ratio < 0.414F ? this.state.updateDirection((byte) 0)
                                : ratio >= 0.414F && ratio <= 2.414F ? this.state.updateDirection((byte) 8)
                                : this.state.updateDirection((byte) 2);
                        break;
                    }
                    if (right && !down) {
                        if (dx == 0) {
                            changed = this.state.updateDirection((byte) 0);
                            break;
                        }
                        // Here the ratio is dy/dx, so a small value means near horizontal: dx 20
                        // and dy 5 give 0.25 and code 3.
                        final float ratio = (float) dy / dx;
                        changed = ratio < 0.414F ? this.state.updateDirection((byte) 3)
                                : ratio >= 0.414F && ratio <= 2.414F ? this.state.updateDirection((byte) 9)
                                : this.state.updateDirection((byte) 0);
                        break;
                    }
                    if (right && down) {
                        if (dy == 0) {
                            changed = this.state.updateDirection((byte) 3);
                            break;
                        }
                        final float ratio = (float) dx / dy;
                        if (!(ratio < 0.414F)) {
                            changed = ratio >= 0.414F && ratio <= 2.414F ? this.state.updateDirection((byte) 11)
                                    : this.state.updateDirection((byte) 3);
                            break;
                        }
                        changed = this.state.updateDirection((byte) 1);
                        break;
                    }
                    if (!right && down) {
                        // A dx of 0 (straight down) and any ratio above 2.414 both fall through to
                        // code 1.
                        if (dx != 0) {
                            final float ratio = (float) dy / dx;
                            if (ratio < 0.414F) {
                                changed = this.state.updateDirection((byte) 2);
                                break;
                            }
                            if (ratio >= 0.414F && ratio <= 2.414F) {
                                changed = this.state.updateDirection((byte) 10);
                                break;
                            }
                        }
                        changed = this.state.updateDirection((byte) 1);
                        break;
                    }
                    changed = false;
                    break;
                default:
                    changed = false;
                    break;
            }
        }
        // Listeners receive the state object itself as the event argument.
        if (changed) {
            super.fire(DirectionWidget.directionKey, this.state);
        }
    }

    private void registerListener(final DirectionListener generalListener) {
        super.getListeners().add(DirectionWidget.directionKey, generalListener);
    }

    @Override
    protected final void load(final DataInputStream dataInputStream) throws IOException {
        super.load(dataInputStream);
        this.mode = dataInputStream.readByte();
        // toUnsigned turns a stored byte into the range 0 to 255, so a byte of -1 becomes 255.
        this.leftKey = ByteConverter.toUnsigned(dataInputStream.readByte());
        this.rightKey = ByteConverter.toUnsigned(dataInputStream.readByte());
        this.upLeftKey = ByteConverter.toUnsigned(dataInputStream.readByte());
        this.upRightKey = ByteConverter.toUnsigned(dataInputStream.readByte());
        this.downLeftKey = ByteConverter.toUnsigned(dataInputStream.readByte());
        this.downRightKey = ByteConverter.toUnsigned(dataInputStream.readByte());
    }

    /**
     * Handlers are cached by function name in the handlers map, so DialogManager loads each name
     * only once. The loaded handler must be a DirectionListener, or the cast fails.
     */
    public final void addDirectionChanged(final String functionName) {
        EventHandler handler;
        if ((handler = this.handlers.get(functionName)) == null) {
            handler = DialogManager.getInstance().loadDirectionChanged(functionName);
            this.handlers.put(functionName, handler);
        }
        registerListener((DirectionListener) handler);
    }

    /**
     * Initializes the event handlers associated to a direction component.
     *
     */
    @Override
    public final void initHandlers() {
        // Creates the state that selectDirection relies on.
        state = new DirectionState();
        final DirectionClickHandler listener = new DirectionClickHandler(this);
        final DirectionKeyHandler keyListener = new DirectionKeyHandler(this);
        this.addPressListener(listener);
        this.addDragListener(listener);
        this.addReleaseListener(listener);
        // The key handler listens to this widget's own direction event rather than to raw pointer
        // input.
        this.registerListener(keyListener);
    }

    /**
     * Determines if the object is a container object or not.
     *
     * @return Boolean result, true if object is a container object, false otherwise.
     */
    @Override
    public final boolean isContainer() {
        return false;
    }

    /**
     * Also drops the cached handler, so a later add loads it again. An unknown name is ignored.
     */
    public final void removeDirectionChanged(final String functionName) {
        final DirectionListener listener = (DirectionListener) this.handlers.remove(functionName);
        if (listener != null) {
            super.getListeners().remove(DirectionWidget.directionKey, listener);
        }
    }
}
