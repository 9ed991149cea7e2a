/*
 * Abstract screen whose subclasses supply the show, update and hide hooks; drawing a frame is
 * handed to the SpriteManager given through setController.
 */
package com.fennorix.engine.game;

import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;
import com.fennorix.engine.sprite2.SpriteManager;

public abstract class BaseScreen implements GameListener {	
	protected SpriteManager controller;
	
	// abstract
	public abstract void onShow();
	public abstract void onUpdate();
	public abstract void onHide();
	
	public final void setController(SpriteManager sceneController) {
		controller = sceneController;
	}
	
	/**
	 * setController must have been called first, or controller is null here and this throws
	 * NullPointerException.
	 */
	public void dispatchEvent(Graphics g) {
		controller.render(g);
	}
}
