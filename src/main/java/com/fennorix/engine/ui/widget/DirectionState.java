/*
 * Event data holding the current direction code and the code it had before its last change, both
 * starting at -1.
 */
package com.fennorix.engine.ui.widget;

import com.fennorix.framework.gui.EventArgs;

public final class DirectionState extends EventArgs {

    /**
    * This state data represents the current direction.
    */
    private byte direction;

    /**
    * This state data represents the previous direction.
    */
    private byte preDirection;

    {
        direction = -1;
        preDirection = -1;
    }

    /**
     * Returns true only on a change, and a repeated code leaves both fields alone. From -1,
     * calling with 2, 2, 3 returns true, false, true and ends with preDirection 2.
     */
    public final boolean updateDirection(byte direction) {
        boolean directionChanged = false;
    
        if (this.direction != direction) {
            preDirection = this.direction;
            this.direction = direction;
            directionChanged = true;
        }
    
        return directionChanged;
    }

    public final byte getDirection() {
        return direction;
    }

    public final byte getPreDirection() {
        return preDirection;
    }
}
