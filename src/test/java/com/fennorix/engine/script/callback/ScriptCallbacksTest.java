package com.fennorix.engine.script.callback;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.TestScenes.FORM;
import static com.fennorix.TestScenes.LEAF;
import static com.fennorix.TestScenes.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennorix.TestAssets;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Engine callbacks that name a JavaScript function call it with their arguments. */
@RunWith(RobolectricTestRunner.class)
public class ScriptCallbacksTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void namedFunctionsGetTheCallbackArguments() throws Exception {
        TestAssets a = new TestAssets();
        // a form whose button names the script function onClick (no engine method has that name)
        DataOutputStream o = a.file("ui/950.u");
        widget(o, FORM, 0, 0, 200, 200, 1, "");
        o.writeBoolean(false);
        o.writeInt(1);
        widget(o, LEAF, 10, 10, 60, 30, 1, "A", "3:onClick");
        o.close();
        launch();
        // Assets go in after launch, into the application the running engine holds.
        a.install(GameFacade.getInstance().getApplication());
        GameFacade engine = GameFacade.getInstance();
        // At twice the game size, device (70, 70) is game (35, 35), inside the button spanning
        // (10, 10) to (70, 40).
        engine.setDeviceSize(engine.getGameWidth() * 2, engine.getGameHeight() * 2);
        js("var got = []; function onClick(sender, e) { got.push(sender, e.getX(), e.getY()); }"
                + " function onNotify(actor, button, flag) { got.push(actor, button, flag); }");

        FormWidget form = DialogManager.getInstance().createDialog("950.u");
        form.showDialog();
        engine.dispatchPress(70, 70, 0);
        engine.dispatchRelease(70, 70, 0);
        // The sender is the button, the form's control 0.
        assertSame(form.getControl(0), js("got[0]"));

        engine.setJsNotifyUpdateUIEventHandler("onNotify");
        engine.notifyUIUpdate(null, (byte) 3, 7);
        // 25,25 is the press relative to the button (35 - 10); the null actor joins as an empty
        // entry.
        assertEquals("25,25,,3,7", js("got.slice(1).join()"));
    }
}
