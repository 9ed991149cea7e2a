/*
 * Creates one object per system class in a fixed order and then links chosen ones together by
 * array position. getItems instantiates the classes into a 12-slot array, leaving null in any slot
 * whose class could not be created. setItems wires that array and assumes the same ordering, with
 * non-null entries in slots 1 to 10.
 */
package com.fennorix.engine.factory;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.particle.ParticleManager;
import com.fennorix.engine.path.ScenePaths;
import com.fennorix.engine.scene.AnimationLoader;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.sprite2.SceneLoader;
import com.fennorix.engine.statistics.StatisticsReporter;
import com.fennorix.engine.text.TextResource;
import com.fennorix.engine.ai.tree.AiManager;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ai.sprite.TileMapLoader;
import com.fennorix.engine.game.ItemListProvider;

public final class SystemRegistry
  implements ItemListProvider
{
  private Class[] systemTypes = { TextResource.class, AnimationLoader.class, DialogManager.class, 
    TileMapLoader.class, GameData.class, 
    ScriptRunner.class, SceneLoader.class, AiManager.class, 
    ScenePaths.class, ParticleManager.class, ScriptBridge.class, 
    StatisticsReporter.class };

  @Override
  public final void release()
  {
    this.systemTypes = null;
  }

  @Override
  public final void setItems(AiAgent[] agents) {
    // Slot indexes follow systemTypes. Slot 6 is SceneLoader, which is linked from
    // AnimationLoader, TileMapLoader, ScriptRunner, AiManager, ScenePaths and ParticleManager. A
    // null slot or a shorter array throws here.
    agents[1].link(agents[6]);
    agents[3].link(agents[6]);
    agents[5].link(agents[6]);
    agents[7].link(agents[6]);
    agents[8].link(agents[6]);
    agents[9].link(agents[6]);
    // AnimationLoader also links to GameData and DialogManager, SceneLoader to ParticleManager,
    // and ScriptBridge to DialogManager; TextResource and StatisticsReporter are left unlinked.
    agents[1].link(agents[4]);
    agents[6].link(agents[9]);
    agents[1].link(agents[2]);
    agents[10].link(agents[2]);
  }

  @Override
  public final AiAgent[] getItems() {
    AiAgent[] systems = new AiAgent[this.systemTypes.length];
    for (int i = 0; i < this.systemTypes.length; ++i) {
      Class systemClass = this.systemTypes[i];
      try {
        systems[i] = ((AiAgent)systemClass.newInstance());
      }
      catch (InstantiationException e1) {
        e1.printStackTrace();
      } catch (IllegalAccessException e2) {
        e2.printStackTrace();
      }
    }
    return systems;
  }
}
