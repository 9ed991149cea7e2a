package com.fennorix.engine.game;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.app.entry.Launcher;
import com.fennorix.platform.core.PlatformEngine;
import com.fennorix.platform.entry.GameScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Activity drives its GameHost on the libGDX stand-in: create, resize, renders (pause and resume: ShellTest). */
@RunWith(RobolectricTestRunner.class)
public class PlatformHostTest
{
    @After
    public void tearDown()
    {
        close();
    }

    @Test
    public void activityCreatesAndResizesHostAndRendersFrames()
    {
        launch();
        GameFacade engine = GameFacade.getInstance();
        // config.bin gives the game's resolution, the view's size the scale
        assertEquals(800, engine.getGameWidth());
        assertEquals(480, engine.getGameHeight());
        // Scale is the view size over the game size. For example, a 1600-wide view gives 2.0.
        assertEquals(com.badlogic.gdx.Gdx.graphics.getWidth() / 800.0, PlatformEngine.getScaleX(), 1e-9);
        assertEquals(com.badlogic.gdx.Gdx.graphics.getHeight() / 480.0, PlatformEngine.getScaleY(), 1e-9);

        int[] frames = new int[1];
        Runnable frame = () -> frames[0]++;
        engine.queueTask(frame);
        loop(100);
        // A queued task runs once, not again on later frames.
        assertEquals(1, frames[0]);
    }

    @Test
    public void setZoomAndHighQualityZoomSwitchTheZoomEffects()
    {
        Launcher app = launch().get();
        GameScene scene = (GameScene) app.getFrameTimer();
        // With no zoom set, the scene is idle.
        assertFalse(scene.isRunning());

        // A plain zoom enables only the zoom effect and starts the scene.
        app.setZoom(100, 50, 0.5f);
        assertTrue(scene.zoomEffect.isEnabled());
        assertFalse(scene.highQualityEffect.isEnabled());
        assertTrue(scene.isRunning());

        app.setHighQualityZoom(10, 10, 0.25f);
        assertTrue(scene.highQualityEffect.isEnabled());

        // A negative scale turns each zoom off. Once both are off, the scene stops running.
        app.setZoom(0, 0, -1f);
        app.setHighQualityZoom(0, 0, -1f);
        assertFalse(scene.zoomEffect.isEnabled());
        assertFalse(scene.highQualityEffect.isEnabled());
        assertFalse(scene.isRunning());
    }
}
