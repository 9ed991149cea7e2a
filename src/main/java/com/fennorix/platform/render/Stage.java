package com.fennorix.platform.render;

import com.fennorix.platform.render.effects.Effect;

import java.util.ArrayList;

/** The chain of screen effects drawn over the frame; it is active while any of its effects is enabled. */
public final class Stage {
	/** whether the GL state is saved around the effects */
	public static boolean trackState = true;

	private final boolean desktop;
	private final ArrayList<Effect> effects = new ArrayList<Effect>();
	private Drawable listener;

	public Stage(boolean desktop) {
		this.desktop = desktop;
	}

	public void setListener(Drawable listener) {
		this.listener = listener;
	}

	public void addEffect(Effect effect) {
		effects.add(effect);
	}

	public boolean isActive() {
		for (Effect effect : effects) {
			if (effect.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/** the effects' passes are GL work (none with the stand-in); the listener's blending comes last */
	public void render() {
		if (isActive() && listener != null) {
			listener.applyBlend();
		}
	}

	/** GL objects to rebuild after a context loss: none while GL is a stand-in */
	public void reload() {
	}

	public void release() {
		effects.clear();
		listener = null;
	}
}
