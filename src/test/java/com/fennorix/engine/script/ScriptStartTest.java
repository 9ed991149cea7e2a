package com.fennorix.engine.script;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.fennorix.TestAssets;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.RuleScenes;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        RuleScenes.write(a);
        DataOutputStream o = a.file("scene/script/0.script");
        o.writeShort(1);
        o.writeShort(0);
        o.close();
        a.install(RuntimeEnvironment.getApplication());
        launch();
        GameFacade engine = GameFacade.getInstance();
        js("var seen = []; var shown = hs_load_status;"
                + " hs_load_status = function(status, hero) { seen.push(status, hero); shown(status, hero); }");

        FormWidget before = engine.getGameForm();
        engine.newGameLoad(0, 0);
        for (int i = 0; i < 500 && engine.getGameForm() == before; i++) {
            Thread.sleep(10);
            loop(20);
        }
        assertNotSame(before, engine.getGameForm());
        assertEquals("0", js("String(seen[0])"));
        assertSame(SpriteManager.getBaseSprite(), js("seen[1]"));
    }
}
