package com.fennorix.engine.script;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ui/ui.js as the start runs it: hs_main sets the load handlers, which show the game form once a game is loaded. */
@RunWith(RobolectricTestRunner.class)
public class ScriptStartTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void aLoadedGameReachesTheGameFormThroughTheUiScript() throws Exception {
        TestAssets a = new TestAssets();
        TestScenes.playerOnly(a);
        TestScenes.gameData(a, 0, 0, null);
        GameFacade engine = TestScenes.start(a);
        // Wraps the handler hs_main set at start, keeping its showing of the game form.
        js("var seen = []; var shown = hs_load_status;"
                + " hs_load_status = function(status, hero) { seen.push(status, hero); shown(status, hero); }");

        TestScenes.newGame(engine, 0);
        // The status arrives as a script number, so String() makes it compare as "0"; the hero is
        // the player sprite itself.
        assertEquals("0", js("String(seen[0])"));
        assertSame(SpriteManager.getBaseSprite(), js("seen[1]"));
    }
}
