/*
 * Tests where actor A lies relative to actor B's rectangle, the camera view, the screen or the
 * whole map, chosen by a mode byte. It returns whether that test matches the expected flag. bind
 * resolves both actors by id, and check substitutes the context actor for either one that is null.
 * Modes 0, 1, 2 and 6 read a rectangle from actor B through getActorRect and test actor A's
 * position against it. Modes 3, 4 and 5 look only at actor A.
 */
package com.fennorix.engine.ai.tree.condition;

import com.fennorix.common.math.DigitMath;
import com.fennorix.geometry.Rect;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiCondition;
import java.io.DataInputStream;
import java.io.IOException;

public class AreaCondition extends AiCondition {
    private Actor regionA;
    private short regionAId;
    private Actor regionB;
    private short regionBId;
    private byte mode;
    private boolean expected;

    @Override
    public final void bind(Actor context) {
        this.regionA = findActor(context, this.regionAId);
        this.regionB = findActor(context, this.regionBId);
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.regionAId = data.readShort();
        this.regionBId = data.readShort();
        this.mode = data.readByte();
        this.expected = data.readBoolean();
    }

    @Override
    public final boolean check(Actor context) {
        Actor actorA = (this.regionA != null) ? this.regionA : context;
        Actor actorB = (this.regionB != null) ? this.regionB : context;
        boolean result = false;

        switch (this.mode) {
            case 0: // HIT_BOX
            case 1: // FRAME_RECT
            case 2: // BOUNDS
            case 6: // POSITION_RECT
                // A null rectangle counts as not containing A, so with expected false the
                // condition then holds.
                Rect rect = this.getActorRect(actorB, this.mode);
                boolean contains = (rect != null)
                        && rect.contains(actorA.getX(), actorA.getY());
                result = (contains == this.expected);
                break;

            case 3: { // VISIBLE_AREA
                boolean inView = this.isInVisibleArea(actorA);
                result = (inView == this.expected);
                break;
            }

            case 4: { // ON_SCREEN
                boolean onScreen = actorA.isVisibleOnScreen();
                result = (onScreen == this.expected);
                break;
            }

            case 5: { // IN_FULL_MAP
                CollisionMap map = actorA.getMap();
                // The bounds start at 0,0 and span the width and height reported by actor A's map.
                boolean inMap = DigitMath.isInside(
                        actorA.getX(), actorA.getY(),
                        0, 0, map.getWidth(), map.getHeight());
                result = (inMap == this.expected);
                break;
            }
        }

        // A mode outside 0 to 6 leaves result false whatever expected is.
        return result;
    }

    /**
     * Maps the rectangle modes to actor getters. Any other mode returns null, though check only
     * calls this with 0, 1, 2 or 6.
     */
    private Rect getActorRect(Actor actor, byte mode) {
        Rect rect = null;
        switch (mode) {
            case 0:
                rect = actor.getHitBox();
                break;
            case 1:
                rect = actor.getFrameRect();
                break;
            case 2:
                rect = actor.getBounds();
                break;
            case 6:
                rect = actor.getPositionRect();
                break;
        }
        return rect;
    }

    /**
     * The area's top-left corner is the view origin shifted back by the map margins: view x 200
     * with margin x 32 gives left 168. The width and height are the view size, unshifted.
     */
    private boolean isInVisibleArea(Actor actor) {
        int left = CollisionMap.getViewX() - CollisionMap.getMarginX();
        int top = CollisionMap.getViewY() - CollisionMap.getMarginY();
        return actor.isInsideRect(left, top,
                CollisionMap.getViewWidth(), CollisionMap.getViewHeight());
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
