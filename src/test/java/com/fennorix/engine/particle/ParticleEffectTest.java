package com.fennorix.engine.particle;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.engine.ai.tree.AiScene.actor;
import static com.fennorix.engine.ai.tree.AiScene.adjust;
import static com.fennorix.engine.ai.tree.AiScene.custom;
import static com.fennorix.engine.ai.tree.AiScene.frames;
import static com.fennorix.engine.ai.tree.AiScene.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fennorix.engine.ai.tree.AiScene;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;

import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Particle effects (scene/particle/particle.bin), spawned by an AI terminal or by spawnEffect, moved each frame. */
@RunWith(RobolectricTestRunner.class)
public class ParticleEffectTest
{
    @After
    public void tearDown()
    {
        close();
    }

    @Test
    public void anEffectSpawnedByATerminalOrBySpawnEffectMovesAndEndsAfterItsLife() throws Exception
    {
        AiScene s = new AiScene();
        // actor 1, once (custom 0 == 0): effect 0 group 0 from its frame's centre, then custom 0 = 1
        DataOutputStream o = s.ai(1, 1);
        rule(o, 2, 0, 1);
        custom(o, 0, 0, 0);
        o.writeShort(2);
        o.writeShort(17);
        o.write(new byte[] { 0, 0, 0, 0, 0, 0, -1, -1, 0, 0, -1, -2, 0, 0, 0, 0 });
        adjust(o, 0, 1, 1);
        o.close();
        GameFacade engine = s.start(new int[] { 400, 100, 1 });
        // One frame runs actor 1's rule once, spawning one particle hosted by actor 1.
        frames(engine, 1);
        ParticleManager pm = (ParticleManager) engine.getResource(9);
        ArrayList particles = pm.getParticles();
        assertEquals(1, particles.size());
        Particle fromTerminal = (Particle) particles.get(0);
        assertSame(actor(1), fromTerminal.getHost());

        // A second effect at (100, 300), hosted by the player, appended after the terminal's
        // particle.
        pm.spawnEffect(0, 0, 100, 300, SpriteManager.getBaseSprite(), null, false, false, true);
        Particle spawned = (Particle) particles.get(1);
        assertEquals(100, spawned.getX());
        int x = fromTerminal.getX();
        // n is the number of frames actually run; both particles move 4 px right per frame.
        int n = frames(engine, 1);
        assertEquals(100 + 4 * n, spawned.getX());
        assertEquals(300, spawned.getY());
        assertEquals(x + 4 * n, fromTerminal.getX());
        assertTrue(spawned.isAlive());
        // 10 frames of life, then one more to end
        frames(engine, 12 - n);
        assertFalse(spawned.isAlive());
        assertFalse(fromTerminal.isAlive());
        // Custom 0 became 1 after the spawn, so the rule no longer holds and spawned only once.
        assertEquals(1, actor(1).customValues[0]);
    }
}
