/*
 * Loads every particle effect from the particle asset and manages one shared list of particles.
 * That list holds dead and live particles alike. spawnEffect starts one particle for each emitter
 * in a group, reusing dead ones before creating new ones. updateParticles and renderAll run every
 * live particle each tick and frame. attach must supply the AnimationData before particles are
 * created, because each new particle animates against it.
 */
package com.fennorix.engine.particle;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.resource.Assets;
import com.fennorix.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ParticleManager extends AiAgent
{
  private ArrayList particles = new ArrayList();
  private AnimationData scene;
  private ParticleEffect[] effects;

  /**
   * Returns the number of emitters, which is the number of particles started. Example: with the
   * list [alive, dead, alive] and two emitters, emitter 0 reuses index 1. Emitter 1 then finds no
   * dead particle from index 1 on, so it appends a new one.
   */
  private int spawnGroup(ParticleGroup group, Actor host, Actor target, int x, int y, boolean followHost, boolean applyRotation)
  {
    int exhausted = 0;
    ParticleEmitter[] emitters = group.getEmitters();
    for (int k = 0; k < emitters.length; k++)
    {
      Particle particle = null;
      // reuse a dead particle; once none is left, new ones are created
      if (exhausted == 0)
      {
        int m = k;
        while (true)
        {
          if (m >= this.particles.size())
          {
            particle = null;
          }
          else
          {
            particle = (Particle)this.particles.get(m);
            if (particle.isAlive())
            {
              m++;
              continue;
            }
          }
          if (particle == null)
            exhausted = 1;
          break;
        }
      }
      if (exhausted != 0)
      {
        particle = new Particle(this.scene);
        this.particles.add(particle);
      }
      particle.init((short)x, (short)y, emitters[k], host, target, followHost, applyRotation);
    }
    return emitters.length;
  }

  /**
   * With atPosition set, x and y are used directly. Otherwise the host's current frame must have
   * extra data and a non-empty rectangle, or nothing spawns and the result is 0.
   */
  public final int spawnEffect(int effect, int groupIndex, int x, int y, Actor host, Actor target, boolean followHost, boolean applyRotation, boolean atPosition)
  {
    ParticleGroup group = this.effects[effect].getGroup(groupIndex);
    if (atPosition)
    {
      return spawnGroup(group, host, target, x, y, followHost, applyRotation);
    }
    else
    {
      SceneFrame frame = host.getCurrentFrame();
      if (frame.hasExtra())
      {
        Rect rect = host.getRectFor(frame);
        if (!rect.isEmpty())
        {
          short spawnX;
          short spawnY;
          // Integer.MIN_VALUE in either coordinate means the spawn point is the centre of the
          // host's rectangle.
          if ((x == Integer.MIN_VALUE) || (y == Integer.MIN_VALUE))
          {
            spawnX = (short)(rect.x + (rect.width >> 1));
            spawnY = (short)(rect.y + (rect.height >> 1));
          }
          else
          {
            spawnX = (short)x;
            spawnY = (short)y;
          }
          return spawnGroup(group, host, target, spawnX, spawnY, followHost, applyRotation);
        }
      }
    }
    return 0;
  }

  @Override
  public final void release()
  {
    for (int i = 0; i < this.effects.length; i++)
    {
      this.effects[i].release();
      this.effects[i] = null;
    }
    this.effects = null;
    for (int j = 0; j < this.particles.size(); ++j)
      ((Particle)this.particles.get(j)).release();
    this.particles.clear();
    this.particles = null;
  }

  /**
   * Kills only the host's particles that are still waiting for their start offset. Particles that
   * have already appeared keep running.
   */
  public final void stopFor(Actor host)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle particle = (Particle)this.particles.get(j);
      if (particle.getHost() == host)
        if (particle.isAlive())
          if (particle.isDelayed())
            particle.reset(false);
    }
  }

  public final void updateParticles(SpriteManager sprites)
  {
    // The size is read once before the loop. Particles appended during this pass by child spawns
    // wait until the next pass, but a reused particle further along the list is updated in this
    // pass.
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle particle = (Particle)this.particles.get(j);
      if (particle.isAlive())
        particle.update(sprites, this.particles);
    }
  }

  public final void renderAll(Graphics g, int cameraX, int cameraY, int viewX, int viewY, int viewWidth, int viewHeight)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle particle = (Particle)this.particles.get(j);
      // Particles whose point position lies outside the given view rectangle are skipped.
      if ((particle.isAlive()) && (particle.collidesWith(viewX, viewY, viewWidth, viewHeight)))
        particle.render(g, cameraX, cameraY);
    }
  }

  @Override
  public final void attach(Object value)
  {
    if ((value instanceof AnimationData))
      this.scene = ((AnimationData)value);
  }

  @Override
  public final void load()
  {
    try
    {
      InputStream stream = Assets.open("scene/particle/particle.bin");
      DataInputStream in = new DataInputStream(stream);
      // The asset holds an int count followed by the effects in sequence. An exception is printed
      // and ignored, so effects may be null or partly filled, and the agent is still registered.
      int i = in.readInt();
      this.effects = new ParticleEffect[i];
      for (int j = 0; j < i; j++)
      {
        this.effects[j] = new ParticleEffect(this);
        this.effects[j].load(in);
      }
      in.close();
      stream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.register(this);
  }

  /**
   * Kills every live particle but keeps them all in the list for reuse.
   */
  public final void stopAll()
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle particle = (Particle)this.particles.get(j);
      if (particle.isAlive())
        particle.reset(false);
    }
  }

  public final ArrayList getParticles()
  {
    return this.particles;
  }

  /**
   * Unlike stopAll, this releases the particles and empties the list, so later spawns must create
   * new ones.
   */
  public final void clearParticles()
  {
    for (int i = 0; i < this.particles.size(); i++)
      ((Particle)this.particles.get(i)).release();
    this.particles.clear();
  }
}
