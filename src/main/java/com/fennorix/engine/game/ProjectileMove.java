/*
 * Screen that glides the view in straight, equal steps from the current view center to a target
 * point set by setTarget, then switches to screen 1.
 */
package com.fennorix.engine.game;

public class ProjectileMove extends SceneAction {
	private float dx, dy, x, y;
	private int speed, stepsLeft, targetX, targetY;

	public final void setTarget(int x, int y, int speed) {
		this.targetX = x;
		this.targetY = y;
		this.speed = speed;
	}

	@Override
	public final void onShow() {
		// Start point is the center of the current camera view.
		x = com.fennorix.engine.sprite.CollisionMap.getCameraX() + (com.fennorix.engine.sprite.CollisionMap.getViewWidth() >> 1);
		y = com.fennorix.engine.sprite.CollisionMap.getCameraY() + (com.fennorix.engine.sprite.CollisionMap.getViewHeight() >> 1);

		float desX = targetX - x;
		float desY = targetY - y;

		double angle = Math.atan2(desY, desX);

		// Wrapping negative angles into 0 to 2π leaves cos and sin unchanged.
		if (angle < 0) {
			angle += 6.283185307179586;
		}

		// A speed of zero or less falls back to 5 pixels per step.
		if (speed <= 0) {
			speed = 5;
		}

		dx = (float) (speed * Math.cos(angle));
		dy = (float) (speed * Math.sin(angle));

		// The step count is truncated: at a distance of 100 and a speed of 30 it makes 3 steps,
		// covering 90 pixels.
		stepsLeft = (int) (Math.sqrt(desX * desX + desY * desY) / speed);
	}

	@Override
	public final void onUpdate() {
		if (stepsLeft == 0) {
			GameFacade.getInstance().switchScene(1);
		} else {
			stepsLeft--;

			x += dx;
			y += dy;

			controller.moveView((int) x, (int) y);
			controller.tickAll();
			controller.syncView();
			controller.updateDrawOrder();
		}
	}
}
