/*
 * Holds the emitters of one effect group, read in sequence from the particle data. spawnGroup
 * starts one particle per emitter. load must run before getEmitters or release.
 */
package com.fennorix.engine.particle;

import com.fennorix.common.behavior.Executable;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParticleGroup
  implements Executable, GameListener
{
  private ParticleEmitter[] emitters;
  private ParticleManager manager;

  public ParticleGroup(ParticleManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void release()
  {
    for (int i = 0; i < this.emitters.length; i++)
    {
      this.emitters[i].release();
      this.emitters[i] = null;
    }
    this.emitters = null;
  }

  @Override
  public final void load(DataInputStream in)
    throws IOException
  {
    // Reads a short count and then that many emitters from the same stream, so the order of
    // emitters in the array matches the data.
    short s = in.readShort();
    this.emitters = new ParticleEmitter[s];
    for (int i = 0; i < s; i++)
    {
      this.emitters[i] = new ParticleEmitter(this.manager);
      this.emitters[i].load(in);
    }
  }

  public final ParticleEmitter[] getEmitters()
  {
    return this.emitters;
  }
}
