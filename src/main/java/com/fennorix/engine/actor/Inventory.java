/*
 * An actor holding curve-driven stats, a combo counter and an equipment and goods store. bindData
 * loads a ShapeData table from state value 13, sets the starting level from its getOriginX and
 * registers a ComboListener that grows comboCount and resets comboTimer; onTurnEnd ages the combo
 * and clears it when it expires. Level changes go through applyStat, which shifts every curve
 * property and reports changes to the UI through onFrameChanged. Property 14 accumulates toward
 * the threshold in property 12, and processLevelUps turns the surplus into levels capped at
 * getOriginY. Item operations are passed to the GoodsManager instance obtained at construction.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.ui.data.Equipment;
import com.fennorix.engine.ui.data.ShapeData;
import com.fennorix.engine.ui.data.Skill;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.sprite2.SceneLoader;
import com.fennorix.engine.ui.widget.ListItem;
import com.fennorix.engine.ui.widget.ScrollableList;

import java.util.ArrayList;
import java.util.List;

public final class Inventory extends Actor {
	/**
	 * Package-private so ComboListener can reset and grow them; onTurnEnd counts turns since the
	 * last positive combo amount.
	 */
	short comboTimer;
	short comboCount;
	private AmountListener counter;
	private ShapeData shape;
	private List pendingItems;
	private GoodsManager goodsManager;
	protected Equipment[][] slots;

	public Inventory(SceneLoader sceneLoader) {
		super(sceneLoader);
		counter = new ComboListener(this);
		comboTimer = 0;
		comboCount = 0;

		// One slot array per entry of gameData.getIds(), each as long as that entry, e.g. ids {2,
		// 4} give arrays of 2 and 4 empty slots.
		int[] slotCounts = gameData.getIds();
		slots = new Equipment[slotCounts.length][];
		for (int j = 0; j < slots.length; j++) {
			slots[j] = new Equipment[slotCounts[j]];
		}

		pendingItems = new ArrayList();
		goodsManager = GoodsManager.getInstance();
	}

	/**
	 * delta is the new level (property 13). Each property with a curve row gains the curve at the
	 * new level minus the curve at the old one; suppressEvent drops the subtraction for initial
	 * seeding. With hookEvent set, property 13, each changed property and any clamped property 0
	 * or 2 are reported through onFrameChanged.
	 */
	private void applyStat(int delta, boolean suppressEvent, boolean hookEvent) {
		int old = propertyValues[13];
		propertyValues[13] = delta;
		if (hookEvent) {
			if (old != delta)
				onFrameChanged(13);
		}
		for (int i = 0; i < propertyValues.length; i++) {
			int[] v = shape.getRow(i);
			if (hasAnyValue(v)) {
				int k = evaluateCubic(delta, v)
						- (suppressEvent ? 0 : evaluateCubic(old, v));
				propertyValues[i] += k;
				if (hookEvent) {
					if (k != 0)
						onFrameChanged(i);
				}
			}
		}
		// Property 0 is forced to property 1 and property 2 to property 3, e.g. if a level raises
		// property 1 from 40 to 50, property 0 becomes 50 too.
		if (propertyValues[0] != propertyValues[1]) {
			propertyValues[0] = propertyValues[1];
			if (hookEvent)
				onFrameChanged(0);
		}
		if (propertyValues[2] != propertyValues[3]) {
			propertyValues[2] = propertyValues[3];
			if (hookEvent)
				onFrameChanged(2);
		}
	}

	public final short refreshFrame() {
		return comboCount;
	}

	public final int processLevelUps() {
		// Stays -1 when property 14 is below the threshold and no pass runs.
		int levelUps = -1;
		// A zero threshold skips the loop, since subtracting 0 would never lower property 14, and
		// returns the current level.
		if (propertyValues[12] != 0) {
			// while property 14 reaches the threshold in property 12, step the level up by one
			while (propertyValues[14] >= propertyValues[12]) {
				// The threshold is reread each pass and applyStat may change it. E.g. threshold
				// 100, property 14 at 250, level 4 below the cap: two passes leave 50 and return
				// level 6.
				propertyValues[14] = propertyValues[14]
						- propertyValues[12];
				levelUps = propertyValues[13];
				// At the getOriginY cap the level stays but property 14 is still drained.
				if (levelUps < shape.getOriginY())
					levelUps += 1;
				applyStat(levelUps, false, true);
			}
			// Property 14 is reported once after all passes, not per level.
			if (levelUps != -1)
				onFrameChanged(14);
			return levelUps;
		}
		return propertyValues[13];
	}

	@Override
	protected final int computeDamage(Actor other, int damage, byte flags, boolean crit) {
		int finalDamage = super.computeDamage(other, damage, flags, crit);

		// Zero damage spawns nothing; crits use item slot 2, others slot 0.
		if (finalDamage != 0) {
			if (crit)
				spawnEffect(finalDamage, gameData.getItemSlot(2).getRefId());
			else
				spawnEffect(finalDamage, gameData.getItemSlot(0).getRefId());
		}
		return finalDamage;
	}

	@Override
	public final void release() {
		// The manager is released once and dropped; pendingItems and slots are then cleared before
		// the base release.
		if (goodsManager != null) {
			goodsManager.release();
			goodsManager = null;
		}
		pendingItems.clear();
		pendingItems = null;
		slots = null;
		super.release();
	}

	@Override
	public final void bindData(short[] nodeValues, int[] props) {
		super.bindData(nodeValues, props);
		short shapeIndex = nodeValues[13];
		if (propertyValues == null)
			propertyValues = new int[19];
		shape = (ShapeData) gameData.getRecords8()[shapeIndex];
		// The starting level is shape.getOriginX(), seeded from scratch with no UI notifications.
		applyStat(shape.getOriginX(), true, false);
		super.initEffects();
		// Attaches the ComboListener built in the constructor.
		setListener(counter);
	}

	public final boolean canStoreGoods(Skill skill) {
		return goodsManager.hasStack(skill);
	}

	public final boolean addEquipment(Equipment equip, ScrollableList list,
			int cblank, int offset) {
		return goodsManager.placeEquipment(equip, list, cblank, offset);
	}

	public final boolean addGoods(Skill skill, ScrollableList list, int qty, int offset) {
		return goodsManager.placeStack(skill, list, qty, offset);
	}

	@Override
	public final void onPropertyChanged(int key, int delta) {
		switch (key) {
		case 0:
			// Property 0 spawns slot 0 for losses and slot 1 for gains; properties 2 and 16 spawn
			// slots 4 and 5 for any delta, zero included.
			if (delta < 0) {
				spawnEffect(delta, gameData.getItemSlot(0).getRefId());
			} else if (delta > 0) {
				spawnEffect(delta, gameData.getItemSlot(1).getRefId());
			}
			break;
		case 2:
			spawnEffect(delta, gameData.getItemSlot(4).getRefId());
			break;
		case 16:
			spawnEffect(delta, gameData.getItemSlot(5).getRefId());
			break;
		}
	}

	@Override
	public final boolean isSameGroup(Actor other) {
		// Reverses the base rule: another actor is same group only if the base rule rejects it and
		// it is an EquipmentState whose mode is -1.
		return !super.isSameGroup(other)
				&& other instanceof EquipmentState
				&& ((EquipmentState) other).refreshFrame() == -1;
	}

	@Override
	public final Object clone() {
		return null;
	}

	@Override
	public final void onHit(Actor other) {
	}

	public final boolean changeEquipmentCount(int key, int amount) {
		// Looks up records5 by key; each unit of a positive amount adds one copy, each unit of a
		// negative amount removes one, and the result is true in every case.
		Equipment equip = (Equipment) gameData.getRecords5()[key];
		if (amount > 0) {
			for (int j = 0; j < amount; ++j) {
				goodsManager.addEquipment(equip);
			}
			return true;
		}
		if (amount < 0) {
			for (int j = 0; j < Math.abs(amount); ++j) {
				goodsManager.removeEquipment(equip);
			}
		}

		return true;
	}

	/**
	 * Returns the slot array itself, so writes through it change this inventory's slots.
	 */
	public final Equipment[] setDirection(byte face) {
		return slots[face];
	}

	public final void dropEquipment(Equipment equip, ListItem lItem) {
		goodsManager.clearEquipView(equip, lItem);
	}

	public final void dropGoods(Skill skill, int cblank, ListItem lItem) {
		goodsManager.updateStackView(skill, cblank, lItem);
	}

	/**
	 * Returns the first empty slot met in the scan, else the slot with the lowest getStatValue,
	 * later slots winning ties. E.g. stats 5, 3, 3 give index 2; an empty category gives 0.
	 */
	public final int setFacing(byte cblank) {
		Equipment[] slot = slots[cblank];
		int index = 0;
		for (int k = 0; k < slot.length; ++k) {
			Equipment equip = slot[k];

			if (equip == null)
				return k;
			if (k == 0)
				index = 0;
			else if (slot[index].getStatValue() >= equip.getStatValue()) {
				index = k;
			}
		}

		return index;
	}

	public final boolean changeGoodsCount(int key, int amount) {
		// Positive amounts add stacks one at a time, while a negative amount goes to reduceStack
		// as one count; the result is always true.
		Skill skill = (Skill) gameData.getRecords6()[key];
		if (amount > 0) {
			for (int i = 0; i < amount; i++) {
				goodsManager.addStack(skill);
			}
			return true;
		}
		if (amount < 0) {
			int j = Math.abs(amount);
			goodsManager.reduceStack(skill, j);
		}
		return true;
	}

	@Override
	public final void onFrameChanged(int nodeIndex) {
		// Notifies the UI with kind 1 and the changed property index.
		GameFacade.getInstance().notifyUIUpdate(this, (byte) 1, nodeIndex);
	}

	@Override
	public final byte[][] getAnimTable() {
		return null;
	}

	public final boolean putOffEquipment(Inventory user, Equipment equip,
			ScrollableList list, int n, int offset) {
		return goodsManager.unequipItem(user, equip, list, n, offset);
	}

	public final int putOnEquipment(Inventory user, Equipment equip,
			ListItem item, ScrollableList list, int n, int offset) {
		return goodsManager.equipItem(user, equip, item, list, n, offset);
	}

	public final void resetEquipmentUI(ScrollableList list, int align, int offset) {
		goodsManager.refreshEquipView(list, align, offset);
	}

	public final void resetGoodsUI(ScrollableList list, int align, int offset) {
		goodsManager.refreshBagView(list, align, offset);
	}

	@Override
	public final void setProperty(int key, int value) {
		switch (key) {
		case 13:
			// The level is capped at shape.getOriginY() and only rises here; a value at or below
			// the current level does nothing.
			if (value >= shape.getOriginY()) {
				value = shape.getOriginY();
			}
			if (value > propertyValues[13])
				applyStat(value, false, true);
			break;
		case 14:
			// Setting property 14 at once converts any surplus over the threshold into levels.
			super.setProperty(14, value);
			processLevelUps();
			break;
		default:
			super.setProperty(key, value);
			break;
		}
	}

	public final void showEquipmentUI(ScrollableList list, int align, int offset) {
		goodsManager.bindEquipView(list, align, offset);
	}

	public final void showGoodsUI(ScrollableList list, int align, int offset) {
		goodsManager.bindBagView(list, align, offset);
	}

	public final boolean useGoods(Actor user, Skill skill, int amount,
			ListItem item) {
		return goodsManager.consumeStack(user, skill, amount, item);
	}

	@Override
	public final byte onTurnEnd() {
		byte b = super.onTurnEnd();
		// The combo survives while fewer than gameData.getMainZ() turns pass since the last hit;
		// e.g. with 3, the timer goes 1, 2, 3 and the fourth turn end clears count and timer.
		if (comboCount > 0
				&& comboTimer < gameData.getMainZ()) {
			comboTimer = (short) (comboTimer + 1);
		} else {
			comboTimer = (short) 0;
			comboCount = (short) 0;
		}
		return b;
	}
}
