package com.fennorix.engine.ai.tree;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.engine.ai.tree.AiScene.actor;
import static com.fennorix.engine.ai.tree.AiScene.adjust;
import static com.fennorix.engine.ai.tree.AiScene.custom;
import static com.fennorix.engine.ai.tree.AiScene.frames;
import static com.fennorix.engine.ai.tree.AiScene.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite.MoveResult;

import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Actors' AI trees (scene/ai/<template>.ai), evaluated each frame from the game screen's frame loop. */
@RunWith(RobolectricTestRunner.class)
public class AiTreeTest
{
    @After
    public void tearDown()
    {
        close();
    }

    @Test
    public void eachFrameARuleWhoseConditionHoldsRunsItsTerminalsAndOneThatDoesNotFallsThrough() throws Exception
    {
        AiScene s = new AiScene();
        // 1: if custom 0 == 1 stand still in action 1, else chase the player (key -2: no such template) up to 32 px
        DataOutputStream o = s.ai(1, 2);
        rule(o, 2, 0, 1);
        custom(o, 0, 0, 1);
        // One terminal: id 27 with action 1.
        o.writeShort(1);
        o.writeShort(27);
        o.writeShort(1);
        rule(o, 0, 0, 0);
        o.writeShort(1);
        o.writeShort(5);
        o.writeShort(-2);
        o.writeShort(32);
        o.close();
        // 2: retreat from the player while nearer than 200 px; 3: face the player; 4: wander (turning only when
        // blocked: it starts facing the bottom edge); 5: switch to action 1; 6: jump; 7: keep inside (150, 60, 100, 80)
        int[][] terminals = { { 12, -2, 200 }, { 19, -2 }, { 7 }, { 24, 0, 1 }, { 21, 8 }, { 11, 150, 60, 100, 80 } };
        for (int t = 0; t < terminals.length; t++) {
            o = s.ai(t + 2, 1);
            rule(o, 0, 0, 0);
            o.writeShort(1);
            o.writeShort(terminals[t][0]);
            // Terminal 7 takes one byte and terminal 24 a boolean before their shorts, unlike the
            // others.
            if (t == 2)
                o.writeByte(0);
            else if (t == 3)
                o.writeBoolean(false);
            // For terminal 24, element 1 (0) is the boolean just written, so its shorts start at
            // element 2.
            for (int i = t == 3 ? 2 : 1; i < terminals[t].length; i++)
                o.writeShort(terminals[t][i]);
            o.close();
        }
        // Actor 4 sits at y 476, 4 px above the 480-high map's bottom edge, facing it, so its
        // first step is blocked.
        GameFacade engine = s.start(new int[] { 200, 240, 2 }, new int[] { 400, 300, 1 }, new int[] { 400, 100, 0 },
                new int[] { 650, 476, 1 }, new int[] { 650, 400, 1 }, new int[] { 150, 400, 1 },
                new int[] { 100, 100, 1 });
        frames(engine, 20);

        Actor chaser = actor(1);
        // The chaser starts left of the player at x 400 on the same row, so it moves right and
        // faces right (3).
        assertTrue(chaser.getX() > 200);
        assertEquals(240, chaser.getY());
        assertEquals(3, chaser.getFacing());
        assertTrue(actor(2).getY() > 300);
        assertEquals(1, actor(2).getFacing());
        assertEquals(1, actor(3).getFacing());
        assertEquals(100, actor(3).getY());
        // x and y are packed into one number so a move along either axis counts.
        assertNotEquals(650 * 1000 + 476, actor(4).getX() * 1000 + actor(4).getY());
        assertEquals(1, actor(5).getLayerIndex());
        assertEquals(1, actor(6).getState());
        // Starting at (100, 100), it is pulled to x 152, inside the area's left edge at 150. y 100
        // already lies within 60..140.
        assertEquals(152, actor(7).getX());
        assertEquals(100, actor(7).getY());

        // Custom 0 = 1 makes the if hold, so the chase in the else no longer runs.
        chaser.customValues[0] = 1;
        // One frame lets the if take effect before x is sampled.
        frames(engine, 1);
        int x = chaser.getX();
        frames(engine, 5);
        assertEquals(x, chaser.getX());
        assertEquals(0, chaser.getStepSize());
        assertEquals(1, chaser.getLayerIndex());
    }

