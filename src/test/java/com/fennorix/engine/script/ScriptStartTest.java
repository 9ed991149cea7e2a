package com.fennorix.engine.script;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static org.junit.Assert.assertSame;

import com.fennorix.engine.game.GameFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start runs ui/ui.js and calls its hs_main with the engine. */
@RunWith(RobolectricTestRunner.class)
public class ScriptStartTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void startRunsTheUiScriptAndHandsItTheEngine() throws Exception {
        launch();
        assertSame(GameFacade.getInstance(), js("engine"));
    }
}
