/*
 * Holds the groups of one particle effect in file order, as read by load.
 * ParticleManager.spawnEffect picks a group by index through getGroup. load must run before
 * getGroup or release, because groups is null until then.
 */
package com.fennorix.engine.particle;

import com.fennorix.common.behavior.Executable;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParticleEffect
  implements Executable, GameListener
{
  private ParticleGroup[] groups;
  private ParticleManager manager;

  public ParticleEffect(ParticleManager manager)
  {
    this.manager = manager;
  }

  public final ParticleGroup getGroup(int index)
  {
    return this.groups[index];
  }

  @Override
  public final void release()
  {
    for (int i = 0; i < this.groups.length; i++)
    {
      this.groups[i].release();
      this.groups[i] = null;
    }
    this.groups = null;
  }

  @Override
  public final void load(DataInputStream in)
    throws IOException
  {
    short s = in.readShort();
    this.groups = new ParticleGroup[s];
    // Reads a short count and then that many groups, in sequence from the same stream.
    for (int i = 0; i < s; i++)
    {
      this.groups[i] = new ParticleGroup(this.manager);
      this.groups[i].load(in);
    }
  }
}
