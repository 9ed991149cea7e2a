/*
 * An actor that is never an enemy of any other actor. clone builds a blank instance on the same
 * stage and fills it through onHit, which copies the state and custom values, rebinds them,
 * adjusts flags and disables the copy.
 */
package com.fennorix.engine.actor;

import com.fennorix.engine.sprite2.SceneLoader;

public final class SimpleState extends Actor {

	public SimpleState(SceneLoader sceneLoader) {
		super(sceneLoader);
	}

	@Override
	public final boolean isEnemyOf(Actor other) {
		return false;
	}

	@Override
	public final Object clone() {
		SimpleState clone = new SimpleState(this.getGame());

		clone.stateValues = new short[stateValues.length];
		clone.setStage(getStage());
		clone.onHit(this);
		return clone;
	}

	@Override
	public final void onHit(Actor other) {
		try {
			System.arraycopy(other.stateValues, 0, stateValues, 0, stateValues.length);
			// customValues is reallocated only when missing or of a different size, so the copy
			// below fits.
			if (customValues == null || customValues.length != other.customValues.length) {
				customValues = null;
				customValues = new int[other.customValues.length];
			}

			System.arraycopy(other.customValues, 0, customValues, 0, customValues.length);
			// Rebinds through bindData on the copied arrays; any exception is printed and
			// swallowed, leaving the copy partly filled.
			bindData(stateValues, customValues);
			clearFlags(32);
			addFlags(8);
			loadLayer();
			setEnabled(false);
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
	public final byte onTurnEnd() {
		return updateQueuedAction() ? (byte) 0 : super.onTurnEnd();
	}
}
