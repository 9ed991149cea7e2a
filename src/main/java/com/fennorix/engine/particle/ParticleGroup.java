package com.fennorix.engine.particle;

import com.fennorix.util.io.Executable;
import com.fennorix.platform.lifecycle.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParticleGroup
  implements Executable, GameListener
{
  private ParticleEmitter[] emitters;
  private ParticleManager manager;

  public ParticleGroup(ParticleManager paramParticleManager)
  {
    this.manager = paramParticleManager;
  }

  @Override
  public final void dispose()
  {
    for (int i = 0; i < this.emitters.length; i++)
    {
      this.emitters[i].dispose();
      this.emitters[i] = null;
    }
    this.emitters = null;
  }

  @Override
  public final void read(DataInputStream paramDataInputStream)
    throws IOException
  {
    short s = paramDataInputStream.readShort();
    this.emitters = new ParticleEmitter[s];
    for (int i = 0; i < s; i++)
    {
      this.emitters[i] = new ParticleEmitter(this.manager);
      this.emitters[i].read(paramDataInputStream);
    }
  }

  public final ParticleEmitter[] getEmitters()
  {
    return this.emitters;
  }
}
