/*
 * A concrete InventoryBase whose turn end just runs updateQueuedAction and returns 0.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.sprite2.SceneLoader;

public final class PlainInventory extends InventoryBase
{
  public PlainInventory(SceneLoader sceneLoader)
  {
    super(sceneLoader);
  }

  @Override
  public final byte onTurnEnd()
  {
    updateQueuedAction();

    return 0;
  }
}
