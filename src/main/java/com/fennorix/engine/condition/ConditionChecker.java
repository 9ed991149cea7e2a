/*
 * Decides whether a numeric trigger condition holds for the actor passed as context, mostly from
 * whether the stage reports that actor as near the camera. Code 4 always holds. Code 0 holds when
 * the actor is near the camera, code 5 when it is not, and code 1 when
 * ByteConverter.isKeyPressed(65536) is true and the actor is near the camera. Any other code does
 * not hold.
 */
package com.fennorix.engine.condition;

import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.script2.TriggerFilter;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.util.ByteConverter;

public final class ConditionChecker implements TriggerFilter {

    @Override
    public final boolean matches(int condition, ScriptContext context) {
        // Starts true so that code 4 can simply break. Every other case either sets a value or
        // relies on this default.
        boolean result = true;
        Actor actor = (Actor) context;
        SpriteManager stage = actor.getStage();
        switch (condition) {
            case 4:
                break;

            case 1:
                // The key test comes first, so when it fails isNearCamera is not called.
                if (!ByteConverter.isKeyPressed(65536) || !stage.isNearCamera(actor)) {
                    result = false;
                }
                break;

            case 0:
                result = stage.isNearCamera(actor);
                break;

            case 5:
                if (stage.isNearCamera(actor)) {
                    result = false;
                }
                break;

            // Unrecognised codes, including negatives, fail the check.
            default:
                result = false;
                break;
        }
        return result;
    }
}
