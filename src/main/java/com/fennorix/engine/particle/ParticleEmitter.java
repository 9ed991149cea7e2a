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
  private Frame[] frames = new Frame[3];
  private ParticleManager manager;
  private ParticleSpawner primarySpawn;
  private ParticleSpawner secondarySpawn;

  public ParticleEmitter(ParticleManager paramParticleManager)
  {
    this.manager = paramParticleManager;
  }

  public final Frame getAnimation(int paramInt)
  {
    return this.frames[paramInt];
  }

  public final SceneFrame getSprite(Animator paramAnimator, int paramInt)
  {
    Frame localFrame = this.frames[paramInt];
    return localFrame != null ? paramAnimator.getSceneFrame(localFrame) : null;
  }

  @Override
  public final void release()
  {
    this.frames = null;
    this.primarySpawn = null;
    this.secondarySpawn = null;
  }

  public final void draw(Graphics paramGraphics, Animator paramAnimator, int paramInt1, int paramInt2, int paramInt3)
  {
    paramAnimator.draw(paramGraphics, this.frames[paramInt1], paramInt2, paramInt3, false);
  }

  @Override
  public final void load(DataInputStream paramDataInputStream)
    throws IOException
  {
    this.atlasIndex = paramDataInputStream.readShort();
    this.frameIndex = paramDataInputStream.readShort();
    this.secondFrameIndex = paramDataInputStream.readShort();
    this.blendType = paramDataInputStream.readByte();
    this.lifetime = paramDataInputStream.readInt();
    this.emitWidth = paramDataInputStream.readShort();
    this.emitHeight = paramDataInputStream.readShort();
    this.velocityX = paramDataInputStream.readShort();
    this.velocityY = paramDataInputStream.readShort();
    this.scaleX = (paramDataInputStream.readShort() / 1000.0F);
    this.scaleY = (paramDataInputStream.readShort() / 1000.0F);
    this.startOffset = paramDataInputStream.readShort();
    this.flags = paramDataInputStream.readShort();
    this.flagsHigh = paramDataInputStream.readShort();
    this.thirdFrameIndex = paramDataInputStream.readShort();
    this.alphaType = paramDataInputStream.readByte();
    this.color = paramDataInputStream.readInt();
    this.duration = paramDataInputStream.readInt();
    // the duration is counted from the start offset
    if (this.duration >= 0)
      this.duration += this.startOffset;
    this.loopMode = paramDataInputStream.readByte();
    if (paramDataInputStream.readBoolean())
    {
      this.primarySpawn = new ParticleSpawner(this.manager);
      this.primarySpawn.load(paramDataInputStream);
    }
    if (paramDataInputStream.readBoolean())
    {
      this.secondarySpawn = new ParticleSpawner(this.manager);
      this.secondarySpawn.load(paramDataInputStream);
    }
  }

  public final void bindAtlas(SceneBlock[] paramArrayOfSceneBlock)
  {
    SceneBlock localSceneBlock = paramArrayOfSceneBlock[this.atlasIndex];
    Frame[] arrayOfFrame = localSceneBlock.getFrames();
    this.frames[0] = arrayOfFrame[this.frameIndex];
    if (this.secondFrameIndex != 0)
      this.frames[1] = arrayOfFrame[(this.secondFrameIndex - 1)];
    if (this.thirdFrameIndex != 0)
      this.frames[2] = arrayOfFrame[(this.thirdFrameIndex - 1)];
  }

  public final byte getBlendType()
  {
    return this.blendType;
  }

  public final void advance(Animator paramAnimator, int paramInt)
  {
    paramAnimator.update(this.frames[paramInt]);
  }

  public final boolean hasFlag(int flag)
  {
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
