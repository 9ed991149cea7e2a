/*
 * An actor whose stats follow per-level curves from an AnimationTable and which can draw a linked
 * sprite effect. bindData and onHit both go through initFromData to load the table named by state
 * value 13. bindData then seeds the properties from level 0, and setProperty(13) moves them to a
 * new level. The status byte decides drawing: applyDamage and applyProperty switch it between 0
 * (drawn) and 1 (hidden), while 2, set when no effect is linked, is never changed by those calls.
 * Damage and property-0 changes spawn floating effects chosen from the game's skill slots.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.ui.data.AnimationTable;
import com.fennorix.engine.ui.data.SpritePart;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.sprite2.SceneLoader;
import com.fennorix.platform.graphics.Graphics;

public final class EquipmentState extends Actor {

	private byte mode;
	private byte status;
	private SpritePart effect;
	private AnimationTable config;

	public EquipmentState(SceneLoader sceneLoader) {
		super(sceneLoader);
	}

	/**
	 * Moves the curve-driven properties from the old property 13 to value: each property whose row
	 * has any value gains evaluateCubic at value minus evaluateCubic at the old level, e.g. 14 -
	 * 10 adds 4. With negate set nothing is subtracted, so the full curve value is added.
	 */
	private void updateStats(int value, boolean negate) {
		int old = this.propertyValues[13];
		this.propertyValues[13] = value;
		for (int j = 0; j < this.propertyValues.length; j++) {
			int[] row = config.getRow(j);
			if (hasAnyValue(row)) {
				int delta = evaluateCubic(value, row) - (negate ? 0 : evaluateCubic(old, row));
				propertyValues[j] = delta + propertyValues[j];
			}
		}
		// Afterwards property 0 is forced to equal property 1, and property 2 to equal property 3.
		if (propertyValues[0] != propertyValues[1])
			propertyValues[0] = propertyValues[1];
		if (propertyValues[2] != propertyValues[3])
			propertyValues[2] = propertyValues[3];
	}

	/**
	 * Shared setup for bindData and onHit: binds the arrays, allocates 19 property slots if none
	 * exist, and loads the table from records9 at the index in state value 13.
	 */
	private void initFromData(short[] nodeValues, int[] props) {
		super.bindData(nodeValues, props);
		short level = nodeValues[13];
		if (propertyValues == null)
			propertyValues = new int[19];
		config = (AnimationTable) gameData.getRecords9()[level];
		mode = config.getKind();
		effect = config.getLinkedItem();
		// Without a linked sprite the status is pinned to 2, so render never touches the null
		// effect.
		if (effect != null)
			status = effect.getLayer();
		else
			status = 2;
		super.initEffects();
	}

	public final byte refreshFrame() {
		return mode;
	}

	@Override
	protected final int computeDamage(Actor other, int damage, byte flags, boolean crit) {
		// Spawns a floating effect with the final damage, using skill slot 2 on a critical hit and
		// slot 0 otherwise, even when the damage is 0.
		int finalDamage = super.computeDamage(other, damage, flags, crit);
		if (crit)
			spawnEffect(finalDamage, gameData.getSkillSlot(2).getRefId());
		else
			spawnEffect(finalDamage, gameData.getSkillSlot(0).getRefId());
		return finalDamage;
	}

	@Override
	public final void applyProperty(int key, int delta, boolean send) {
		super.applyProperty(key, delta, send);
		switch (key) {
		case 0:
			// A property-0 change of exactly 0 hides the effect unless no effect is linked.
			if (delta == 0) {
				if (status != 2)
					status = 1;
			}
			break;
		}
	}

	@Override
	public final void render(Graphics g, int offsetX, int offsetY) {
		super.render(g, offsetX, offsetY);
		if (status == 0)
			effect.draw(g, this, offsetX, offsetY);
	}

	@Override
	public final void bindData(short[] nodeValues, int[] props) {
		initFromData(nodeValues, props);
		// Seeds the properties by adding each curve's value at level 0 without subtracting
		// anything, and sets property 13 to 0.
		updateStats(0, true);
	}

	@Override
	protected final boolean applyDamage(Actor other, int damage, byte flags, SceneFrame sf, boolean b) {
		boolean success = super.applyDamage(other, damage, flags, sf, b);
		// A successful applyDamage shows the effect (status 0) and a failed one hides it (status
		// 1); status 2 is left as is.
		if (success) {
			if (status != 2) {
				status = 0;
			}
		} else if (status != 2) {
			status = 1;
		}
		return success;
	}

	@Override
	public final void onPropertyChanged(int key, int delta) {
		switch (key) {
		case 0:
			// Zero changes spawn nothing; losses use skill slot 0 and gains slot 1.
			if (delta < 0) {
				spawnEffect(delta, gameData.getSkillSlot(0).getRefId());
			} else if (delta > 0) {
				spawnEffect(delta, gameData.getSkillSlot(1).getRefId());
			}
			break;
		}
	}

	@Override
	public final boolean isSameGroup(Actor other) {
		// Actors the base rule groups with this one must also share its mode; otherwise only a
		// mode of -1 groups this with an Inventory.
		if (super.isSameGroup(other))
			return mode == ((EquipmentState) other).mode;
		if (mode == -1 && other instanceof Inventory)
			return true;
		return false;
	}

	@Override
	public final Object clone() {
		// Builds an empty instance with arrays sized like this one on the same stage, then fills
		// it through onHit.
		EquipmentState clone = new EquipmentState(this.getGame());

		clone.stateValues = new short[stateValues.length];
		clone.propertyValues = new int[propertyValues.length];
		clone.setStage(getStage());
		clone.onHit(this);
		return clone;
	}

	@Override
	public final void onHit(Actor other) {
		try {
			// Copies at this actor's array lengths, so the source arrays must be at least as long.
			System.arraycopy(other.stateValues, 0, stateValues, 0, stateValues.length);
			System.arraycopy(other.propertyValues, 0, propertyValues, 0, propertyValues.length);
			// customValues is reallocated only when missing or of a different size, so the copy
			// below fits.
			if (customValues == null || customValues.length != other.customValues.length) {
				customValues = null;
				customValues = new int[other.customValues.length];
			}

			System.arraycopy(other.customValues, 0, customValues, 0, customValues.length);
			// Uses initFromData rather than bindData, so the copied property values are kept
			// instead of having the level-0 curve added again.
			initFromData(stateValues, customValues);
			clearFlags(32);
			addFlags(8);
			loadLayer();
			setEnabled(false);

			// Any exception above is printed and swallowed, leaving the copy partly filled.
			stepIndex = other.stateValues[1];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final byte[][] getAnimTable() {
		return new byte[][] { FRAME_INDEXES, new byte[0], new byte[0] };
	}

	@Override
	public final void setProperty(int key, int value) {
		switch (key) {
		case 13:
			// Negative values are ignored; any other value shifts the curves from the current
			// level to it, lower or higher.
			if (value >= 0)
				updateStats(value, false);
			break;
		default:
			super.setProperty(key, value);
			break;
		}
	}

	@Override
	public final byte onTurnEnd() {
		// When updateQueuedAction returns true the turn ends with 0 and the base onTurnEnd is
		// skipped.
		return updateQueuedAction() ? (byte) 0 : super.onTurnEnd();
	}
}
