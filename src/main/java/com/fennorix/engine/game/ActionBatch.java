/*
 * Screen that starts a patrol route on each listed sprite and keeps animating the visible sprites
 * until every started route has reported completion, then switches to screen 1. start sets
 * remaining to the entry count, the shared ActionBatchCompletion listener lowers it as routes
 * finish, and onUpdate checks it each frame.
 */
package com.fennorix.engine.game;

import com.fennorix.engine.action2.OptionEntry;
import com.fennorix.engine.actor.Actor;

import java.util.ArrayList;

public class ActionBatch extends SceneAction {
	int remaining;

	private com.fennorix.engine.actor.PatrolListener completion = new ActionBatchCompletion(this);

	@Override
	public final void release() {
		completion = null;
	}

	public final void start(OptionEntry[] entries) {
		remaining = entries.length;
		
		for (OptionEntry entry : entries) {
			Actor sprite = controller.getSpriteAt(entry.x);
			if (sprite.hasFlag(8)) {
				sprite.setStepSize(entry.stride);
				sprite.setPatrolRoute(entry.y, entry.code, entry.kind, entry.flags, entry.width, entry.height, entry.enabled, completion);
			} else {
				// Sprites without flag 8 get no route and no callback, so they leave the count at
				// once: with three entries and one such sprite, two completions end the screen.
				remaining--;
			}
		}
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onUpdate() {
		if (remaining > 0) {
			controller.refreshVisible();
			
			int visibleCount = controller.getVisibleCount();
			
			ArrayList visibleSprites = controller.getVisibleSprites();
			
			for (int index = 0; index < visibleCount; index++) {
				Actor sprite = (Actor) visibleSprites.get(index);
				
				// Sprites with flag 8192 get this step size back after drawAnimation and before
				// updateBehavior.
				short oldStepSize = sprite.getStepSize();
				
				sprite.drawAnimation();
				
				if (sprite.hasFlag(8192)) {
					sprite.setStepSize(oldStepSize);
					sprite.updateBehavior();
				}
			}
			
			controller.flushScene();
			controller.centerOnFocus();
			controller.updateDrawOrder();
		} else {
			GameFacade.getInstance().switchScene(1);
		}
	}
}
