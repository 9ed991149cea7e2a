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

  private int spawnGroup(ParticleGroup group, Actor host, Actor target, int x, int y, boolean followHost, boolean applyRotation)
  {
    int exhausted = 0;
    ParticleEmitter[] emitters = group.getEmitters();
    for (int k = 0; k < emitters.length; k++)
    {
      Particle localObject = null;
      // reuse a dead particle; once none is left, new ones are created
      if (exhausted == 0)
      {
        int m = k;
        while (true)
        {
          if (m >= this.particles.size())
          {
            localObject = null;
          }
          else
          {
            localObject = (Particle)this.particles.get(m);
            if (localObject.isAlive())
            {
              m++;
              continue;
            }
          }
          if (localObject == null)
            exhausted = 1;
          break;
        }
      }
      if (exhausted != 0)
      {
        localObject = new Particle(this.scene);
        this.particles.add(localObject);
      }
      localObject.init((short)x, (short)y, emitters[k], host, target, followHost, applyRotation);
    }
    return emitters.length;
  }

  public final int spawnEffect(int effect, int groupIndex, int x, int y, Actor host, Actor target, boolean followHost, boolean applyRotation, boolean atPosition)
  {
    ParticleGroup localParticleGroup = this.effects[effect].getGroup(groupIndex);
    if (atPosition)
    {
      return spawnGroup(localParticleGroup, host, target, x, y, followHost, applyRotation);
    }
    else
    {
      SceneFrame localSceneFrame = host.getCurrentFrame();
      if (localSceneFrame.hasExtra())
      {
        Rect localRect = host.getRectFor(localSceneFrame);
        if (!localRect.isEmpty())
        {
          short spawnX;
          short spawnY;
          if ((x == Integer.MIN_VALUE) || (y == Integer.MIN_VALUE))
          {
            spawnX = (short)(localRect.x + (localRect.width >> 1));
            spawnY = (short)(localRect.y + (localRect.height >> 1));
          }
          else
          {
            spawnX = (short)x;
            spawnY = (short)y;
          }
          return spawnGroup(localParticleGroup, host, target, spawnX, spawnY, followHost, applyRotation);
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

  public final void stopFor(Actor paramActor)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle localParticle = (Particle)this.particles.get(j);
      if (localParticle.getHost() == paramActor)
        if (localParticle.isAlive())
          if (localParticle.isDelayed())
            localParticle.reset(false);
    }
  }

  public final void updateParticles(SpriteManager paramSpriteManager)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle localParticle = (Particle)this.particles.get(j);
      if (localParticle.isAlive())
        localParticle.update(paramSpriteManager, this.particles);
    }
  }

  public final void renderAll(Graphics g, int cameraX, int cameraY, int viewX, int viewY, int viewWidth, int viewHeight)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle localParticle = (Particle)this.particles.get(j);
      if ((localParticle.isAlive()) && (localParticle.collidesWith(viewX, viewY, viewWidth, viewHeight)))
        localParticle.render(g, cameraX, cameraY);
    }
  }

  @Override
  public final void attach(Object paramObject)
  {
    if ((paramObject instanceof AnimationData))
      this.scene = ((AnimationData)paramObject);
  }

  @Override
  public final void load()
  {
    try
    {
      InputStream localInputStream = Assets.open("scene/particle/particle.bin");
      DataInputStream localDataInputStream = new DataInputStream(localInputStream);
      int i = localDataInputStream.readInt();
      this.effects = new ParticleEffect[i];
      for (int j = 0; j < i; j++)
      {
        this.effects[j] = new ParticleEffect(this);
        this.effects[j].load(localDataInputStream);
      }
      localDataInputStream.close();
      localInputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.register(this);
  }

  public final void stopAll()
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle localParticle = (Particle)this.particles.get(j);
      if (localParticle.isAlive())
        localParticle.reset(false);
    }
  }

  public final ArrayList getParticles()
  {
    return this.particles;
  }

  public final void clearParticles()
  {
    for (int i = 0; i < this.particles.size(); i++)
      ((Particle)this.particles.get(i)).release();
    this.particles.clear();
  }
}
