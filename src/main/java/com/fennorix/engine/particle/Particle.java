package com.fennorix.engine.particle;

import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.PairProcessor;
import com.fennorix.engine.actor.effect.ActorEffect;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.Animator;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

import java.util.ArrayList;

public final class Particle extends ActorEffect
  implements GameListener
{
  private int age;
  private boolean alive;
  private float posX;
  private float posY;
  private float velocityX;
  private float velocityY;
  private float speed;
  private boolean followHost;
  private boolean applyRotation;
  int mode = -1;
  int state;
  ParticleEmitter config;
  private Actor host;
  private Actor target;
  private AnimationData scene;
  private Animator pathBuffer;
  private PairProcessor listener = new ParticleListener(this);

  public Particle(AnimationData paramAnimationData)
  {
    this.scene = paramAnimationData;
    this.pathBuffer = new Animator(paramAnimationData);
  }

  void spawnChild(ParticleSpawner paramParticleSpawner)
  {
    if (paramParticleSpawner != null)
      paramParticleSpawner.spawn(this.host, (short)(int)this.posX, (short)(int)this.posY);
  }

  private void setVelocity(short paramShort1, short paramShort2, Actor paramActor, double paramDouble)
  {
    if (paramActor != null)
    {
      short s1 = paramActor.stateValues[7];
      short s2 = paramActor.stateValues[8];
      double d = Math.atan2(s2 - paramShort2, s1 - paramShort1);
      if (d < 0.0D)
        d += 6.283185307179586D;
      this.velocityX = (float)(paramDouble * Math.cos(d));
      this.velocityY = (float)(paramDouble * Math.sin(d));
    }
    else
    {
      // no target: the emitter value is an angle in degrees
      double d = this.config.getVelocityY() * 3.141592653589793D / 180.0D;
      this.velocityX = (float)(paramDouble * Math.cos(d));
      this.velocityY = (float)(paramDouble * Math.sin(d));
    }
  }

  private void moveStep(boolean paramBoolean1, boolean paramBoolean2)
  {
    int i;
    if (!paramBoolean1)
    {
      this.velocityX += this.config.getScaleX();
      this.posX += this.velocityX;
    }
    else
    {
      i = this.host.getCenterX();
      if (i == -2147483648)
        i = (int)this.host.getX();
      this.posX = (i + this.config.getEmitWidth());
    }
    if (!paramBoolean2)
    {
      this.velocityY += this.config.getScaleY();
      this.posY += this.velocityY;
    }
    else
    {
      i = this.host.getCenterY();
      if (i == -2147483648)
        i = (int)this.host.getY();
      this.posY = (i + this.config.getEmitHeight());
    }
    if (!isInsideScreen())
      this.alive = false;
  }

  private boolean isInsideScreen()
  {
    int i;
    int j;
    int k;
    int m;
    int n = CollisionMap.getCameraX() - CollisionMap.getMarginX();
    int i1 = CollisionMap.getCameraY() - CollisionMap.getMarginY();
    if (this.config.hasFlag(32))
    {
      CollisionMap localCollisionMap = this.host.getMap();
      i = (int)this.posX;
      j = (int)this.posY;
      k = localCollisionMap.getWidth();
      m = localCollisionMap.getHeight();
    }
    else
    {
      i = (int)(this.posX - n);
      j = (int)(this.posY - i1);
      k = CollisionMap.getViewWidth();
      m = CollisionMap.getViewHeight();
    }
    return DigitMath.isInside(i, j, 0, 0, k, m);
  }

  @Override
  public final void release()
  {
    this.alive = false;
    this.config = null;
    this.pathBuffer.release();
    this.pathBuffer = null;
  }

  public final void update(SpriteManager paramSpriteManager, ArrayList paramArrayList)
  {
    if (this.mode != this.state)
    {
      this.mode = this.state;
      this.pathBuffer.reset();
    }
    this.age += 1;
    short s1 = this.config.getStartOffset();
    int i = this.config.getDuration();
    if (this.age >= s1)
      if ((this.age == s1) && (s1 != 0))
      {
        SceneFrame localSceneFrame1 = this.host.getCurrentFrame();
        if (localSceneFrame1.hasExtra())
        {
          Rect localRect = this.host.getRectFor(localSceneFrame1);
          if (!localRect.isEmpty())
          {
            short s2 = (short)(localRect.x + (localRect.width >> 1));
            short s3 = (short)(localRect.y + (localRect.height >> 1));
            this.posX = (s2 + this.config.getEmitWidth());
            this.posY = (s3 + this.config.getEmitHeight());
          }
        }
      }
      else
      {
        if ((this.age == i) && (i >= 0) && (this.mode == 0))
        {
          this.state = 2;
          spawnChild(this.config.getSecondarySpawn());
        }
        SceneFrame localSceneFrame2 = this.config.getSprite(this.pathBuffer, this.mode);
        this.config.releaseFrame(this.pathBuffer, this.mode);
        int j = this.config.getLifetime();
        if ((this.followHost) && (this.host.propertyValues != null))
          j += this.host.propertyValues[5];
        if ((this.applyRotation) && (this.host.propertyValues != null))
          j += this.host.propertyValues[7];
        if (localSceneFrame2 != null)
        {
          if (localSceneFrame2.hasExtra())
            execute(paramSpriteManager, localSceneFrame2);
          boolean bool1 = this.config.hasFlag(64);
          boolean bool2 = this.config.hasFlag(256);
          boolean bool3 = this.config.hasFlag(128);
          int n = this.config.hasFlag(512) ? this.host.getVariance(j) : j;
          this.host.attackTargets(localSceneFrame2, (byte)0, n, (short)(int)this.posX, (short)(int)this.posY, (short)-1, bool2, bool3, bool1, this.listener);
          if ((this.config.hasFlag(4)) && (!this.config.hasFlag(8)) && (this.mode != 1))
          {
            Rect localRect = localSceneFrame2.borrowScratchA((short)(int)this.posX, (short)(int)this.posY, (short)-1);
            int k = paramArrayList.size();
            for (int m = 0; m < k; m++)
            {
              Particle localParticle = (Particle)paramArrayList.get(m);
              if ((localParticle == this) || (!localParticle.alive))
                continue;
              SceneFrame localSceneFrame3 = localParticle.config.getSprite(localParticle.pathBuffer, localParticle.mode);
              if ((localSceneFrame3 == null) || (!localRect.intersects(localSceneFrame3.borrowScratchB((short)(int)localParticle.posX, (short)(int)localParticle.posY, (short)-1))))
                continue;
              if (this.state != 1)
              {
                this.state = 1;
                spawnChild(this.config.getPrimarySpawn());
              }
              if ((!localParticle.config.hasFlag(4)) || (localParticle.config.hasFlag(8)) || (localParticle.mode == 1) || (localParticle.state == 1))
                continue;
              localParticle.state = 1;
              localParticle.spawnChild(localParticle.config.getPrimarySpawn());
            }
          }
        }
        if (this.config.hasFlag(16))
        {
          CollisionMap localCollisionMap = this.host.getMap();
          short s4 = CollisionMap.getScrollInterval();
          int i2 = CollisionMap.getScrollStep();
          int i3 = GameFacade.getInstance().state;
          switch (CollisionMap.getScrollDirection())
          {
          default:
            this.posX += (CollisionMap.getCameraX() - CollisionMap.getPrevCameraX());
            this.posY += (CollisionMap.getCameraY() - CollisionMap.getPrevCameraY());
            break;
          case 0:
            if ((CollisionMap.getCameraY() > 0) && (s4 > 0) && (i3 % s4 == 0))
              this.posY -= i2;
            break;
          case 1:
            if ((CollisionMap.getCameraBottom() < localCollisionMap.getHeight()) && (s4 > 0) && (i3 % s4 == 0))
              this.posY += i2;
            break;
          case 2:
            if ((CollisionMap.getCameraX() > 0) && (s4 > 0) && (i3 % s4 == 0))
              this.posX -= i2;
            break;
          case 3:
            if ((CollisionMap.getCameraRight() < localCollisionMap.getWidth()) && (s4 > 0) && (i3 % s4 == 0))
              this.posX += i2;
            break;
          }
        }
        switch (this.mode)
        {
        case 0:
          float f = this.posY;
          Actor localActor;
          switch (this.config.getBlendType())
          {
          case 0:
          case 4:
            this.velocityX += this.config.getScaleX();
            this.velocityY += this.config.getScaleY();
            this.posX += this.velocityX;
            this.posY += this.velocityY;
            if (!isInsideScreen())
              this.alive = false;
            break;
          case 1:
            // homing towards the target, or the base sprite when there is none
            localActor = this.target;
            this.speed += this.config.getScaleX();
            if (localActor == null)
              localActor = SpriteManager.getBaseSprite();
            int n = (int)((float)localActor.stateValues[7] - this.posX);
            int i1 = (int)((float)localActor.stateValues[8] - this.posY);
            double d = Math.atan2(i1, n);
            if (d < 0.0D)
              d += 6.283185307179586D;
            this.velocityX = (float)(this.speed * Math.cos(d));
            this.velocityY = (float)(Math.sin(d) * this.speed);
            this.posX += this.velocityX;
            this.posY += this.velocityY;
            if (!isInsideScreen())
              this.alive = false;
            break;
          case 2:
            moveStep(true, false);
            break;
          case 3:
            moveStep(false, true);
          }
          if ((!this.config.hasFlag(2)) && ((this.pathBuffer.hasLooped()) || (this.pathBuffer.isFinished())))
          {
            this.state = 2;
            spawnChild(this.config.getSecondarySpawn());
            break;
          }
          boolean bool4 = false;
          if (paramSpriteManager.getTileMap().getValueAt((byte)2, (short)this.posX, (short)this.posY) == 127)
            bool4 = true;
          else
            bool4 = (this.config.hasFlag(1)) && (paramSpriteManager.canPlaceAt((int)this.posX, (int)this.posY, this.posY < f));
          if (bool4)
          {
            this.state = 1;
            spawnChild(this.config.getPrimarySpawn());
          }
          break;
        case 1:
          if ((this.config.getAnimation(1) != null) && (!this.pathBuffer.isFinished()))
            break;
          this.alive = false;
          break;
        case 2:
          if ((this.config.getAnimation(2) != null) && (!this.pathBuffer.isFinished()))
            break;
          this.alive = false;
        }
      }
  }

  public final void render(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    if (this.age >= this.config.getStartOffset())
      this.config.draw(paramGraphics, this.pathBuffer, this.mode, (int)(this.posX - paramInt1), (int)(this.posY - paramInt2));
  }

  public final void init(short paramShort1, short paramShort2, ParticleEmitter paramParticleEmitter, Actor paramActor1, Actor paramActor2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.config = paramParticleEmitter;
    reset(true);
    this.host = paramActor1;
    this.target = paramActor2;
    this.followHost = paramBoolean1;
    this.applyRotation = paramBoolean2;
    this.posX = (paramShort1 + paramParticleEmitter.getEmitWidth());
    this.posY = (paramShort2 + paramParticleEmitter.getEmitHeight());
    short s1 = (short)(int)this.posX;
    short s2 = (short)(int)this.posY;
    switch (paramParticleEmitter.getBlendType())
    {
    case 0:
    case 2:
    case 3:
      setVelocity(s1, s2, paramActor2, paramParticleEmitter.getVelocityX());
      break;
    case 1:
      if (paramActor2 == null)
        paramActor2 = SpriteManager.getBaseSprite();
      setVelocity(s1, s2, paramActor2, paramParticleEmitter.getVelocityX());
      this.speed = paramParticleEmitter.getVelocityX();
      break;
    case 4:
      // speed chosen so the target is reached when the duration ends
      Actor localActor;
      if (paramActor2 != null)
        localActor = paramActor2;
      else
        localActor = SpriteManager.getBaseSprite();
      int i = localActor.stateValues[7] - s1;
      int j = localActor.stateValues[8] - s2;
      float f = (float)Math.sqrt(i * i + j * j) / paramParticleEmitter.getDuration();
      setVelocity(s1, s2, localActor, f);
    }
    paramParticleEmitter.bindAtlas(this.scene.getBlocks());
  }

  public final void reset(boolean paramBoolean)
  {
    this.alive = paramBoolean;
    this.age = -1;
    this.mode = 0;
    this.state = 0;
    ParticleEmitter localParticleEmitter = this.config;
    this.pathBuffer.reset();
  }

  public final boolean collidesWith(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = (int)this.posX;
    int j = paramInt1;
    int k = paramInt2;
    int m = paramInt3;
    int n = paramInt4;
    return DigitMath.isInside(i, (int)this.posY, j, k, m, n);
  }

  @Override
  public final short getY()
  {
    return (short)(int)this.posY;
  }

  @Override
  public final short getX()
  {
    return (short)(int)this.posX;
  }

  public final boolean resetCamera()
  {
    return this.alive;
  }

  public final boolean isDelayed()
  {
    return this.age < this.config.getStartOffset();
  }

  public final Actor getHost()
  {
    return this.host;
  }

  @Override
  public final void finish()
  {
    this.host.finish();
  }

  public final byte getLayer()
  {
    return this.config.getLoopMode();
  }
}
