/*
 * Empties the manager's current scene: pushes it to the camera, releases it and clears the field,
 * and does nothing when no scene is set.
 */
package com.fennorix.engine.sprite2;

import com.fennorix.engine.loading.Progress;

final class SceneClearListener extends com.fennorix.engine.loading.SceneListener {
	final SceneManager manager;

	SceneClearListener(SceneManager sceneManager) {
		manager = sceneManager;
	}

	@Override
	public final void run(Progress progress, float progressOffset, float progressScale, int sceneIndex) {
		if (manager.currentScene != null) {
			manager.currentScene.pushToCamera();
			manager.currentScene.release();
			manager.currentScene = null;
		}
	}
												
}
