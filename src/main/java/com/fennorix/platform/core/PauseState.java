package com.fennorix.platform.core;

import com.fennorix.engine.game.GameFacade;

/** The app's pause and resume, handed to the engine once it runs. */
public final class PauseState {
	public static void pause() {
		GameFacade engine = GameFacade.getInstance();
		if (engine.getUIAddin() != null) {
			engine.gamePause();
		}
	}

	public static void resume() {
		GameFacade engine = GameFacade.getInstance();
		if (engine.getUIAddin() != null) {
			engine.gameResume();
		}
	}
}
