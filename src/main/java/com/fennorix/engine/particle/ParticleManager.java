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

  private int spawnGroup(ParticleGroup paramParticleGroup, Actor paramActor1, Actor paramActor2, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    int j = 0;
    ParticleEmitter[] arrayOfParticleEmitter = paramParticleGroup.getEmitters();
    for (int k = 0; k < arrayOfParticleEmitter.length; k++)
    {
      Particle localObject = null;
      // reuse a dead particle; once none is left, new ones are created
      if (j == 0)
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
            if (localObject.resetCamera())
            {
              m++;
              continue;
            }
          }
          if (localObject == null)
            j = 1;
          break;
        }
      }
      if (j != 0)
      {
        localObject = new Particle(this.scene);
        this.particles.add(localObject);
      }
      localObject.init((short)paramInt1, (short)paramInt2, arrayOfParticleEmitter[k], paramActor1, paramActor2, paramBoolean1, paramBoolean2);
    }
    return arrayOfParticleEmitter.length;
  }

  public final int spawnEffect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, Actor paramActor1, Actor paramActor2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean)
  {
    ParticleGroup localParticleGroup = this.effects[paramInt1].getGroup(paramInt2);
    if (paramBoolean)
    {
      return spawnGroup(localParticleGroup, paramActor1, paramActor2, paramInt3, paramInt4, paramBoolean1, paramBoolean2);
    }
    else
    {
      SceneFrame localSceneFrame = paramActor1.getCurrentFrame();
      if (localSceneFrame.hasExtra())
      {
        Rect localRect = paramActor1.getRectFor(localSceneFrame);
        if (!localRect.isEmpty())
        {
          short s1;
          short s2;
          if ((paramInt3 == -2147483648) || (paramInt4 == -2147483648))
          {
            s1 = (short)(localRect.x + (localRect.width >> 1));
            s2 = (short)(localRect.y + (localRect.height >> 1));
          }
          else
          {
            s1 = (short)paramInt3;
            s2 = (short)paramInt4;
          }
          return spawnGroup(localParticleGroup, paramActor1, paramActor2, s1, s2, paramBoolean1, paramBoolean2);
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
        if (localParticle.resetCamera())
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
      if (localParticle.resetCamera())
        localParticle.update(paramSpriteManager, this.particles);
    }
  }

  public final void renderAll(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    int i = this.particles.size();
    for (int j = 0; j < i; j++)
    {
      Particle localParticle = (Particle)this.particles.get(j);
      if ((localParticle.resetCamera()) && (localParticle.collidesWith(paramInt3, paramInt4, paramInt5, paramInt6)))
        localParticle.render(paramGraphics, paramInt1, paramInt2);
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
      if (localParticle.resetCamera())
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
