/*
 * Screen that starts a template animation on each listed sprite and keeps animating the visible
 * sprites until every started animation has reported completion through the shared
 * SimpleBatchCompletion listener.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.actor.Actor;

import java.util.ArrayList;

public class SimpleBatch extends SceneAction {
	int count;

	private com.fennorix.engine.actor.Resettable completion = new SimpleBatchCompletion(this);

	@Override
	public final void release() {
		completion = null;
	}

	public final void start(com.fennorix.engine.action2.BatchEntry[] configs) {
		count = configs.length;
		
		for (com.fennorix.engine.action2.BatchEntry configuration : configs) {
			Actor sprite = controller.getSpriteAt(configuration.spriteIndex);
			
			if (sprite.hasFlag(8)) {
				sprite.initFromTemplate(configuration.templateId, configuration.startFrame, configuration.endFrame, configuration.offsetX, configuration.offsetY, configuration.duration, completion);
			} else {
				// Sprites without flag 8 get no animation and no callback, so they leave the count
				// at once: with four configs and one such sprite, three completions end the batch.
				count--;
			}
		}
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onUpdate() {
		if (count > 0) {
			controller.refreshVisible();
			
			int visibleCount = controller.getVisibleCount();
			
			ArrayList visibleSprites = controller.getVisibleSprites();
			
			for (int index = 0; index < visibleCount; index++) {
				Actor sprite = (Actor) visibleSprites.get(index);
				
				sprite.drawAnimation();
				
				if (sprite.hasFlag(8192)) {
					// Only sprites with flag 8192 tick their timers.
					sprite.tickTimers();
				}
			}
			
			controller.flushScene();
			controller.updateDrawOrder();
		} else {
			// Once the count reaches zero, the inherited update steps the script and returns to
			// the previous screen when the step finishes.
			super.onUpdate();
		}
	}
}
