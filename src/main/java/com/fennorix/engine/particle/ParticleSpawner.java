package com.fennorix.engine.particle;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

public final class ParticleSpawner implements Executable
{
  private short targetIndex;
  private short effectIndex;
  private short groupIndex;
  private ParticleManager manager;
  private short flags;

  public ParticleSpawner(ParticleManager paramParticleManager)
  {
    this.manager = paramParticleManager;
  }

  private boolean hasFlag(int flag)
  {
    int i = 0 | this.flags & 0xFFFF;
    return (i & flag) != 0;
  }

  public final void spawn(Actor host, int x, int y)
  {
    Actor localObject;
    if (this.targetIndex != -1)
    {
      int i = this.targetIndex;
      Iterator localIterator = host.getStage().getSprites().iterator();
      // first actor whose slot 10 holds the target index, or null
      do
      {
        if (!localIterator.hasNext())
        {
          localObject = null;
          break;
        }
        localObject = (Actor)localIterator.next();
      }
      while (localObject.stateValues[10] != i);
    }
    else
    {
      localObject = null;
    }
    this.manager.spawnEffect(this.effectIndex, this.groupIndex, x, y, host, localObject, hasFlag(1), hasFlag(2), true);
  }

  @Override
  public final void load(DataInputStream paramDataInputStream)
    throws IOException
  {
    this.flags = paramDataInputStream.readShort();
    this.effectIndex = paramDataInputStream.readShort();
    this.groupIndex = paramDataInputStream.readShort();
    this.targetIndex = (short)(paramDataInputStream.readShort() - 1);
  }
}
