package com.fennorix.engine.ai.tree;

import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertNotSame;

import com.fennorix.TestAssets;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/**
 * Scene 0 for the AI and particle tests: an 800x480 open map, the player (template 0, no AI) at (400, 240) and
 * actors i = 1..n of template i with 4 custom values each, whose AI files scene/ai/i.ai the test writes; the last
 * animation block holds the particles' frame. Effect 0 group 0 of scene/particle/particle.bin: one particle moving
 * right 4 px a frame for 10 frames.
 */
public final class AiScene
{
    public final TestAssets assets = new TestAssets();

    /** actors as {x, y, facing}; starts the game and enters the scene. */
    public GameFacade start(int[]... actors) throws Exception
    {
        int templates = actors.length + 1;
        DataOutputStream o = assets.file("scene/scene.bin");
        o.writeByte(1);
        o.writeInt(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(0);
        o.writeShort(templates);
        for (int t = 0; t < templates; t++) {
            o.writeShort(2);
            for (int a = 0; a < 2; a++) {
                o.writeBoolean(false);
                o.writeByte(4);
                for (int d = 0; d < 4; d++)
                    o.writeShort(0);
            }
        }
        o.close();
        o = assets.file("scene/gamedata/gamedata.bin");
        o.writeInt(1);
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeByte(0);
        for (int i = 0; i < 12; i++)
            o.writeShort(0);
        for (int t = 0; t < 14; t++) {
            o.writeShort(t == 8 ? 1 : 0);
            if (t == 8) {
                o.writeByte(0);
                o.writeInt(0);
                for (int i = 0; i < 76; i++)
                    o.writeInt(0);
            }
        }
        o.close();
        // actor blocks: a 16x16 frame with an event record (so it can host particles); then the particle's frame
        o = assets.file("animation/animation.bin");
        o.writeShort(0);
        o.writeShort(templates + 1);
        for (int b = 0; b <= templates; b++) {
            o.writeShort(1);
            o.writeShort(1);
            short[] rects = { -8, -16, 16, 16, -8, -16, 16, 16, -8, -8, 16, 8 };
            for (short s : rects)
                o.writeShort(s);
            o.writeByte(0);
            o.writeBoolean(b < templates);
            if (b < templates) {
                o.write(new byte[] { 0, -1, -1, -1, 0, 0, 0, 0 });
                o.writeShort(0);
                o.writeShort(0);
                o.writeShort(0);
                o.write(new byte[] { 0, 0, 0 });
                o.writeInt(-1);
                o.writeInt(0);
                o.writeByte(0);
            }
            o.writeShort(16);
            o.writeShort(16);
            o.writeShort(0);
        }
        o.close();
        o = assets.file("scene/particle/particle.bin");
        o.writeInt(1);
        o.writeShort(1);
        o.writeShort(1);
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
        o = assets.file("scene/ai/0.ai");
        o.writeShort(0);
        o.close();
        o = assets.file("scene/map/0.map");
        o.writeShort(16);
        o.writeShort(16);
        o.writeShort(50);
        o.writeShort(30);
        o.writeByte(3);
        o.write(new byte[3 * 50 * 30]);
        o.writeBoolean(false);
        o.writeByte(0);
        o.writeShort(0);
        o.writeInt(0);
        for (int i = 0; i < 4; i++)
            o.writeShort(0);
        o.close();
        o = assets.file("scene/0.scene");
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(templates);
        for (int i = 0; i < templates; i++) {
            int[] v = i == 0 ? new int[] { 400, 240, 1 } : actors[i - 1];
            // class (0 player, 6 plain actor), index, type, hit box, x, y, action, template, frame, group, shape,
            // facing, step 4, move direction, no rule group, flags 8|16 (and 4: always updated)
            short[] state = { (short) (i == 0 ? 0 : 6), (short) i, 1, 0, 0, 16, 16, (short) v[0], (short) v[1], 0,
                    (short) i, 0, (short) i, 0, (short) v[2], 4, (short) v[2], -1, (short) (i == 0 ? 24 : 28), 0 };
            o.writeShort(state.length);
            for (short s : state)
                o.writeShort(s);
            o.writeShort(4);
            for (int c = 0; c < 4; c++)
                o.writeInt(0);
        }
        o.close();
        o = assets.file("scene/script/0.script");
        o.writeShort(0);
        o.close();
        o = assets.file("scene/path/path.bin");
        o.writeInt(0);
        o.close();
        o = assets.file("scene/gamedata/animation.bin");
        o.writeInt(0);
        o.close();
        // once the scene is loaded, its status shows a new game form
        o = assets.file("ui/ui.js");
        o.write(("function hs_main(e) { e.setJsGameLoadEventHandler('ai_p', 'ai_s', 'ai_c'); engine = e; }\n"
                + "function ai_p(p) {}\nfunction ai_c() {}\nfunction ai_s(s, h) { engine.showGameEngineForm(); }\n")
                .getBytes("UTF-8"));
        o.close();
        assets.install(RuntimeEnvironment.getApplication());
        launch();
        GameFacade engine = GameFacade.getInstance();
        Object form = engine.getGameForm();
        engine.newGameLoad(0, 0);
        for (int i = 0; i < 500 && engine.getGameForm() == form; i++)
            loop(20);
        assertNotSame(form, engine.getGameForm());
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
        for (int i = 0; i < 1000 && engine.state < s + n; i++)
            loop(20);
        return engine.state - s;
    }

    public static Actor actor(int i)
    {
        return SpriteManager.getBaseSprite().getStage().getSpriteAt(i);
    }
}
