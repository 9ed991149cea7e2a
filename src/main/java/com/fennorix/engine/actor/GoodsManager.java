/*
 * Keeps the player's bag and equipment lists in one shared instance, moves items between them and
 * an Inventory's equipped slots, and mirrors both lists onto ScrollableList rows. Bag entries are
 * Skill records whose power is the stack count. An entry at power 0 is a free slot, and
 * usedBagSlots counts only the non-zero ones. Removing equipment leaves a null hole, so each
 * remaining item keeps its index, which is also the row index of its ListItem; the refresh methods
 * later compact, sort by id and redraw. load and save stream capacities and both lists in the same
 * order, and the private constructor leaves getInstance as the only way in.
 */
package com.fennorix.engine.actor;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.ui.data.Equipment;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.engine.ui.widget.ScrollableList;
import com.fennorix.platform.event.GameListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoodsManager
  implements Executable, GameListener
{
  /**
   * Skill records in bag order; each record's power is its stack count, and entries at power 0
   * stay as free slots until refreshBagView drops them.
   */
  private List bagItems;//背包物品列表
  /**
   * Equipment in row order, with null holes left by removeEquipment so later items keep their row
   * index.
   */
  private List equipItems;//装备列表
  /**
   * Counts bag entries with power above 0; addStack raises it, reduceStack lowers it when a stack
   * reaches exactly 0, and load counts saved non-zero stacks.
   */
  private int usedBagSlots;//背包已用格子数
  private static int bagCapacity;//背包容量 (scene.bin's: a bag made anew after a reset keeps it)
  private static GoodsManager instance = null;
  /**
   * Counts the non-null entries of equipItems; addEquipment checks it against equipCapacity.
   */
  private int equippedCount;//装备栏已用格子数
  /**
   * Static like bagCapacity, so a value set here outlives release() and carries over to the next
   * instance.
   */
  private static int equipCapacity;//装备栏容量
  
  private GoodsManager()
  {
	  instance = this;
	  this.usedBagSlots = 0;
	  this.equippedCount = 0;
	  this.bagItems = new ArrayList();
	  this.equipItems = new ArrayList();
  }

  /**
   * 初始化
   */
  public static GoodsManager getInstance()
  {
    // Creates a fresh, empty manager on the first call and again after release() has cleared
    // instance.
    if (instance == null) {
      instance = new GoodsManager();
    }

    return instance;
  }

  protected final int addEquipment(Equipment equipment)
  {
    int i;
    
    // Capacity is checked against the count of real items, not the list size, so holes do not use
    // up room.
    if (this.equippedCount < this.equipCapacity)
    {
      this.equippedCount += 1;
      i = this.equipItems.size();

      // Reuses the first null hole; e.g. with [A, null, B] the new item goes to row 1 and 1 is
      // returned, otherwise it is appended at the old size.
      for (int j = 0; j < i; j++)
      {
        Equipment slotEquipment = (Equipment)this.equipItems.get(j);

        if (slotEquipment == null)
        {
        	this.equipItems.set(j, equipment);
          return j;
        }
      }

      this.equipItems.add(equipment);

      return i;
    }

    System.out.println("装备栏已满，不可添加装备！");

    return -1;
  }

  protected final int reduceStack(Skill skill, int amount)
  {
    int i;
    // A null skill changes nothing and reports 0.
    if(skill != null) {
	    skill.setPower(skill.getPower() - amount);
	    // Only an exact hit on 0 frees a slot; a result below 0 leaves usedBagSlots unchanged.
	    if ((i = skill.getPower()) == 0)
	    {
	      this.usedBagSlots -= 1;
	    }
    }else {
    	i=0;
    }
    return i;
  }

  protected final int equipItem(Inventory inventory, Equipment equipment, ListItem listItem, ScrollableList list, int x, int y)
  {
    // The equipment's level must not exceed property 13 of the inventory, otherwise nothing
    // changes and -1 is returned.
    if (equipment.getLevel() > inventory.propertyValues[13]) {
      return -1;
    }
    

    int j = equipment.getType();

    // Taking the item out of equipItems first lowers equippedCount, so even when that list was
    // full the item pushed out below can still go back, possibly into the hole just made.
    clearEquipView(equipment, listItem);

    // setDirection gives the slot row for this type and setFacing the index within it that will
    // receive the item.
    Equipment[] equipped = inventory.setDirection((byte)j);
    int i = inventory.setFacing((byte)j);

    // An occupied slot is emptied through unequipItem, which takes off its stats and returns it to
    // equipItems and the list.
    if (equipped[i] != null) {
      unequipItem(inventory, equipped[i], list, x, y);
    }

    inventory.slots[j][i] = equipment;

    int[] stats = equipment.getStats();

    // Adds each stat to the property with the same index; e.g. stats {5, 0, 2} raise properties 0
    // and 2 by 5 and 2.
    int k = 0; for (int c = stats.length; k < c; k++)
    {
      inventory.setProperty(k, inventory.propertyValues[k] + stats[k]);
    }

    return i;
  }

  @Override
  public final void release()
  {
	//背包数据移除
    if (this.bagItems != null) 
    {
      this.bagItems.clear();
      this.bagItems = null;
    }

    //装备数据移除
    if (this.equipItems != null) 
    {
      this.equipItems.clear();
      this.equipItems = null;
    }

    // Only the instance reference is dropped; both capacities are static and stay for the next
    // getInstance().
    instance = null;
  }

  public final void setBagCapacity(int capacity)
  {
    this.bagCapacity = capacity;
  }

  protected final void clearEquipView(Equipment equipment, ListItem listItem)
  {
    // The row is cleared only when the item really was in equipItems; a null listItem just skips
    // the UI part.
    if ((removeEquipment(equipment)) && (listItem != null)) {
      listItem.setTag(null);
      listItem.setText(null);
      listItem.clearUIPainters();
    }
  }

  protected final void updateStackView(Skill skill, int amount, ListItem listItem)
  {
    // The remaining count decides the row: at 0 it is emptied, otherwise e.g. a stack of 4 reduced
    // by 1 shows "3".
    if ((amount = reduceStack(skill, amount)) == 0) {
      listItem.setTag(null);
      listItem.setText(null);
      listItem.clearUIPainters();
    }
    else {
      listItem.setText(String.valueOf(amount));
    }
  }

  protected final void bindEquipView(ScrollableList list, int x, int y)
  {
    // Row j shows equipItems entry j, so the list needs at least as many controls as entries;
    // holes get a null tag and no painter, and painters already on a row are not removed first.
    List controls = list.getControls();
    int i = this.equipItems.size();

    for (int j = 0; j < i; j++)
    {
      ListItem item = (ListItem)controls.get(j);
      Equipment equipment = (Equipment)this.equipItems.get(j);
      item.setTag(equipment);

      if (equipment != null)
        item.addUIPainter(equipment, x, y);
    }
  }

  @Override
  public final void load(DataInputStream in) throws IOException
  {
    // Supplies the shared Skill and Equipment record arrays that the saved indices point into.
    GameData gameData = (GameData)GameFacade.getInstance().getResource(4);

    // Fields are read in exactly the order save writes them; lists and counters are appended to,
    // not reset, so a fresh manager is expected.
    this.bagCapacity = in.readInt();

    int j = in.readInt();
    int i;

    // Each entry is a short record index and an int count; the record object itself takes the
    // count as its power, and only counts above 0 take a slot.
    for (int k = 0; k < j; k++)
    {
      i = in.readShort();
      int m = in.readInt();

      Skill skill = (Skill)gameData.getRecords6()[i];

      skill.setPower(m);
      this.bagItems.add(skill 
      );
      if (m > 0)
        this.usedBagSlots += 1;

    }

    this.equipCapacity = in.readInt();

    j = in.readInt();

    for (int k = 0; k < j; k++)
    {
      i = in.readShort();

      // -1 marks a hole and is kept as null so row indices survive a save and reload.
      if (i != -1) {
        Equipment equipment = (Equipment)gameData.getRecords5()[i];
        this.equipItems.add(equipment);

        this.equippedCount += 1;
      }
      else
      {
        this.equipItems.add(null);
      }
    }
  }

  public final void save(DataOutputStream out) throws IOException
  {
    // Layout: int bag capacity, int bag size, then per entry a short id and an int count (zero
    // counts included), then int equipment capacity, int size, and per row a short id or -1.
    out.writeInt(this.bagCapacity);

    out.writeInt(this.bagItems.size());

    for (Object item : this.bagItems)
    {
      out.writeShort(((Skill) item).getId());
      out.writeInt(((Skill) item).getPower());
    }

    out.writeInt(this.equipCapacity);

    out.writeInt(this.equipItems.size());

    for (Object item : this.equipItems)
    {
      if (item == null) {
        out.writeShort(-1); continue;
      }

      out.writeShort(((Equipment) item).getId());
    }
  }

  protected final boolean placeEquipment(Equipment equipment, ScrollableList list, int x, int y)
  {
    int i;
    // -1 means the equipment list is full; no row is touched then.
    if ((i = addEquipment(equipment)) == -1) {
      return false;
    }

    // The returned index is the row actually used, which may be a reused hole.
    ListItem item = (ListItem)list.getControl(i);
    item.setTag(equipment);
    item.addUIPainter(equipment, x, y);

    return true;
  }

  protected final boolean hasStack(Skill skill) {
	   // True only for a stack that is in the bag and holds at least one; an emptied entry still
	   // in the list does not count.
	   return skill.getPower() > 0 ? this.bagItems.contains(skill) : false;
  }

  protected final boolean placeStack(Skill skill, ScrollableList list, int x, int y)
  {
    int i;

    // -1 means there is no free slot and the skill is not already stacked.
    if ((i = addStack(skill)) == -1) {
      return false;
    }

    ListItem item = (ListItem)list.getControl(i);

    // a new stack (appended or in an emptied slot): attach the painter once
    if (skill.getPower() == 1) {
      item.setTag(skill);
      item.addUIPainter(skill, x, y);
    }

    // The count is shown for both new and grown stacks, e.g. adding to a stack of 2 shows "3".
    item.setText(String.valueOf(skill.getPower()));

    return true;
  }

  protected final boolean consumeStack(Actor actor, Skill skill, int amount, ListItem listItem)
  {
    boolean result = false;
    // Keeps the count from before use so the return value can tell whether anything was consumed.
    int j = skill.getPower();
    int i;
    int k;//属性列表序号
    // If fewer than amount remain, nothing is taken and the row is only redrawn with the current
    // count.
    if ((i = skill.getPower()) >= amount)
    {
      int[] levels = skill.getLevels();

      // Each level entry is subtracted once from the actor property with the same index, however
      // large amount is.
      k = 0; for (int c = levels.length; k < c; k++) {
        actor.setProperty(k, 
          actor.propertyValues[k] - 
          levels[k]);
      }
      //减少数量
      i = reduceStack(skill, amount);
    }

    // E.g. count 3 and amount 1 leave "2" and return true; count 0 clears the row and returns
    // false.
    if (i == 0) {
      listItem.setTag(null);
      listItem.setText(null);
      listItem.clearUIPainters();
    }
    else {
      listItem.setText(String.valueOf(i));
    }

    if (j != i) {
      result = true;
    }

    return result;
  }

  protected final boolean unequipItem(Inventory inventory, Equipment equipment, ScrollableList list, int x, int y)
  {
    boolean result = false;
    int i = equipment.getType();
    // The equipment must sit in the slot row of its type: indexOf gives -1 otherwise and the store
    // throws.
    inventory.slots[i][Arrays.asList(inventory.slots[i]).indexOf(equipment)] = null;

    int[] stats = equipment.getStats();

    // Stats come off before the item is offered back, so they are removed even when the list is
    // full and false is returned.
    int k = 0; for (int c = stats.length; k < c; k++)
    {
      inventory.setProperty(k, inventory.propertyValues[k] - stats[k]);
    }

    int j = addEquipment(equipment);

    if (j != -1)
    {
      if (list != null) {
        ListItem item = (ListItem)list.getControl(j);

        item.setTag(equipment);
        item.addUIPainter(equipment, x, y);
      }

      result = true;
    }

    return result;
  }

  protected final int addStack(Skill skill)
  {
    // A new stack needs a free slot, but an existing stack may grow at full capacity.
    if (this.usedBagSlots < this.bagCapacity || hasStack(skill)) {
      int j = this.bagItems.size();
      int k = -1;
      int m = 0;

      // One pass finds both the stack to grow and, in k, the last entry at power 0; e.g. for
      // [A(2), B(0), C(1)], adding A gives A(3) at 0 and adding D puts D(1) at 1.
      int i = 0; for (; i < j; m = i++)
      {
        Skill stacked = (Skill)this.bagItems.get(i);
        int n;

        if ((n = stacked.getPower()) == 0) {
          k = i;
        }

        // Identity comparison: only the very same record object grows.
        if ((stacked == skill) && (n > 0)) {
          stacked.setPower(stacked.getPower() + 1);
          return i;
        }
      }

      if (k == -1) {
        for (i = m; i < j; i++) {
          if (((Skill)this.bagItems.get(i)).getPower() == 0) {
            skill.setPower(1);
            this.bagItems.set(i, skill);
            this.usedBagSlots += 1;
            return i;
          }
        }

        // With no empty entry the skill is appended at the old size with a count of 1.
        this.bagItems.add(skill);
        skill.setPower(1);
        this.usedBagSlots += 1;

        return j;
      }

      // Reusing an emptied entry resets the count to 1, replacing whatever power the record held.
      skill.setPower(1);
      this.bagItems.set(k, skill);
      this.usedBagSlots += 1;
      return k;
    }

    System.out.println("物品栏已满，不可添加物品！");

    return -1;
  }

  public final void setEquipCapacity(int capacity)
  {
    this.equipCapacity = capacity;
  }

  protected final void refreshEquipView(ScrollableList list, int x, int y)
  {
    // Walks backwards so removing a hole does not shift entries not yet visited; equippedCount
    // stays as it is, since holes were never counted.
    for (int i = this.equipItems.size() - 1; i >= 0; i--)
    {
      Equipment current = (Equipment)this.equipItems.get(i);

      if (current == null)
      {
    	  this.equipItems.remove(i);
      }
    }

    int j = this.equipItems.size();

    // Exchange sort by ascending id: each later entry with a smaller id is swapped into row k;
    // e.g. ids [5, 2, 9] become [2, 5, 9], and equal ids stay in place.
    for (int k = 0; k < j; k++) {
      for (int m = k; m < j; m++)
      {
        if (((Equipment)this.equipItems.get(k)).getId() <= ((Equipment)this.equipItems.get(m)).getId()) continue;
        Equipment swap = (Equipment)this.equipItems.get(k);

        this.equipItems.set(k, 
          (Equipment)this.equipItems.get(m));

        this.equipItems.set(m, swap);
      }

    }

    List controls = list.getControls();
    int i1 = controls.size();

    // Every row is reset first, so rows past the compacted list end up empty.
    for (int n = 0; n < i1; n++) {
      ListItem item = (ListItem)controls.get(n);
      item.setTag(null);
      item.setText(null);
      item.clearUIPainters();

      if (n < j) {
        Equipment equipment = (Equipment)this.equipItems.get(n);
        item.setTag(equipment);
        item.addUIPainter(equipment, x, y);
      }
    }
  }

  protected final boolean removeEquipment(Equipment equipment)
  {
    if (equipment != null) {
      // indexOf matches with equals, and only the first match is cleared.
      int i = this.equipItems.indexOf(equipment);

      if (i != -1) {
        // Setting null rather than removing keeps the other items in their rows.
        this.equipItems.set(i, null);
        this.equippedCount -= 1;

        return true;
      }
    }

    return false;
  }

  protected final void bindBagView(ScrollableList list, int x, int y)
  {
    List controls = list.getControls();

    // The list needs at least as many controls as bag entries; entries at power 0 leave their row
    // as it is.
    int i = this.bagItems.size();

    for (int j = 0; j < i; j++) {
      ListItem item = (ListItem)controls.get(j);
      Skill skill = (Skill)this.bagItems.get(j);

      int k = skill.getPower();

      if (k > 0) {
        item.setTag(skill);
        item.addUIPainter(skill, x, y);
        item.setText(String.valueOf(k));
      }
    }
  }

  protected final void refreshBagView(ScrollableList list, int x, int y)
  {
    // Zero-count entries are dropped here; usedBagSlots already excludes them, so it is left
    // alone.
    for (int i = this.bagItems.size() - 1; i >= 0; i--)
    {
      Skill current = (Skill)this.bagItems.get(i);

      if (current.getPower() == 0)
      {
    	  this.bagItems.remove(i);
      }
    }

    int j = this.bagItems.size();

    for (int k = 0; k < j; k++) {
      for (int m = k; m < j; m++)
      {
        // Same ascending-id exchange sort as refreshEquipView.
        if (((Skill)this.bagItems.get(k)).getId() <= ((Skill)this.bagItems.get(m)).getId()) continue;
        Skill swap = (Skill)this.bagItems.get(k);

        this.bagItems.set(k, (Skill)this.bagItems.get(m));
        this.bagItems.set(m, swap);
      }

    }

    List controls = list.getControls();
    int i1 = controls.size();

    for (int n = 0; n < i1; n++) {
      ListItem item = (ListItem)controls.get(n);
      item.setTag(null);
      item.setText(null);
      item.clearUIPainters();

      // Rows beyond the bag size stay cleared; the others show their stack count.
      if (n < j) {
        Skill skill = (Skill)this.bagItems.get(n);
        item.setTag(skill);
        item.addUIPainter(skill, x, y);
        item.setText(String.valueOf(skill.getPower()));
      }
    }
  }
}
