/*
 * Holds one emitter's settings, read in a fixed binary order from the particle data. It also holds
 * up to three animations, indexed by the particle's mode. Particle calls getSprite, advance and
 * draw with its mode, so frames[0] plays while flying, frames[1] after a hit and frames[2] at
 * expiry. bindAtlas must run before any of those calls, because frames stays empty until it does.
 * Optional primary and secondary spawners start child effects on a hit and on expiry.
 */
package com.fennorix.engine.particle;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.scene.Animator;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneBlock;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParticleEmitter
  implements Executable, GameListener
{
  private short frameIndex;
  private short secondFrameIndex;
  private short thirdFrameIndex;
  private short atlasIndex;
  private short startOffset;
  private short emitWidth;
  private short emitHeight;
  private short velocityX;
  private short velocityY;
  private float scaleX;
  private float scaleY;
  private short flags;
  private short flagsHigh;
  private byte alphaType;
  private byte blendType;
  private byte loopMode;
  private int lifetime;
  private int color;
  private int duration;
  /**
   * Indexed by mode. Entries 1 and 2 stay null when the data gives no animation for that mode.
   */
  private Frame[] frames = new Frame[3];
  private ParticleManager manager;
  private ParticleSpawner primarySpawn;
  private ParticleSpawner secondarySpawn;

  public ParticleEmitter(ParticleManager manager)
  {
    this.manager = manager;
  }

  public final Frame getAnimation(int index)
  {
    return this.frames[index];
  }

  public final SceneFrame getSprite(Animator animator, int index)
  {
    Frame frame = this.frames[index];
    // A mode without an animation yields null, which Particle treats as nothing to attack or
    // collide with.
    return frame != null ? animator.getSceneFrame(frame) : null;
  }

  @Override
  public final void release()
  {
    this.frames = null;
    this.primarySpawn = null;
    this.secondarySpawn = null;
  }

  public final void draw(Graphics g, Animator animator, int index, int x, int y)
  {
    animator.draw(g, this.frames[index], x, y, false);
  }

  @Override
  public final void load(DataInputStream in)
    throws IOException
  {
    // Fields must be read in exactly this order, because each read consumes the next bytes of the
    // stream shared with the other emitters and groups.
    this.atlasIndex = in.readShort();
    this.frameIndex = in.readShort();
    this.secondFrameIndex = in.readShort();
    this.blendType = in.readByte();
    this.lifetime = in.readInt();
    this.emitWidth = in.readShort();
    this.emitHeight = in.readShort();
    this.velocityX = in.readShort();
    this.velocityY = in.readShort();
    // Stored as thousandths. Example: 250 becomes 0.25, added to the velocity every tick.
    this.scaleX = (in.readShort() / 1000.0F);
    this.scaleY = (in.readShort() / 1000.0F);
    this.startOffset = in.readShort();
    this.flags = in.readShort();
    this.flagsHigh = in.readShort();
    this.thirdFrameIndex = in.readShort();
    this.alphaType = in.readByte();
    this.color = in.readInt();
    this.duration = in.readInt();
    // the duration is counted from the start offset
    if (this.duration >= 0)
      this.duration += this.startOffset;
    this.loopMode = in.readByte();
    // A boolean before each spawner says whether its data follows. Without it, the spawner stays
    // null.
    if (in.readBoolean())
    {
      this.primarySpawn = new ParticleSpawner(this.manager);
      this.primarySpawn.load(in);
    }
    if (in.readBoolean())
    {
      this.secondarySpawn = new ParticleSpawner(this.manager);
      this.secondarySpawn.load(in);
    }
  }

  /**
   * The main frame index is used directly. The second and third indexes are stored one higher,
   * with 0 meaning none. Example: 3 selects blockFrames[2].
   */
  public final void bindAtlas(SceneBlock[] blocks)
  {
    SceneBlock block = blocks[this.atlasIndex];
    Frame[] blockFrames = block.getFrames();
    this.frames[0] = blockFrames[this.frameIndex];
    if (this.secondFrameIndex != 0)
      this.frames[1] = blockFrames[(this.secondFrameIndex - 1)];
    if (this.thirdFrameIndex != 0)
      this.frames[2] = blockFrames[(this.thirdFrameIndex - 1)];
  }

  public final byte getBlendType()
  {
    return this.blendType;
  }

  public final void advance(Animator animator, int index)
  {
    animator.update(this.frames[index]);
  }

  public final boolean hasFlag(int flag)
  {
    // Joins the two 16-bit halves into one 32-bit mask. Example: flags 0x0104 and flagsHigh 0 make
    // hasFlag(4) and hasFlag(256) true and hasFlag(0x10000) false.
    int i = 0 | this.flags & 0xFFFF | this.flagsHigh << 16 & 0xFFFF0000;
    return (i & flag) != 0;
  }

  public final int getLifetime()
  {
    return this.lifetime;
  }

  public final short getStartOffset()
  {
    return this.startOffset;
  }

  public final short getEmitWidth()
  {
    return this.emitWidth;
  }

  public final short getEmitHeight()
  {
    return this.emitHeight;
  }

  public final short getVelocityX()
  {
    return this.velocityX;
  }

  public final short getVelocityY()
  {
    return this.velocityY;
  }

  public final float getScaleX()
  {
    return this.scaleX;
  }

  public final float getScaleY()
  {
    return this.scaleY;
  }

  public final byte getAlphaType()
  {
    return this.alphaType;
  }

  public final int getColor()
  {
    return this.color;
  }

  public final ParticleSpawner getPrimarySpawn()
  {
    return this.primarySpawn;
  }

  public final ParticleSpawner getSecondarySpawn()
  {
    return this.secondarySpawn;
  }

  public final int getDuration()
  {
    return this.duration;
  }

  public final byte getLoopMode()
  {
    return this.loopMode;
  }
}
