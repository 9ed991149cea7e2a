/*
 * Carries one pointer event's type and position; the type is fixed once built, while x and y can
 * be rewritten later.
 */
package com.fennorix.framework.gui;

/**
 * A pointer event: its type (0 press, 1 release, 2 drag) and where it happened.
 */
public class Event extends EventArgs {

    private final int mouseType;
    private int x;
    private int y;

    public Event(int mouseType, int x, int y) {
        this.mouseType = mouseType;
        this.x = x;
        this.y = y;
    }

    public final int getMouseType() {
        return mouseType;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    /**
     * Changes this object in place, so every holder of the same event sees the new x.
     */
    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