    @Test
    public void withGravityAnActorFallsToTheGroundAndAJumpLiftsItUntilItLandsAgain() throws Exception
    {
        AiScene s = new AiScene();
        s.gravity = true;
        // 1: if custom 0 == 1, jump at 8 px a frame and set custom 0 to 0
        DataOutputStream o = s.ai(1, 1);
        rule(o, 2, 0, 1);
        custom(o, 0, 0, 1);
        o.writeShort(2);
        o.writeShort(21);
        o.writeShort(8);
        // Resetting custom 0 in the same rule makes the jump fire once per trigger.
        adjust(o, 0, 1, 0);
        o.close();
        GameFacade engine = s.start(new int[] { 600, 200, 1 });
        Actor actor = actor(1);
        frames(engine, 30);
        // The ground from floor row 20 of 16 px tiles.
        assertEquals(319, actor.getY());
        assertTrue(actor.getState() >= 5);

        actor.customValues[0] = 1;
        int top = 319;
        for (int i = 0; i < 30; i++) {
            frames(engine, 1);
            top = Math.min(top, actor.getY());
        }
        // The actor must rise at least 20 px above the ground before landing again.
        assertTrue(top < 300);
        assertEquals(319, actor.getY());
        assertTrue(actor.getState() >= 5);
    }

    @Test
    public void branchRulesRunInSequenceFallThroughAndSeeTheStateOfTheRuleBefore() throws Exception
    {
        AiScene s = new AiScene();
        DataOutputStream o = s.ai(1, 5);
        // always: custom 2 += 1; else (never, the rule before held): custom 3 += 1
        rule(o, 0, 0, 0);
        o.writeShort(1);
        adjust(o, 2, 0, 1);
        rule(o, 1, 0, 0);
        o.writeShort(1);
        adjust(o, 3, 0, 1);
        // if custom 0 == 1: custom 0 += 10, ends the tree; else if custom 1 == 1 and custom 0 == 0: custom 1 += 10
        rule(o, 2, 0, 1);
        custom(o, 0, 0, 1);
        o.writeShort(1);
        adjust(o, 0, 0, 10);
        rule(o, 3, 0, 2);
        custom(o, 1, 0, 1);
        custom(o, 0, 0, 0);
        o.writeShort(1);
        adjust(o, 1, 0, 10);
        // reached when neither held: custom 2 += 100, then (outside its area: ends the actions) guard, custom 3 += 1
        rule(o, 0, 1, 2);
        custom(o, 0, 0, 0);
        custom(o, 0, 0, 1);
        o.writeShort(3);
        adjust(o, 2, 0, 100);
        o.writeShort(11);
        // Area (0, 0, 1, 1), which the actor at (600, 400) is outside.
        for (int v : new int[] { 0, 0, 1, 1 })
            o.writeShort(v);
        adjust(o, 3, 0, 1);
        o.close();
        GameFacade engine = s.start(new int[] { 600, 400, 1 });
        int[] c = actor(1).customValues;
        // Reset after start, since frames may already have run while the game started.
        c[2] = 0;
        int n = frames(engine, 3);
        // Each frame the first rule adds 1 and the last adds 100. The else never runs, and the
        // guard stops custom 3 += 1.
        assertEquals(101 * n, c[2]);
        assertEquals(0, c[3]);
        // the if holds once (then custom 0 is 11 and nothing below runs); then the else-if holds once, after
        // which the last rule runs again
        c[2] = 0;
        c[0] = 1;
        n = frames(engine, 1);
        // After the first frame, custom 0 is 11, so the if, the else-if and the last rule all
        // fail. Only the first rule adds, 1 a frame.
        assertEquals(n, c[2]);
        assertEquals(11, c[0]);
        c[0] = 0;
        c[1] = 1;
        c[2] = 0;
        n = frames(engine, 1);
        // First frame: the else-if runs and the first rule adds 1. Custom 1 becomes 11 and custom
        // 0 is 0 again, so later frames add 101 each.
        assertEquals(1 + 101 * (n - 1), c[2]);
        assertEquals(11, c[1]);
        assertEquals(0, c[3]);
    }

    @Test
    public void aSolidActorStaysOnTheMapAndMarkedOnItWhenAStepLeavesIt() throws Exception
    {
        AiScene s = new AiScene();
        // 28 plus bit 1, which makes the actor solid and marked on the map.
        s.flags = 29;
        s.start(new int[] { 650, 476, 1 });
        Actor actor = actor(1);
        CollisionMap map = actor.getStage().getTileMap();
        actor.setStance((byte) 1);
        actor.setStepSize((short) 8);
        // A step of 8 from y 476 would pass the map's bottom edge at 480, so it fails and the
        // actor stays marked where it stands.
        assertFalse(actor.advanceMovement());
        assertEquals(MoveResult.Actor, map.checkMove(actor.getX(), actor.getY()));
        // a position past the edge is the last one on the map
        actor.setBaseInfo(7, (short) 800);
        assertEquals(799, actor.getX());
    }
}
