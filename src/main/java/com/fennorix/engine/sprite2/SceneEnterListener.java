/*
 * Builds the new scene through the manager's createScene, passing its arguments through in order,
 * and stores the result, null on failure, as the manager's current scene.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.engine.loading.Progress;

final class SceneEnterListener extends com.fennorix.engine.loading.SceneListener {
	final SceneManager manager;

	SceneEnterListener(SceneManager sceneManager) {
		manager = sceneManager;
	}

	@Override
	public final void run(Progress progress, float progressScale, float progressOffset, int sceneIndex) {
		manager.currentScene = manager.createScene(progress, progressScale, progressOffset, sceneIndex);
	}

}
