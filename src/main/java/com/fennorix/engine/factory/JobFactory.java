/*
 * Maps integer IDs to script condition and operation classes and instantiates a new object on each
 * request through the class's no-argument constructor. Two position-indexed tables hold the
 * classes: createCondition reads one and createOperation the other. release nulls both, after
 * which either call throws NullPointerException. Only InstantiationException and
 * IllegalAccessException are caught and turned into a printed trace plus a null result; other
 * failures reach the caller.
 */
package com.fennorix.engine.factory;

import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.PluginFactory;
import com.fennorix.engine.core.script.condition.ActorPositionCondition;
import com.fennorix.engine.core.script.condition.ActorStateCondition;
import com.fennorix.engine.core.script.condition.DirectionCondition;
import com.fennorix.engine.core.script.condition.EquipmentCondition;
import com.fennorix.engine.core.script.condition.ItemCondition;
import com.fennorix.engine.core.script.condition.KeyInputCondition;
import com.fennorix.engine.core.script.condition.MapCondition;
import com.fennorix.engine.core.script.condition.MoneyCondition;
import com.fennorix.engine.core.script.condition.PartyMemberCondition;
import com.fennorix.engine.core.script.condition.QuestCondition;
import com.fennorix.engine.core.script.condition.RandomCondition;
import com.fennorix.engine.core.script.condition.SwitchCondition;
import com.fennorix.engine.core.script.condition.TimerCondition;
import com.fennorix.engine.core.script.condition.VariableCondition;
import com.fennorix.engine.core.script.operation.AddItemAction;
import com.fennorix.engine.core.script.operation.AddMemberAction;
import com.fennorix.engine.core.script.operation.AddMoneyAction;
import com.fennorix.engine.action2.ScriptCallAction;
import com.fennorix.engine.core.script.operation.ChangeEquipmentAction;
import com.fennorix.engine.core.script.operation.ChangeExpAction;
import com.fennorix.engine.action2.RectAdjustAction;
import com.fennorix.engine.core.script.operation.EndEventAction;
import com.fennorix.engine.core.script.operation.ExitGameAction;
import com.fennorix.engine.core.script.operation.FadeScreenAction;
import com.fennorix.engine.core.script.operation.GameOverAction;
import com.fennorix.engine.core.script.operation.HideActorAction;
import com.fennorix.engine.core.script.operation.HideImageAction;
import com.fennorix.engine.core.script.operation.JumpLabelAction;
import com.fennorix.engine.core.script.operation.LearnSkillAction;
import com.fennorix.engine.action2.OptionListAction;
import com.fennorix.engine.action2.ShopAction;
import com.fennorix.engine.core.script.operation.PlayMusicAction;
import com.fennorix.engine.core.script.operation.PlaySoundAction;
import com.fennorix.engine.core.script.operation.RecoverAction;
import com.fennorix.engine.core.script.operation.RemoveItemAction;
import com.fennorix.engine.core.script.operation.RemoveMemberAction;
import com.fennorix.engine.core.script.operation.SaveGameAction;
import com.fennorix.engine.core.script.operation.SetActorStateAction;
import com.fennorix.engine.core.script.operation.SetCameraAction;
import com.fennorix.engine.action2.SetDialogAction;
import com.fennorix.engine.core.script.operation.SetFlagAction;
import com.fennorix.engine.core.script.operation.SetSwitchAction;
import com.fennorix.engine.core.script.operation.SetTimerAction;
import com.fennorix.engine.action2.EffectAction;
import com.fennorix.engine.core.script.operation.SetWeatherAction;
import com.fennorix.engine.core.script.operation.ShakeScreenAction;
import com.fennorix.engine.core.script.operation.ShowActorAction;
import com.fennorix.engine.action2.FlagAction;
import com.fennorix.engine.core.script.operation.ShowEffectAction;
import com.fennorix.engine.core.script.operation.ShowImageAction;
import com.fennorix.engine.action2.ClipAction;
import com.fennorix.engine.core.script.operation.StopMusicAction;
import com.fennorix.engine.core.script.operation.TeleportAction;
import com.fennorix.engine.core.script.operation.TurnActorAction;
import com.fennorix.engine.core.script.operation.WaitAction;

public final class JobFactory
  implements PluginFactory
{
  /**
   * Condition IDs 0 to 13 by position, from SwitchCondition at 0 to EquipmentCondition at 13;
   * changing the order or inserting an entry remaps every later ID.
   */
  private Class[] jobTypes = { SwitchCondition.class, VariableCondition.class, ItemCondition.class, 
    ActorPositionCondition.class, 
    ActorStateCondition.class, RandomCondition.class, 
    TimerCondition.class, KeyInputCondition.class, 
    MoneyCondition.class, PartyMemberCondition.class, 
    QuestCondition.class, DirectionCondition.class, 
    MapCondition.class, EquipmentCondition.class };

  /**
   * Operation IDs 0 to 40 by position, 41 classes from SetSwitchAction at 0 to ExitGameAction at
   * 40. SetDialogAction, the record type TextDialog.open takes, sits at 18. The table mixes
   * classes from two packages, and only position determines the ID.
   */
  private Class[] taskTypes = { SetSwitchAction.class, EffectAction.class, AddItemAction.class, 
    RemoveItemAction.class, AddMoneyAction.class, 
    TeleportAction.class, OptionListAction.class, 
    TurnActorAction.class, ShowActorAction.class, 
    HideActorAction.class, PlaySoundAction.class, 
    PlayMusicAction.class, StopMusicAction.class, 
    WaitAction.class, ShakeScreenAction.class, 
    FadeScreenAction.class, ShowImageAction.class, 
    HideImageAction.class, SetDialogAction.class, FlagAction.class, 
    ClipAction.class, ShopAction.class, JumpLabelAction.class, ScriptCallAction.class, 
    EndEventAction.class, SetWeatherAction.class, RectAdjustAction.class, 
    SetCameraAction.class, SaveGameAction.class, 
    GameOverAction.class, RecoverAction.class, 
    AddMemberAction.class, RemoveMemberAction.class, 
    ChangeEquipmentAction.class, SetTimerAction.class, 
    ShowEffectAction.class, SetActorStateAction.class, 
    LearnSkillAction.class, ChangeExpAction.class, SetFlagAction.class, ExitGameAction.class };

  @Override
  public final void release()
  {
    this.jobTypes = null;
    this.taskTypes = null;
  }

  @Override
  public final Condition createCondition(int classID) {
    // An ID outside 0 to 13 throws ArrayIndexOutOfBoundsException here, before the try.
    Class clazz = this.jobTypes[classID];
    try {
      // Unlike ComponentFactory, this does not catch a ClassCastException from this cast or a
      // runtime exception from the constructor; both propagate to the caller.
      return (Condition)clazz.newInstance();
    } catch (InstantiationException e1) {
      e1.printStackTrace();
    }
    catch (IllegalAccessException e2) {
      e2.printStackTrace();
    }
    // Reached only after one of the two caught exceptions, so null here means the class could not
    // be instantiated or accessed.
    return null;
  }

  @Override
  public final Operation createOperation(int classID)
  {
    // IDs outside 0 to 40 throw ArrayIndexOutOfBoundsException, uncaught.
    Class clazz = this.taskTypes[classID];
    try {
      // Same handling as createCondition: only the two reflective exceptions yield null, and a
      // class that is not an Operation throws ClassCastException to the caller.
      return (Operation)clazz.newInstance();
    } catch (InstantiationException e1) {
      e1.printStackTrace();
    }
    catch (IllegalAccessException e2) {
      e2.printStackTrace();
    }
    return null;
  }
}
