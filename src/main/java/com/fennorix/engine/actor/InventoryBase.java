/*
 * An Actor with inert behaviour: it is never an enemy of another actor, ignores hits, supplies no
 * animation table and clones to null.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.sprite2.SceneLoader;

public abstract class InventoryBase extends Actor
{
  @Override
  public final boolean isEnemyOf(Actor other)
  {
    return false;
  }

  @Override
  public Object clone() {
    return null;
  }

  public InventoryBase(SceneLoader sceneLoader)
  {
    super(sceneLoader);
  }

  @Override
  public final void onHit(Actor other)
  {
  }

  @Override
  public final byte[][] getAnimTable()
  {
    return null;
  }
}
