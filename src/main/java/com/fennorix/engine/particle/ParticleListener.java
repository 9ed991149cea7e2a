/*
 * Handles a hit reported by the host's attackTargets. The particle fires its primary spawn and
 * adds the emitter's color value to one property of the target.
 */
package com.fennorix.engine.particle;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.PairProcessor;

final class ParticleListener
  implements PairProcessor
{
  final Particle particle;

  ParticleListener(Particle particle)
  {
    this.particle = particle;
  }

  @Override
  public final void process(Actor source, Actor target)
  {
    // Inside mode 1 or state 1, no further primary spawn fires. With flag 8 the particle never
    // enters state 1 here, so each hit spawns again.
    if ((this.particle.mode != 1) && (this.particle.state != 1))
    {
      if (!this.particle.config.hasFlag(8))
        this.particle.state = 1;
      this.particle.spawnChild(this.particle.config.getPrimarySpawn());
    }
    byte b = this.particle.config.getAlphaType();
    // The emitter's alpha type selects the property slot. The emitter's color value is added to
    // that slot's current value.
    target.applyProperty(b, target.propertyValues[b] + this.particle.config.getColor(), true);
  }
}
