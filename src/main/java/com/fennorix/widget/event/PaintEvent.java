package com.fennorix.widget.event;

import com.fennorix.framework.gui.EventArgs;
import com.fennorix.platform.graphics.Graphics;

/**
 * The arguments of a paint event: the graphics to draw on.
 */
public class PaintEvent extends EventArgs {

    /**
     * Fixed at construction; paint handlers draw through this one surface.
     */
    private final Graphics graphics;

    public PaintEvent(Graphics graphics) {
        this.graphics = graphics;
    }

    public final Graphics getGraphics() {
        return graphics;
    }
}
