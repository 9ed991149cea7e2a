/*
 * Starts a child effect when a particle is hit or expires. It finds the target by its slot-10
 * index on the host's stage, then calls spawnEffect at the particle's position.
 */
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

  public ParticleSpawner(ParticleManager manager)
  {
    this.manager = manager;
  }

  private boolean hasFlag(int flag)
  {
    int i = 0 | this.flags & 0xFFFF;
    return (i & flag) != 0;
  }

  public final void spawn(Actor host, int x, int y)
  {
    Actor target;
    // A target index of -1 means no target, and the child effect then runs without one.
    if (this.targetIndex != -1)
    {
      int i = this.targetIndex;
      Iterator it = host.getStage().getSprites().iterator();
      // first actor whose slot 10 holds the target index, or null
      do
      {
        if (!it.hasNext())
        {
          target = null;
          break;
        }
        target = (Actor)it.next();
      }
      while (target.stateValues[10] != i);
    }
    else
    {
      target = null;
    }
    // Bit 1 becomes followHost and bit 2 becomes applyRotation. Spawning always happens at the
    // given position.
    this.manager.spawnEffect(this.effectIndex, this.groupIndex, x, y, host, target, hasFlag(1), hasFlag(2), true);
  }

  @Override
  public final void load(DataInputStream in)
    throws IOException
  {
    this.flags = in.readShort();
    this.effectIndex = in.readShort();
    this.groupIndex = in.readShort();
    // Stored one higher in the data, so a stored 0 becomes -1, which means no target.
    this.targetIndex = (short)(in.readShort() - 1);
  }
}
