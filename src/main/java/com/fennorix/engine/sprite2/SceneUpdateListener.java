/*
 * Runs as a dispatcher step, applying the manager's stored records for the current scene index to
 * the current scene through dispatchRecords.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.engine.loading.Progress;

final class SceneUpdateListener  extends com.fennorix.engine.loading.SceneListener {
	final SceneManager manager;
	
	SceneUpdateListener(SceneManager sceneManager) {
		manager = sceneManager;
	}

	@Override
	public final void run(Progress progress, float progressOffset, float progressScale, int sceneIndex) {
		manager.dispatchRecords();
	}

}
