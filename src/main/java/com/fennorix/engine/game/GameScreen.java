/*
 * Screen whose update first increments the facade's state counter and then updates the
 * controller's sprites; hiding it marks them dirty, then plays and stops sound 0.
 */
package com.fennorix.engine.game;

public class GameScreen extends BaseScreen {
	private GameFacade facade;
	
	public GameScreen() {
		facade = GameFacade.getInstance();
	}
		
	@Override
	public final void release() {
	}
	
	@Override
	public final void onShow() {
	}
	
	@Override
	public final void onUpdate() {
		// increase state
		facade.state++;
		
		// update controller
		controller.updateAll();
	}
	
	@Override
	public final void onHide() {
		// mark dirty state
		controller.markAllDirty();
		
		facade.playSound(0, 0, -1F);
		facade.stopSound(0, 0, -1F);
	}
	
}
