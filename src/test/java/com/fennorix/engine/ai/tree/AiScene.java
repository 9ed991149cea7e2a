package com.fennorix.engine.ai.tree;

import static com.fennorix.app.StartMain.loop;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Scene 0 for the AI and particle tests: an 800x480 open map, the player (template 0, no AI) at (400, 240) and
 * actors i = 1..n of template i with 4 custom values each, whose AI files scene/ai/i.ai the test writes; the last
 * animation block holds the particles' frame. Effect 0 group 0 of scene/particle/particle.bin: one particle moving
 * right 4 px a frame for 10 frames.
 */
public final class AiScene
{
    public final TestAssets assets = new TestAssets();
    /** Gravity on the map, with a floor (127 walls) in row 20: the ground is y 319. */
    public boolean gravity;
    /** The actors' flags (1: solid, marked on the map). */
    public int flags = 28;

    /** actors as {x, y, facing}; starts the game and enters the scene. */
    public GameFacade start(int[]... actors) throws Exception
    {
        // Template 0 is the player, so n actors need n + 1 templates.
        int templates = actors.length + 1;
        TestScenes.templates(assets, templates);
        TestScenes.gameData(assets, 0, 0, null);
        // actor blocks can host particles; the last block is the particle's frame
        TestScenes.animation(assets, "animation/animation.bin", templates + 1, templates);
        // Fields are read back in exactly this order; one field out of place shifts every later
        // one.
        DataOutputStream o = assets.file("scene/particle/particle.bin");
        o.writeInt(1);
        o.writeShort(1);
        o.writeShort(1);
        // Points at the last animation block, the particle's frame.
        o.writeShort(templates);
        o.writeShort(0);
        o.writeShort(0);
        o.writeByte(0);
        o.writeInt(0);
        short[] emitter = { 0, 0, 4, 0, 0, 0, 0, 2, 0, 0 };
        for (short s : emitter)
            o.writeShort(s);
        o.writeByte(0);
        o.writeInt(0);
        o.writeInt(10);
        o.writeByte(0);
        o.writeBoolean(false);
        o.writeBoolean(false);
        o.close();
        // The map is 50x30 tiles over 800x480, so tiles are 16 px. The floor in row 20 gives
        // ground y 20 * 16 - 1 = 319; -1 means no floor.
        TestScenes.map(assets, 0, 50, 30, -1, gravity ? 20 : -1, gravity);
        int[][] placed = new int[templates][];
        placed[0] = new int[] { 0, 0, 400, 240, 1, -1, 24 };
        for (int i = 1; i < templates; i++)
            placed[i] = new int[] { 6, i, actors[i - 1][0], actors[i - 1][1], actors[i - 1][2], -1, flags };
        TestScenes.scene(assets, 0, placed);
        // The scene needs a script file; an empty one adds no rules.
        TestScenes.empty(assets, "scene/script/0.script");
        GameFacade engine = TestScenes.start(assets);
        TestScenes.newGame(engine, 0);
        return engine;
    }

    /** Starts the AI file of template t: rule count. */
    public DataOutputStream ai(int t, int rules) throws IOException
    {
        DataOutputStream o = assets.file("scene/ai/" + t + ".ai");
        o.writeShort(rules);
        return o;
    }

    /** A rule head: type (0 parallel, 1 else, 2 if, 3 else-if), combine (0 and, 1 or), condition count. */
    public static void rule(DataOutputStream o, int type, int combine, int conditions) throws IOException
    {
        o.writeByte(type);
        o.writeByte(combine);
        o.writeShort(conditions);
    }

    /** PropertyCondition (4) on the actor's own custom value c: c op value (op 0 is ==). */
    public static void custom(DataOutputStream o, int c, int op, int value) throws IOException
    {
        o.writeShort(4);
        o.writeShort(-2);
        o.writeShort(c);
        o.writeByte(op);
        o.writeInt(value);
    }

    /** AdjustAttribute (4) on the actor's own custom value c: op 0 adds, 1 sets. */
    public static void adjust(DataOutputStream o, int c, int op, int value) throws IOException
    {
        o.writeShort(4);
        o.writeShort(-2);
        o.writeShort(c);
        o.writeByte(op);
        o.writeInt(value);
        o.writeInt(0);
    }

    /** Runs frames of the game screen until at least n more have run; returns how many ran. */
    public static int frames(GameFacade engine, int n)
    {
        int s = engine.state;
        // Capped at 1000 rounds so a stalled game screen ends the wait instead of hanging. Callers
        // use the returned count, which may exceed n.
        for (int i = 0; i < 1000 && engine.state < s + n; i++)
            loop(20);
        return engine.state - s;
    }

    public static Actor actor(int i)
    {
        // Index 0 is the player; actors follow in the order start placed them.
        return SpriteManager.getBaseSprite().getStage().getSpriteAt(i);
    }
}
