package com.fennorix.platform.graphics;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.graphics.GLCommon;
import com.fennorix.platform.core.PlatformEngine;

import org.junit.Test;

public class GraphicsPlatformTest
{
    private static int[] clip(Graphics g)
    {
        return new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() };
    }

    @Test
    public void clipStaysInSurfaceCoordinatesWhileTranslating()
    {
        com.badlogic.gdx.g.g = new GLCommon();
        PlatformEngine engine = new PlatformEngine();
        engine.setResolution(800, 480);
        engine.init();
        engine.beginFrame();
        Graphics g = engine.getGraphics();
        assertArrayEquals(new int[] { 0, 0, 800, 480 }, clip(g));

        // a widget at (100, 50) inside one at (20, 10), as Widget.paintAll clips them
        g.translate(20, 10);
        g.save();
        g.translate(100, 50);
        assertArrayEquals(new int[] { 120, 60 }, new int[] { g.getTranslateX(), g.getTranslateY() });
        g.clipRect(g.getTranslateX() - g.getOffsetX(), g.getTranslateY() - g.getOffsetY(), 300, 500);
        assertArrayEquals(new int[] { 120, 60, 300, 420 }, clip(g));
        g.clipRect(500, 0, 100, 100);
        assertArrayEquals(new int[] { 500, 60, 0, 40 }, clip(g));
        g.setClip(5, 6, 7, 8);
        assertArrayEquals(new int[] { 5, 6, 7, 8 }, clip(g));

        g.restore();
        assertArrayEquals(new int[] { 20, 10 }, new int[] { g.getTranslateX(), g.getTranslateY() });
        assertArrayEquals(new int[] { 0, 0, 800, 480 }, clip(g));
        g.setClip(1, 2, 3, 4);
        g.resetClip();
        assertArrayEquals(new int[] { 0, 0, 800, 480 }, clip(g));

        engine.beginFrame();
        assertArrayEquals(new int[] { 0, 0 }, new int[] { g.getTranslateX(), g.getTranslateY() });
    }
}
