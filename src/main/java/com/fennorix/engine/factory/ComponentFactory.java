/*
 * Turns integer class IDs into fresh behaviour-tree nodes. One table maps IDs to condition classes
 * and the other maps IDs to terminal classes. Each create call indexes its table and instantiates
 * the class reflectively through its no-argument constructor, so every call returns a new object.
 * The tables are the only state, and release drops them, so any create call after release throws
 * NullPointerException. A failed instantiation is printed and yields null rather than an
 * exception, so callers must be ready for a null node.
 */
package com.fennorix.engine.factory;

import com.fennorix.engine.ai.tree.AiCondition;
import com.fennorix.engine.ai.tree.AiNodeFactory;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.ai.tree.condition.ActorValueCondition;
import com.fennorix.engine.ai.tree.condition.ActorBitCondition;
import com.fennorix.engine.ai.tree.condition.RelationCondition;
import com.fennorix.engine.ai.tree.condition.PropertyCondition;
import com.fennorix.engine.ai.tree.condition.RangeCondition;
import com.fennorix.engine.ai.tree.condition.TileCheckCondition;
import com.fennorix.engine.ai.tree.condition.StateEqualsCondition;
import com.fennorix.engine.ai.tree.condition.FlagCondition;
import com.fennorix.engine.ai.tree.condition.BooleanStateCondition;
import com.fennorix.engine.ai.tree.condition.ArrayMaskCondition;
import com.fennorix.engine.ai.tree.condition.RangeCondition2;
import com.fennorix.engine.ai.tree.condition.AreaCondition;
import com.fennorix.engine.ai.tree.condition.IndexedValueCondition;
import com.fennorix.engine.ai.tree.condition.ComparisonCondition;
import com.fennorix.engine.ai.tree.condition.GameDataCondition;
import com.fennorix.engine.ai.tree.condition.PairCompareCondition;
import com.fennorix.engine.ai.tree.condition.ActorFlagCondition;
import com.fennorix.engine.ai.tree.condition.ActorPairCondition;
import com.fennorix.engine.ai.tree.condition.ActorTripleCondition;
import com.fennorix.engine.ai.tree.condition.MouseCondition;
import com.fennorix.engine.ai.tree.condition.SceneTypeCondition;
import com.fennorix.engine.action.SetDirection;
import com.fennorix.engine.action.SetTwoValuesAction;
import com.fennorix.engine.action.AdjustBaseInfo;
import com.fennorix.engine.action.SetBitAction;
import com.fennorix.engine.action.AdjustAttribute;
import com.fennorix.engine.core.tree.action.ChaseTargetAction;
import com.fennorix.engine.action.MoveAlongPath;
import com.fennorix.engine.core.tree.action.WanderAction;
import com.fennorix.engine.action.AddAttribute;
import com.fennorix.engine.action.PlaceSpriteAction;
import com.fennorix.engine.action.ApplyEffectRandom;
import com.fennorix.engine.core.tree.action.GuardAreaAction;
import com.fennorix.engine.core.tree.action.RetreatAction;
import com.fennorix.engine.action.ModifyGameDataAction;
import com.fennorix.engine.action.MoveByAction;
import com.fennorix.engine.action.SetPairAction;
import com.fennorix.engine.action.RefreshAction;
import com.fennorix.engine.action.ActionBatch;
import com.fennorix.engine.action.ApplyScript;
import com.fennorix.engine.core.tree.action.AimAtTargetAction;
import com.fennorix.engine.action.DialogAction;
import com.fennorix.engine.core.tree.action.JumpAction;
import com.fennorix.engine.action.SetFpsAction;
import com.fennorix.engine.action.SelectAction;
import com.fennorix.engine.core.tree.action.SwitchStateAction;
import com.fennorix.engine.action.TransformObject;
import com.fennorix.engine.action.RemoveSprite;
import com.fennorix.engine.core.tree.action.StandStillAction;
import com.fennorix.engine.action.ShowTextAction;
import com.fennorix.engine.action.CallScriptAction;
import com.fennorix.engine.action.PlayEffect;
import com.fennorix.engine.action.ModifyValueAction;
import com.fennorix.engine.action.AdjustItemQuantity;

public final class ComponentFactory
  implements AiNodeFactory
{
  /**
   * Position in this array is the condition ID: 0 gives FlagCondition and 20 gives
   * IndexedValueCondition, 21 entries in all. Inserting, removing or reordering an entry shifts
   * every later ID onto a different class.
   */
  private Class[] componentTypes = {
    FlagCondition.class, ActorValueCondition.class, ActorBitCondition.class, 
    ArrayMaskCondition.class, PropertyCondition.class, ComparisonCondition.class, 
    ActorFlagCondition.class, AreaCondition.class, SceneTypeCondition.class, 
    ActorPairCondition.class, ActorTripleCondition.class, RangeCondition2.class, 
    GameDataCondition.class, BooleanStateCondition.class, TileCheckCondition.class, 
    RangeCondition.class, RelationCondition.class, PairCompareCondition.class, 
    MouseCondition.class, StateEqualsCondition.class, IndexedValueCondition.class };

  /**
   * Terminal IDs 0 to 32 map by position onto these 33 classes, 0 being SetDirection and 32
   * AdjustItemQuantity; the same ordering rule as for conditions applies.
   */
  private Class[] entityTypes = {
    SetDirection.class, SetTwoValuesAction.class, AdjustBaseInfo.class, 
    SetBitAction.class, AdjustAttribute.class, ChaseTargetAction.class, 
    MoveAlongPath.class, WanderAction.class, 
    AddAttribute.class, PlaceSpriteAction.class, ApplyEffectRandom.class, 
    GuardAreaAction.class, RetreatAction.class, 
    ModifyGameDataAction.class, MoveByAction.class, SetPairAction.class, 
    RefreshAction.class, ActionBatch.class, ApplyScript.class, AimAtTargetAction.class, 
    DialogAction.class, JumpAction.class, SetFpsAction.class, SelectAction.class, 
    SwitchStateAction.class, TransformObject.class, 
    RemoveSprite.class, StandStillAction.class, 
    ShowTextAction.class, CallScriptAction.class, PlayEffect.class, 
    ModifyValueAction.class, AdjustItemQuantity.class };

  @Override
  public final void release()
  {
    this.componentTypes = null;
    this.entityTypes = null;
  }

  @Override
  public final AiCondition createCondition(int classID) {
    // The lookup sits outside the try, so an ID below 0 or above 20 throws
    // ArrayIndexOutOfBoundsException to the caller instead of returning null.
    Class conditionClass = this.componentTypes[classID]; AiCondition result = null;
    try {
      // The cast is inside the try. A class that is not an AiCondition, a class without an
      // accessible no-argument constructor, or a constructor that throws all end in the catch
      // below.
      result = (AiCondition)conditionClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace(); }
    return result;
  }

  @Override
  public final AiTerminal createTerminal(int classID)
  {
    // IDs outside 0 to 32 fail here with ArrayIndexOutOfBoundsException, uncaught.
    Class terminalClass = this.entityTypes[classID]; AiTerminal result = null;
    try {
      // Same failure handling as createCondition: any exception from the cast or the constructor
      // is printed and the method returns null.
      result = (AiTerminal)terminalClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace(); }
    return result;
  }
}
