package com.fennorix.platform.render.effects;

/** A screen effect of the Stage: enabled or not, with its own parameters. */
public abstract class Effect {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** parameters back to their start values (effects that have parameters override it) */
	public void reset() {
	}
}
