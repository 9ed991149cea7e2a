package com.fennorix.engine.core.script;

import static com.fennorix.TestScenes.rule;
import static com.fennorix.TestScenes.setVariable;
import static com.fennorix.app.StartMain.close;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.condition.ConditionChecker;
import com.fennorix.engine.factory.ElementFactory;
import com.fennorix.engine.factory.JobFactory;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.ui.data.GameData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule plug-ins that JobFactory makes, run from a rules file through ScriptRunner.loadGroups and runRules/step. */
@RunWith(RobolectricTestRunner.class)
public class ScriptPluginsTest {

    private static final String RULES = "scene/script/90.script";

    private final TestAssets assets = new TestAssets();
    private final List<Integer> fired = new ArrayList<Integer>();
    private GameFacade engine;
    private GameData data;
    private ScriptRunner runner;
    private Actor actor;

    @After
    public void tearDown() {
        close();
    }

    /** Game data with 2 tasks (switches) and 2 variables, the rules file written by the test, then the start. */
    private DataOutputStream begin(int ruleCount) throws IOException {
        TestScenes.gameData(assets, 2, 2, null);
        DataOutputStream o = assets.file(RULES);
        o.writeShort(1);
        o.writeShort(ruleCount);
        return o;
    }

    private void start(DataOutputStream rules) throws Exception {
        rules.close();
        engine = TestScenes.start(assets);
        data = engine.getGameDataAddin();
        runner = new ScriptRunner();
        runner.setFactory(new JobFactory());
        runner.setFilter(new ConditionChecker());
        actor = new ElementFactory().create(engine.getSceneAddin(), 1);
        actor.setRuleGroup(runner.loadGroups(RULES)[0]);
        runner.setListener(() -> fired.add(actor.getPosition() - 1));
    }

    /** A rule with one condition (plug-in id) whose parameters the caller writes, then "no operations". */
    private static DataOutputStream when(DataOutputStream o, int conditionId) throws IOException {
        rule(o, 0, 4, 1).writeShort(conditionId);
        return o;
    }

    @Test
    public void conditionsDecideWhichRulesRun() throws Exception {
        DataOutputStream o = begin(12);
        when(o, 0).writeShort(0);          // switch 0 is on
        o.writeBoolean(true);
        o.writeShort(0);
        when(o, 0).writeShort(0);          // switch 0 is off
        o.writeBoolean(false);
        o.writeShort(0);
        when(o, 1).writeShort(0);          // variable 0 > 5
        o.writeByte(2);
        o.writeInt(5);
        o.writeShort(0);
        when(o, 1).writeShort(0);          // variable 0 == 5
        o.writeByte(0);
        o.writeInt(5);
        o.writeShort(0);
        when(o, 10).writeShort(1);         // task 1 >= 3
        o.writeByte(3);
        o.writeShort(3);
        o.writeShort(0);
        when(o, 10).writeShort(1);         // task 1 < 3
        o.writeByte(4);
        o.writeShort(3);
        o.writeShort(0);
        when(o, 8).writeShort(1);          // money (variable 1) at least 50
        o.writeInt(50);
        o.writeShort(0);
        when(o, 8).writeShort(1);          // money at least 51
        o.writeInt(51);
        o.writeShort(0);
        when(o, 6).writeByte(3);           // frame counter >= 100
        o.writeInt(100);
        o.writeShort(0);
        when(o, 6).writeByte(2);           // frame counter > 100
        o.writeInt(100);
        o.writeShort(0);
        when(o, 5).writeByte(100);         // chance 100 %
        o.writeShort(0);
        when(o, 5).writeByte(0);           // chance 0 %
        o.writeShort(0);
        start(o);

        data.getTask(0).setScale((short) 1);
        data.getTask(1).setScale((short) 3);
        data.getSystemVariate(0).setValue(7);
        data.getSystemVariate(1).setValue(50);
        engine.state = 100;
        do {
            runner.runRules(actor);
            assertTrue(runner.step());
        } while (actor.getPosition() != 0);
        assertEquals(Arrays.asList(0, 2, 4, 6, 8, 10), fired);
    }

    @Test
    public void valueOperationsChangeTheGameValuesInOrderUntilTheRuleEnds() throws Exception {
        DataOutputStream o = begin(2);
        rule(o, 0, 4, 0).writeShort(7);
        o.writeShort(0);                   // SetSwitch: switch 0 on
        o.writeShort(0);
        o.writeBoolean(true);
        setVariable(o, 3, 1, 1, 3, 0, 3, 3);    // variable 1 = variable 0 * 3
        setVariable(o, 4, 1, 0, 3, 1, 0, 0);    // task 1 += variable 1
        o.writeShort(4);                   // AddMoney: variable 0 += 6
        o.writeShort(0);
        o.writeInt(6);
        o.writeShort(34);                  // SetTimer: 250 frames
        o.writeInt(250);
        o.writeShort(24);                  // EndEvent
        o.writeShort(4);                   // AddMoney +100, never reached
        o.writeShort(0);
        o.writeInt(100);
        rule(o, 0, 4, 0).writeShort(1);
        o.writeShort(22);                  // JumpLabel: go on from rule 5
        o.writeShort(5);
        start(o);

        data.getSystemVariate(0).setValue(4);
        runner.runRules(actor);
        assertTrue(actor.isSuspended());
        assertTrue(runner.step());
        assertFalse(actor.isSuspended());
        assertEquals(1, data.getTask(0).getScale());
        assertEquals(12, data.getSystemVariate(1).getValue());
        assertEquals(12, data.getTask(1).getScale());
        assertEquals(10, data.getSystemVariate(0).getValue());
        assertEquals(250, engine.state);

        runner.runRules(actor);
        assertTrue(runner.step());
        assertEquals(Arrays.asList(0, 1), fired);
        assertEquals(5, actor.getPosition());
    }
}
