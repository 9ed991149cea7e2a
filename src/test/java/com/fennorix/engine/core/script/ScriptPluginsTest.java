package com.fennorix.engine.core.script;

import static com.fennorix.TestScenes.rule;
import static com.fennorix.TestScenes.setVariable;
import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.app.StartMain.until;
import static org.junit.Assert.assertEquals;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.ui.data.GameData;

import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule plug-ins that JobFactory makes, run by the engine from a scene's rules file (as in ScriptRulesTest). */
@RunWith(RobolectricTestRunner.class)
public class ScriptPluginsTest {

    @After
    public void tearDown() {
        close();
    }

    /** A rule with one condition (plug-in id) whose parameters the caller writes before its operations. */
    private static DataOutputStream when(DataOutputStream o, int conditionId) throws IOException {
        rule(o, 0, 4, 1).writeShort(conditionId);
        return o;
    }

    /** One operation: SetSwitch, switch id on. */
    private static void log(DataOutputStream o, int id) throws IOException {
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(id);
        o.writeBoolean(true);
    }

    @Test
    public void conditionsDecideWhichRulesRunAndEndAndJumpCutThemShort() throws Exception {
        // the rule runner's scene; 11 switches and 2 variables (all 0)
        TestAssets a = new TestAssets();
        DataOutputStream o = TestScenes.ruleRunner(a, 11, 2);
        // Rule count: the once rule, eight checks, the jump and its target make 11.
        o.writeShort(11);
        // once (switch 0 off): switch 0 on, task 1 = variable 0 + 3, money (variable 1) += 50, timer -1000, end
        rule(o, 0, 4, 1).writeShort(0);
        o.writeShort(0);
        o.writeBoolean(false);
        o.writeShort(6);
        o.writeShort(0);
        o.writeShort(0);
        o.writeBoolean(true);
        setVariable(o, 4, 1, 1, 3, 0, 0, 3);
        o.writeShort(4);
        o.writeShort(1);
        o.writeInt(50);
        o.writeShort(34);
        o.writeInt(-1000);
        // Operation 24 ends the rule, so the AddMoney after it never runs and money stays 50.
        o.writeShort(24);
        o.writeShort(4);                   // AddMoney +1, never reached
        o.writeShort(1);
        o.writeInt(1);
        // each sets switch 2..9 when its condition holds
        when(o, 10).writeShort(1);         // task 1 >= 3
        o.writeByte(3);
        o.writeShort(3);
        log(o, 2);
        when(o, 10).writeShort(1);         // task 1 < 3
        o.writeByte(4);
        o.writeShort(3);
        log(o, 3);
        when(o, 8).writeShort(1);          // money at least 50
        o.writeInt(50);
        log(o, 4);
        when(o, 8).writeShort(1);          // money at least 51
        o.writeInt(51);
        log(o, 5);
        // Operation 34 set the timer to -1000, so the frame counter is still below 0 here: switch
        // 6 on, switch 7 off.
        when(o, 6).writeByte(4);           // frame counter < 0
        o.writeInt(0);
        log(o, 6);
        when(o, 6).writeByte(3);           // frame counter >= 0
        o.writeInt(0);
        log(o, 7);
        when(o, 5).writeByte(100);         // chance 100 %
        log(o, 8);
        when(o, 5).writeByte(0);           // chance 0 %
        log(o, 9);
        // JumpLabel past the last rule, which would set switch 10
        rule(o, 0, 4, 0).writeShort(1);
        o.writeShort(22);
        o.writeShort(11);
        rule(o, 0, 4, 0);
        log(o, 10);
        o.close();
        GameFacade engine = TestScenes.start(a);
        GameData data = engine.getGameDataAddin();

        engine.newGameLoad(0, 0);
        // Waits for switch 8, set by the 100 % rule, then runs more frames so later rules could
        // act if the jump failed.
        until(() -> data.getTask(8).getScale() != 0);
        loop(1000);
        String on = "";
        for (int i = 2; i <= 10; i++)
            on += data.getTask(i).getScale();
        // Switches 2..10 in order. Task 1 is 3 (>= holds, < fails), money 50 meets 50 but not 51,
        // the counter is below 0, chance 100 holds and 0 fails, and 10 is jumped over.
        assertEquals("101010100", on);
        // 50, not 100: switch 0 is on after the first pass, so the once rule does not run again.
        assertEquals(50, data.getSystemVariate(1).getValue());
    }
}
