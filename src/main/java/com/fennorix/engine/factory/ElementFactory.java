/*
 * Builds the loader-backed Actor for a class ID: 0 is Inventory, 1 PlainInventory, 2
 * ItemDefinitions, 6 SimpleState and 7 EquipmentState, and each is given the loader. It never
 * returns null; IDs 3 to 5 and every other unknown ID throw NullPointerException.
 */
package com.fennorix.engine.factory;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.actor.EquipmentState;
import com.fennorix.engine.actor.ItemDefinitions;
import com.fennorix.engine.actor.Inventory;
import com.fennorix.engine.actor.StateFactory;
import com.fennorix.engine.actor.SimpleState;
import com.fennorix.engine.actor.PlainInventory;
import com.fennorix.engine.sprite2.SceneLoader;

public final class ElementFactory
  implements StateFactory
{
  @Override
  public final Actor create(SceneLoader loader, int classID)
  {
    Actor result = null;
    switch (classID) {
    case 0:
      result = new Inventory(loader);
      break;
    case 1:
      result = new PlainInventory(loader);
      break;
    case 2:
      result = new ItemDefinitions(loader);
      break;
    case 6:
      result = new SimpleState(loader);
      break;
   
    case 7:
    	result=new EquipmentState(loader);
    	break;
    // These three IDs throw without a message, while the default case puts the ID in its message.
    case 3:
    case 4:
    case 5:
      throw new NullPointerException();
    default:
      throw new NullPointerException("classID = " + classID + "的对象不存在！");
    }
    return result;
  }
}
