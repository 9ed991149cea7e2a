package com.fennorix.engine.game;

/**
 * Subclasses that call super.onUpdate when done hand control to the script runner instead of
 * picking a screen themselves.
 */
public class SceneAction extends BaseScreen {
	@Override
	public void release() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onUpdate() {
		// Return to the scene that was active before this one
		if (controller.getContext().getScriptRunner().step()) {
			GameFacade facade = GameFacade.getInstance();
			facade.switchScene(facade.previousIndex);
		}
	}

	@Override
	public final void onHide() {

	}
}
