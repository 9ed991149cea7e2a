package com.fennorix.engine.util;

/**
 * The key state of the game. A key code k is bit (1 << k) of the state; presses and releases that come in
 * between two frames count for the next frame.
 */
public final class ByteConverter {

    private static int held;
    private static int pressed;
    private static int released;
    private static int pendingPressed;
    private static int pendingReleased;

    private ByteConverter() {
    }

    public static void initialize() {
        held = 0;
        pressed = 0;
        released = 0;
        pendingPressed = 0;
        pendingReleased = 0;
    }

    /** Starts a frame: the presses and releases since the last frame become this frame's. */
    public static void update() {
        pressed = pendingPressed;
        released = pendingReleased;
        pendingPressed = 0;
        pendingReleased = 0;
    }

    // Only codes 0..31 are game keys: the masks are 32-bit
    public static void keyDown(int keyCode) {
        if (keyCode < 0 || keyCode > 31) {
            return;
        }
        held |= 1 << keyCode;
        pendingPressed |= 1 << keyCode;
    }

    public static void keyUp(int keyCode) {
        if (keyCode < 0 || keyCode > 31) {
            return;
        }
        held &= ~(1 << keyCode);
        pendingReleased |= 1 << keyCode;
    }

    /** Whether a key of the mask went down in this frame. */
    public static boolean isKeyPressed(int mask) {
        return (pressed & mask) != 0;
    }

    /** Key idx in mode 0 pressed in this frame, 1 held down, 2 released in this frame; compared with expected. */
    public static boolean checkFlag(byte idx, byte mode, boolean expected) {
        int state = mode == 0 ? pressed : mode == 1 ? held : released;
        return (idx >= 0 && idx < 32 && (state & (1 << idx)) != 0) == expected;
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
