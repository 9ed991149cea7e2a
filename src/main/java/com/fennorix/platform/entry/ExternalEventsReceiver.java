/*
 * Tracks the screen lock from broadcasts: SCREEN_OFF clears the flag, USER_PRESENT sets it and
 * resumes the game, and other actions are ignored.
 */
package com.fennorix.platform.entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.platform.core.PauseState;

/** Follows the screen lock: locked from SCREEN_OFF until USER_PRESENT, which resumes the game. */
public final class ExternalEventsReceiver extends BroadcastReceiver {
	/**
	 * Starts true, so isUnlocked reports unlocked until a SCREEN_OFF arrives.
	 */
	private boolean unlocked = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			unlocked = false;
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			unlocked = true;
			// PauseState only resumes once the engine has a UI addin.
			PauseState.resume();
		}
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
