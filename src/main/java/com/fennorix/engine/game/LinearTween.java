/*
 * Screen that moves a value in equal steps from a start value to an end value over a given number
 * of updates, passing x, y and the current value to playSound for axis 0 or stopSound for axis 1,
 * and switches to screen 1 once the end is reached.
 */
package com.fennorix.engine.game;

public class LinearTween extends SceneAction {
	private int x, y;
	private byte axis, endValue;
	private float step, value;

	public final void setup(int x, int y, byte startValue, byte endValue, short duration, byte axis) {
		this.x = x;
		this.y = y;
		this.axis = axis;
		this.value = startValue;
		this.endValue = endValue;
		// For example, start 0, end 100 and duration 50 give a step of 2.0; after 50 updates the
		// value is 100, and the 51st update switches screens. Equal start and end finish on the
		// first update.
		this.step = (float) (this.endValue - startValue) / duration;
	}

	@Override
	public final void onUpdate() {
		if (step > 0) {
			if (value >= endValue) {
				GameFacade.getInstance().switchScene(1);

				return;
			}
		} else {
			if (value <= endValue) {
				GameFacade.getInstance().switchScene(1);

				return;
			}
		}

		value += step;

		switch (axis) {
		case 0:
			GameFacade.getInstance().playSound(x, y, value);
			break;
		case 1:
			GameFacade.getInstance().stopSound(x, y, value);
			break;
		}

		controller.tickAll();
	}
}
