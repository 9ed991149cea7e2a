package com.fennorix.engine.script2;

import static com.fennorix.TestScenes.rule;
import static com.fennorix.TestScenes.setVariable;
import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.app.StartMain.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A scene's rules, run by the engine each frame for the actor that names their group. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRulesTest {

    @After
    public void tearDown() {
        close();
    }

    /**
     * Condition type 0: switch id must be on or off as given.
     */
    private static void switchIs(DataOutputStream o, int id, boolean on) throws IOException {
        o.writeShort(0);
        o.writeShort(id);
        o.writeBoolean(on);
    }

    /**
     * Condition type 1: variable id against value; comparison 0, as these tests use it, holds when
     * they are equal.
     */
    private static void variableIs(DataOutputStream o, int id, int value) throws IOException {
        o.writeShort(1);
        o.writeShort(id);
        o.writeByte(0);
        o.writeInt(value);
    }

    /**
     * Operation 0 turns switch id on.
     */
    private static void setSwitch(DataOutputStream o, int id) throws IOException {
        o.writeShort(0);
        o.writeShort(id);
        o.writeBoolean(true);
    }

    /**
     * Operation 4 adds amount to variable id.
     */
    private static void addTo(DataOutputStream o, int id, int amount) throws IOException {
        o.writeShort(4);
        o.writeShort(id);
        o.writeInt(amount);
    }

    @Test
    public void rulesWhoseConditionsHoldRunTheirOperationsInOrderWaitingOnScreens() throws Exception {
        // the rule runner's scene; 2 switches and 4 variables (all 0)
        TestAssets a = new TestAssets();
        DataOutputStream o = TestScenes.ruleRunner(a, 2, 4);
        // Four rules follow, each a header, its conditions, an operation count and its operations.
        o.writeShort(4);
        // "and" with one false condition: does not run
        rule(o, 0, 4, 2);
        switchIs(o, 0, false);
        variableIs(o, 0, 1);
        o.writeShort(1);
        addTo(o, 3, 100);
        // "or" with one true condition: runs, waiting 30 frames between its value operations
        rule(o, 1, 4, 2);
        variableIs(o, 0, 1);
        switchIs(o, 0, false);
        o.writeShort(4);
        setSwitch(o, 0);
        setVariable(o, 3, 1, 1, 3, 0, 0, 7);   // variable 1 = variable 0 + 7
        // Operation 13 waits the given 30 frames before the next operation.
        o.writeShort(13);
        o.writeShort(30);
        setVariable(o, 3, 2, 1, 3, 1, 3, 2);   // variable 2 = variable 1 * 2
        // "and" with all true (once the rule before has run): runs once
        rule(o, 0, 4, 2);
        switchIs(o, 0, true);
        switchIs(o, 1, false);
        o.writeShort(2);
        setSwitch(o, 1);
        addTo(o, 3, 1);
        // no conditions, but the player is not near the actor
        rule(o, 0, 0, 0);
        o.writeShort(1);
        addTo(o, 3, 100);
        o.close();
        GameFacade engine = TestScenes.start(a);
        GameData data = engine.getGameDataAddin();

        engine.newGameLoad(0, 0);
        // Variable 1 becomes 7 first; variable 2 stays 0 while the rule waits, and isFirstScene is
        // false until the rule finishes.
        until(() -> data.getSystemVariate(1).getValue() != 0);
        assertEquals(7, data.getSystemVariate(1).getValue());
        assertEquals(0, data.getSystemVariate(2).getValue());
        assertFalse(engine.isFirstScene());
        loop(2000);
        assertTrue(engine.isFirstScene());
        // 14 = 7 * 2 after the wait; variable 3 got only the third rule's 1, since switch 1 stops
        // it repeating and the first and last rules never ran.
        assertEquals(14, data.getSystemVariate(2).getValue());
        assertEquals(1, data.getSystemVariate(3).getValue());
        assertEquals(1, data.getTask(1).getScale());
        // Variable 0 is never written: the "or" rule held only through switch 0 being off, and
        // turning switch 0 on stops it repeating.
        assertEquals(0, data.getSystemVariate(0).getValue());
    }

    @Test
    public void aRuleShowingAFormWaitsUntilItCloses() throws Exception {
        // the rule runner's one rule (while variable 0 is 0): shows form 40 (screen 7), then sets variable 0 to 5
        TestAssets a = new TestAssets();
        DataOutputStream o = a.file("ui/40.u");
        // The form hands itself to onPicture, so the test can close it.
        TestScenes.widget(o, TestScenes.FORM, 0, 0, 100, 100, 1, "", "4:onPicture");
        o.writeBoolean(false);
        o.writeInt(0);
        o.close();
        o = TestScenes.ruleRunner(a, 0, 1);
        o.writeShort(1);
        rule(o, 0, 4, 1);
        variableIs(o, 0, 0);
        o.writeShort(2);
        // Operation 16 shows form 40 and holds the rule until the form closes.
        o.writeShort(16);
        o.writeShort(40);
        setVariable(o, 3, 0, 1, 3, 0, 0, 5);
        o.close();
        GameFacade engine = TestScenes.start(a);
        js("function onPicture(f, e) { picture = f; }");

        TestScenes.newGame(engine, 0);
        loop(500);
        FormWidget picture = (FormWidget) js("picture");
        assertFalse(engine.isFirstScene());
        // Still 0: the value operation waits behind the open form.
        assertEquals(0, engine.getGameDataAddin().getSystemVariate(0).getValue());
        picture.close();
        loop(500);
        assertTrue(engine.isFirstScene());
        assertEquals(5, engine.getGameDataAddin().getSystemVariate(0).getValue());
    }

    @Test
    public void aRulesPlayMusicOperationStartsThePlayerOfTheMusicAsset() throws Exception {
        TestAssets a = new TestAssets();
        a.stored("music/theme.ogg");
        DataOutputStream o = a.file("characters/text.txt");
        // Text 0 names the music asset stored above.
        o.write("music/theme.ogg\n".getBytes("UTF-8"));
        o.close();
        // once (switch 0 off, then set): play music text 0
        o = TestScenes.ruleRunner(a, 1, 0);
        o.writeShort(1);
        rule(o, 0, 4, 1);
        switchIs(o, 0, false);
        o.writeShort(2);
        // Operation 11 plays the music named by text 0.
        o.writeShort(11);
        o.writeInt(0);
        setSwitch(o, 0);
        o.close();
        // Robolectric's player plays any source as a second of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer[] music = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the engine creates; set before start so that player is
        // not missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = shadow);
        GameFacade engine = TestScenes.start(a);

        engine.newGameLoad(0, 0);
        until(() -> engine.getGameDataAddin().getTask(0).getScale() != 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, music[0].getState());
    }

    @Test
    public void aParallelRuleIsPassedOverWhileTheRuleBeforeItHolds() throws Exception {
        // rule 0, with no conditions, holds each time and adds 1 to variable 0; rule 1, parallel to it, adds 100
        TestAssets a = new TestAssets();
        DataOutputStream o = TestScenes.ruleRunner(a, 0, 1);
        o.writeShort(2);
        rule(o, 0, 4, 0);
        o.writeShort(1);
        addTo(o, 0, 1);
        // Rule 1: header bytes 0, 1, 4, then no conditions and one operation adding 100.
        o.writeByte(0);
        o.writeByte(1);
        o.writeByte(4);
        o.writeShort(0);
        o.writeShort(1);
        addTo(o, 0, 100);
        o.close();
        GameFacade engine = TestScenes.start(a);

        engine.newGameLoad(0, 0);
        // Past 2, rule 0 has held on several frames; staying under 100 shows rule 1 never ran.
        until(() -> engine.getGameDataAddin().getSystemVariate(0).getValue() > 2);
        assertTrue(engine.getGameDataAddin().getSystemVariate(0).getValue() < 100);
    }
}
