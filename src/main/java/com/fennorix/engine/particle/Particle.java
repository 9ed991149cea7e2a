/*
 * Simulates one pooled particle. init ties it to an emitter, a host actor and an optional target,
 * and sets its starting velocity. After that, ParticleManager calls update once per tick and
 * render once per frame for as long as isAlive holds. mode selects the animation being played: 0
 * while flying, 1 after a hit, and 2 once the duration or the animation runs out. Other code
 * writes the requested mode into state, and the next update copies it into mode. The particle dies
 * when it leaves the screen or when its mode 1 or 2 animation ends, and the manager can then reuse
 * it.
 */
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
  /**
   * Ticks since init. reset sets it to -1, so the first update brings it to 0 and the start offset
   * counts from there.
   */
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
  /**
   * The requested mode. It is written by update, by ParticleListener and by overlapping particles,
   * and takes effect at the start of the next update.
   */
  int state;
  ParticleEmitter config;
  private Actor host;
  private Actor target;
  private AnimationData scene;
  private Animator animator;
  /**
   * Passed to the host's attackTargets so that a hit on an actor can switch this particle to state
   * 1.
   */
  private PairProcessor listener = new ParticleListener(this);

  public Particle(AnimationData data)
  {
    this.scene = data;
    this.animator = new Animator(data);
  }

  /**
   * Child effects spawn at this particle's position, cut to short, and keep the same host. A null
   * spawner means the emitter defined no child for that event.
   */
  void spawnChild(ParticleSpawner spawner)
  {
    if (spawner != null)
      spawner.spawn(this.host, (short)this.posX, (short)this.posY);
  }

  /**
   * Sets velocityX and velocityY to a vector of length speed. With a target, the vector points
   * from (fromX, fromY) at the target's stateValues[7] and [8]. Example without a target: speed 4
   * and an emitter angle of 90 give about (0, 4).
   */
  private void setVelocity(short fromX, short fromY, Actor target, double speed)
  {
    if (target != null)
    {
      short targetX = target.stateValues[7];
      short targetY = target.stateValues[8];
      double d = Math.atan2(targetY - fromY, targetX - fromX);
      // Shifts the atan2 result from (-π, 0) into the range [0, 2π). Cosine and sine give the same
      // values either way.
      if (d < 0.0D)
        d += 6.283185307179586D;
      this.velocityX = (float)(speed * Math.cos(d));
      this.velocityY = (float)(speed * Math.sin(d));
    }
    else
    {
      // no target: the emitter value is an angle in degrees
      double d = this.config.getVelocityY() * Math.PI / 180.0D;
      this.velocityX = (float)(speed * Math.cos(d));
      this.velocityY = (float)(speed * Math.sin(d));
    }
  }

  /**
   * Used by blend types 2 and 3. An axis that follows the host is pinned to the host centre plus
   * the emit offset. The other axis accelerates by the emitter's scale and then moves by its
   * velocity.
   */
  private void moveStep(boolean followX, boolean followY)
  {
    int i;
    if (!followX)
    {
      this.velocityX += this.config.getScaleX();
      this.posX += this.velocityX;
    }
    else
    {
      i = this.host.getCenterX();
      // Integer.MIN_VALUE from getCenterX marks a missing centre, so the host's plain X position
      // is used instead.
      if (i == Integer.MIN_VALUE)
        i = (int)this.host.getX();
      this.posX = (i + this.config.getEmitWidth());
    }
    if (!followY)
    {
      this.velocityY += this.config.getScaleY();
      this.posY += this.velocityY;
    }
    else
    {
      i = this.host.getCenterY();
      if (i == Integer.MIN_VALUE)
        i = (int)this.host.getY();
      this.posY = (i + this.config.getEmitHeight());
    }
    if (!isInsideScreen())
      this.alive = false;
  }

  /**
   * Reports whether the particle is still within bounds. With flag 32, the raw position is tested
   * against the whole map of the host. Otherwise the position is made relative to the camera minus
   * the margin and tested against the view size. Example: camera x 100, margin 16, posX 90 gives x
   * = 90 - 84 = 6.
   */
  private boolean isInsideScreen()
  {
    int x;
    int y;
    int width;
    int height;
    int left = CollisionMap.getCameraX() - CollisionMap.getMarginX();
    int top = CollisionMap.getCameraY() - CollisionMap.getMarginY();
    if (this.config.hasFlag(32))
    {
      CollisionMap map = this.host.getMap();
      x = (int)this.posX;
      y = (int)this.posY;
      width = map.getWidth();
      height = map.getHeight();
    }
    else
    {
      x = (int)(this.posX - left);
      y = (int)(this.posY - top);
      width = CollisionMap.getViewWidth();
      height = CollisionMap.getViewHeight();
    }
    return DigitMath.isInside(x, y, 0, 0, width, height);
  }

  @Override
  public final void release()
  {
    this.alive = false;
    this.config = null;
    this.animator.release();
    this.animator = null;
  }

  /**
   * One simulation tick. It takes no effect while age is below the start offset. At exactly a
   * non-zero start offset, it only moves the particle to the centre of the host frame's rectangle.
   * On later ticks it animates, attacks, moves and checks for hits. particles is the manager's
   * full list and is used for particle-to-particle overlap.
   */
  public final void update(SpriteManager sprites, ArrayList particles)
  {
    // Applying a requested state here, rather than where it is set, restarts the new mode's
    // animation from its first frame.
    if (this.mode != this.state)
    {
      this.mode = this.state;
      this.animator.reset();
    }
    this.age += 1;
    short startOffset = this.config.getStartOffset();
    int duration = this.config.getDuration();
    if (this.age >= startOffset)
      if ((this.age == startOffset) && (startOffset != 0))
      {
        SceneFrame hostFrame = this.host.getCurrentFrame();
        if (hostFrame.hasExtra())
        {
          Rect rect = this.host.getRectFor(hostFrame);
          if (!rect.isEmpty())
          {
            // Centre of the host rectangle. Example: x 10 and width 20 give 10 + 10 = 20, and the
            // emit offsets are then added.
            short centerX = (short)(rect.x + (rect.width >> 1));
            short centerY = (short)(rect.y + (rect.height >> 1));
            this.posX = (centerX + this.config.getEmitWidth());
            this.posY = (centerY + this.config.getEmitHeight());
          }
        }
      }
      else
      {
        // duration already includes the start offset, and a negative duration never ends the
        // particle this way. Only a flying particle expires here, moving to mode 2 and firing the
        // secondary spawn.
        if ((this.age == duration) && (duration >= 0) && (this.mode == 0))
        {
          this.state = 2;
          spawnChild(this.config.getSecondarySpawn());
        }
        // The frame is fetched before advance is called for this tick.
        SceneFrame frame = this.config.getSprite(this.animator, this.mode);
        this.config.advance(this.animator, this.mode);
        // Attack strength is the emitter lifetime, plus host property 5 when followHost is set and
        // host property 7 when applyRotation is set. A host without property values adds nothing.
        int power = this.config.getLifetime();
        if ((this.followHost) && (this.host.propertyValues != null))
          power += this.host.propertyValues[5];
        if ((this.applyRotation) && (this.host.propertyValues != null))
          power += this.host.propertyValues[7];
        if (frame != null)
        {
          if (frame.hasExtra())
            execute(sprites, frame);
          boolean newAnim = this.config.hasFlag(64);
          boolean freeze = this.config.hasFlag(256);
          boolean onTarget = this.config.hasFlag(128);
          int variance = this.config.hasFlag(512) ? this.host.getVariance(power) : power;
          // The host applies this frame at the particle position. Hits come back through listener,
          // which may switch state to 1.
          this.host.attackTargets(frame, (byte)0, variance, (short)this.posX, (short)this.posY, (short)-1, freeze, onTarget, newAnim, this.listener);
          // With flag 4, without flag 8, and outside mode 1, this particle checks its frame
          // rectangle against every other live particle's current frame rectangle.
          if ((this.config.hasFlag(4)) && (!this.config.hasFlag(8)) && (this.mode != 1))
          {
            Rect rect = frame.borrowScratchA((short)this.posX, (short)this.posY, (short)-1);
            int count = particles.size();
            for (int m = 0; m < count; m++)
            {
              Particle other = (Particle)particles.get(m);
              if ((other == this) || (!other.alive))
                continue;
              SceneFrame otherFrame = other.config.getSprite(other.animator, other.mode);
              if ((otherFrame == null) || (!rect.intersects(otherFrame.borrowScratchB((short)other.posX, (short)other.posY, (short)-1))))
                continue;
              // Only the first overlap moves this particle to state 1 and spawns its primary
              // child. The other particle is switched as well, but only if it could collide by the
              // same rule and is not already in state 1.
              if (this.state != 1)
              {
                this.state = 1;
                spawnChild(this.config.getPrimarySpawn());
              }
              if ((!other.config.hasFlag(4)) || (other.config.hasFlag(8)) || (other.mode == 1) || (other.state == 1))
                continue;
              other.state = 1;
              other.spawnChild(other.config.getPrimarySpawn());
            }
          }
        }
        // With flag 16, the particle moves with the camera scroll.
        if (this.config.hasFlag(16))
        {
          CollisionMap map = this.host.getMap();
          short interval = CollisionMap.getScrollInterval();
          int step = CollisionMap.getScrollStep();
          // The global state value serves as a tick counter. A step is applied only on ticks that
          // are a multiple of the interval, and never while the interval is 0 or less.
          int tick = GameFacade.getInstance().state;
          switch (CollisionMap.getScrollDirection())
          {
          default:
            // Adding the camera's movement since the previous tick keeps the particle at the same
            // spot on screen.
            this.posX += (CollisionMap.getCameraX() - CollisionMap.getPrevCameraX());
            this.posY += (CollisionMap.getCameraY() - CollisionMap.getPrevCameraY());
            break;
          case 0:
            // Each direction steps only while the camera has not reached that edge of the map: the
            // top or left at 0, and the bottom or right at the map height or width.
            if ((CollisionMap.getCameraY() > 0) && (interval > 0) && (tick % interval == 0))
              this.posY -= step;
            break;
          case 1:
            if ((CollisionMap.getCameraBottom() < map.getHeight()) && (interval > 0) && (tick % interval == 0))
              this.posY += step;
            break;
          case 2:
            if ((CollisionMap.getCameraX() > 0) && (interval > 0) && (tick % interval == 0))
              this.posX -= step;
            break;
          case 3:
            if ((CollisionMap.getCameraRight() < map.getWidth()) && (interval > 0) && (tick % interval == 0))
              this.posX += step;
            break;
          }
        }
        // Only mode 0 moves the particle and tests for hits. Modes 1 and 2 just wait for their
        // animations to finish.
        switch (this.mode)
        {
        case 0:
          // Compared after the move so that the placement test knows whether y decreased during
          // this tick.
          float lastY = this.posY;
          Actor goal;
          switch (this.config.getBlendType())
          {
          // Blend types 0 and 4 add the emitter scale as acceleration to the velocity and then add
          // the velocity to the position. Blend types not listed in this switch leave the particle
          // where it is.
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
            goal = this.target;
            // Speed grows by scaleX each tick, and the direction is aimed at the goal again every
            // tick, so the particle bends towards a goal that is moving.
            this.speed += this.config.getScaleX();
            if (goal == null)
              goal = SpriteManager.getBaseSprite();
            int dx = (int)(goal.stateValues[7] - this.posX);
            int dy = (int)(goal.stateValues[8] - this.posY);
            double d = Math.atan2(dy, dx);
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
          // Unless flag 2 is set, the end or first loop of the flying animation finishes the
          // particle through mode 2. The break skips the hit test on that tick.
          if ((!this.config.hasFlag(2)) && ((this.animator.hasLooped()) || (this.animator.isFinished())))
          {
            this.state = 2;
            spawnChild(this.config.getSecondarySpawn());
            break;
          }
          boolean hit = false;
          // A tile-layer value of 127 at the particle position always counts as a hit. Otherwise a
          // hit needs flag 1 and a positive placement test from sprites.
          if (sprites.getTileMap().getValueAt((byte)2, (short)this.posX, (short)this.posY) == 127)
            hit = true;
          else
            hit = (this.config.hasFlag(1)) && (sprites.canPlaceAt((int)this.posX, (int)this.posY, this.posY < lastY));
          if (hit)
          {
            this.state = 1;
            spawnChild(this.config.getPrimarySpawn());
          }
          break;
        case 1:
          // A missing mode 1 or mode 2 animation ends the particle on the first tick it spends in
          // that mode.
          if ((this.config.getAnimation(1) != null) && (!this.animator.isFinished()))
            break;
          this.alive = false;
          break;
        case 2:
          if ((this.config.getAnimation(2) != null) && (!this.animator.isFinished()))
            break;
          this.alive = false;
        }
      }
  }

  /**
   * Draws nothing while the particle is delayed. The animation for the current mode is drawn at
   * the position relative to the camera.
   */
  public final void render(Graphics g, int cameraX, int cameraY)
  {
    if (this.age >= this.config.getStartOffset())
      this.config.draw(g, this.animator, this.mode, (int)(this.posX - cameraX), (int)(this.posY - cameraY));
  }

  /**
   * Makes a particle, new or dead, active for the given emitter. Its position is the spawn point
   * plus the emit offsets. The initial velocity depends on the blend type, and the emitter's
   * frames are bound to this particle's scene blocks.
   */
  public final void init(short x, short y, ParticleEmitter emitter, Actor host, Actor target, boolean followHost, boolean applyRotation)
  {
    this.config = emitter;
    reset(true);
    this.host = host;
    this.target = target;
    this.followHost = followHost;
    this.applyRotation = applyRotation;
    this.posX = (x + emitter.getEmitWidth());
    this.posY = (y + emitter.getEmitHeight());
    short startX = (short)this.posX;
    short startY = (short)this.posY;
    switch (emitter.getBlendType())
    {
    case 0:
    case 2:
    case 3:
      setVelocity(startX, startY, target, emitter.getVelocityX());
      break;
    case 1:
      // Only the local target falls back to the base sprite. The target field keeps the value that
      // was passed in, and update repeats the same fallback every tick.
      if (target == null)
        target = SpriteManager.getBaseSprite();
      setVelocity(startX, startY, target, emitter.getVelocityX());
      this.speed = emitter.getVelocityX();
      break;
    case 4:
      // speed chosen so the target is reached when the duration ends
      Actor goal;
      if (target != null)
        goal = target;
      else
        goal = SpriteManager.getBaseSprite();
      int dx = goal.stateValues[7] - startX;
      int dy = goal.stateValues[8] - startY;
      // Example: dx 30 and dy 40 give a distance of 50. With a duration of 10, the speed is 5 per
      // tick.
      float f = (float)Math.sqrt(dx * dx + dy * dy) / emitter.getDuration();
      setVelocity(startX, startY, goal, f);
    }
    emitter.bindAtlas(this.scene.getBlocks());
  }

  /**
   * With alive set to false, this is how the manager kills a particle and leaves it ready for
   * reuse. init passes true.
   */
  public final void reset(boolean alive)
  {
    this.alive = alive;
    this.age = -1;
    this.mode = 0;
    this.state = 0;
    this.animator.reset();
  }

  /**
   * Tests only the particle's point position against the rectangle, not its frame size.
   */
  public final boolean collidesWith(int x, int y, int width, int height)
  {
    return DigitMath.isInside((int)this.posX, (int)this.posY, x, y, width, height);
  }

  @Override
  public final short getY()
  {
    return (short)this.posY;
  }

  @Override
  public final short getX()
  {
    return (short)this.posX;
  }

  public final boolean isAlive()
  {
    return this.alive;
  }

  /**
   * True before the first update and until age reaches the start offset. stopFor uses it to cancel
   * only particles that have not yet appeared.
   */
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
