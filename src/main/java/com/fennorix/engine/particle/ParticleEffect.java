package com.fennorix.engine.particle;

import com.fennorix.util.io.Executable;
import com.fennorix.platform.lifecycle.GameListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParticleEffect
  implements Executable, GameListener
{
  private ParticleGroup[] groups;
  private ParticleManager manager;

  public ParticleEffect(ParticleManager paramParticleManager)
  {
    this.manager = paramParticleManager;
  }

  public final ParticleGroup getGroup(int paramInt)
  {
    return this.groups[paramInt];
  }

  @Override
  public final void dispose()
  {
    for (int i = 0; i < this.groups.length; i++)
    {
      this.groups[i].dispose();
      this.groups[i] = null;
    }
    this.groups = null;
  }

  @Override
  public final void read(DataInputStream paramDataInputStream)
    throws IOException
  {
    short s = paramDataInputStream.readShort();
    this.groups = new ParticleGroup[s];
    for (int i = 0; i < s; i++)
    {
      this.groups[i] = new ParticleGroup(this.manager);
      this.groups[i].read(paramDataInputStream);
    }
  }
}
