package com.fennorix.engine.ui.widget;

import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A gauge that fills a part of its area in proportion to its value.
 */
public final class Gauge extends Widget {

    private int value;

    private int minimum;

    private int maximum = 100;

    private boolean horizontal = true;

    @Override
    public final void copyFrom(Widget from) {
        Gauge fromGauge = (Gauge) from;
        super.copyFrom(from);
        value = fromGauge.value;
        minimum = fromGauge.minimum;
        maximum = fromGauge.maximum;
        horizontal = fromGauge.horizontal;

    }

    /**
     * This method is called if this control should be repainted
     *
     * @param g graphics device to repaint to
     */
    @Override
    protected final void paint(Graphics g) {
        //draw the contents of the gauge here
        if (maximum > minimum) {
            // Nothing is painted unless maximum exceeds minimum, which also keeps the divisions
            // below from dividing by zero.
            int minX = g.getTranslateX() - g.getOffsetX();
            int minY = g.getTranslateY() - g.getOffsetY();
            int maxHeight;
            int maxWidth;
            if (horizontal) {
                // The filled length is proportional to the value. A width of 200 with a range of 0
                // to 100 and a value of 25 gives 50. The other side uses the full graphics size.
                maxWidth = (getWidth() * (value - minimum)/(maximum - minimum));
                maxHeight = g.getHeight();
            } else {
                maxWidth = g.getWidth();
                maxHeight = (getHeight() * (value - minimum)/(maximum - minimum));
            }
            //get current clip
            int clipX = g.getClipX() ;
            // The clip is saved first, so super.paint draws only the filled part and the clip can
            // then be restored.
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();

            //set required clip
            g.clipRect(minX, minY, maxWidth, maxHeight);
            //draw border and background
            super.paint(g);

            //restore clip
            g.resetClip();
            // Restores the saved clip, so later painting is not limited to the filled area.
            g.setClip(clipX, clipY, clipW, clipH);
        }
    }

    /**
     * Read just the Gauge attributes.
     */
    @Override
    protected final void load(DataInputStream in) throws IOException {
        super.load(in);

        // Reads orientation, then minimum, maximum and value, after the base widget data. Unlike
        // setValues, nothing here is clamped.
        horizontal = in.readBoolean();

        minimum = in.readInt();
        maximum = in.readInt();
        value = in.readInt();
    }

    /**
     * Minimum below 0 becomes 0, maximum of 0 or less becomes 1, and value is held between them.
     * (-5, 0, 7) stores 0, 1, 1. (50, 10, 30) leaves maximum below minimum, so paint draws
     * nothing.
     */
    public final void setValues(int minimum, int maximum, int value) {
        this.minimum = minimum;
        if (this.minimum < 0) {
            this.minimum = 0;
        }
        this.maximum = maximum;
        if (this.maximum <= 0) {
            this.maximum = 1;
        }
        this.value = value;
        if (this.value < this.minimum) {
            this.value = this.minimum;
        } else if (this.value > this.maximum) {
            this.value = this.maximum;
        }
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
