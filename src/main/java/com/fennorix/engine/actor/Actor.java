/*
 * Implements a game actor whose position, facing, layer, frame and flags all live in one shared
 * short array (stateValues) that bindData supplies, while stats and script data live in two int
 * arrays. Movement computes a candidate point in nextX/nextY, tests it against map edges, the
 * camera, blocking tiles and other actors, and only then commits it through setTilePos. The actor
 * rewrites its occupancy attribute on the collision map around each move. Frame choice flows from
 * setLayerIndex or a facing change into refreshFrame, which looks up the frame index that
 * getCurrentFrame, render and the bounds methods then use. Combat runs from attackTargets through
 * applyDamage and computeDamage into applyProperty. bindData and setStage must be called before
 * anything that reads state or the map.
 */
package com.fennorix.engine.actor;

import com.fennorix.framework.gui.Event;
import com.fennorix.framework.gui.Drawable;
import com.fennorix.engine.scene.Animator;
import com.fennorix.common.math.DigitMath;
import com.fennorix.engine.ui.data.GameData;
import com.fennorix.engine.ui.data.NumberRenderer;
import com.fennorix.engine.ai.tree.AiTree;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.util.Converter;
import com.fennorix.engine.path.PointPairs;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.Animator;
import com.fennorix.engine.scene.Frame;
import com.fennorix.engine.scene.SceneBlock;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite.MoveResult;
import com.fennorix.engine.sprite2.SceneLoader;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.geometry.Rect;
import com.fennorix.platform.graphics.Graphics;
import com.fennorix.platform.event.GameListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Subclasses supply cloning, hit handling and the animation table; everything else works on the
 * state, property and custom arrays once bound.
 */
public abstract class Actor extends ScriptContext implements Drawable, GameListener, Cloneable
{
    /**
     * Source of the animation sheet, per-layer frame tables and flags, AI trees, script runner and
     * path sets for this actor.
     */
    private SceneLoader loader;


    /**
     * Supplies the collision map, sprite lists, viewport and rule layers; it is null until
     * setStage, so movement and combat need it set first.
     */
    private SpriteManager stage;

    /**
     * Slot layout as used here: 0 team, 1 id, 2 type, 3-6 hit box, 7-8 position, 9 layer, 10
     * template, 11 frame index, 12 group, 14 facing, 15 step size, 16 stance, 17 rule group, 18-19
     * flag halves.
     */
    public short[] stateValues;
    /**
     * Stats: slot 0 is capped by slot 1 and slot 2 by slot 3; other slots feed damage, hit rolls
     * and variance.
     */
    public int[] propertyValues;
    public int[] customValues;

    /**
     * Frame block for the template; it stays null until loadLayer or loadLayerData, and render
     * skips drawing while it is null.
     */
    private SceneBlock spriteLayer;
    /**
     * Indexed as [layer][facing] to give the frame index that refreshFrame copies into slot 11.
     */
    private short[][] tileFlags;
    /**
     * Per-layer entries; setLayerIndex only switches to a layer whose entry is false.
     */
    private boolean[] walkable;

    // Shared scratch rectangle for tile collision tests
    private static Rect scratchRect = new Rect();
    /**
     * Reused by computeRect and getHitBox, so a rectangle returned by one is overwritten by the
     * next call; callers must not keep it.
     */
    private Rect scratchBounds;

    public short stepIndex;
    private short stepSize;
    private byte priority;
    private MoveResult lastResult;
    /**
     * Negative values count the draws left for the pending graphics effect; setPendingMove stores
     * minus the frame count.
     */
    private byte pendingCounter;
    /**
     * Graphics effect index applied around each draw; -1 means no effect.
     */
    private int pendingIndex;
    private short spawnDelay;

    /**
     * lastLayer and prevLayer record the latest layer request and the layer before it;
     * updateQueuedAction resets both to -1.
     */
    private short lastLayer;
    private short prevLayer;

    /**
     * Patrol target in map pixels, read by updateBehavior each tick.
     */
    private short patrolX;
    private short patrolY;
    private byte patrolEndFacing;

    private short patrolEndLayer;
    private boolean patrolVerticalFirst;
    private PatrolListener patrolListener;
    /**
     * Counts failed patrol steps; four failures end the patrol.
     */
    private short stuckCount;

    /**
     * Queued animation settings consumed by tickTimers: an initial delay, a repeat count, a wait
     * mode and a final facing.
     */
    private short queuedDelay;
    private byte queuedCount;
    private byte queuedMode;
    private byte queuedEndFacing;

    /**
     * Layer in use before initFromTemplate, restored when a mode 0 queued action ends.
     */
    private short savedLayer;
    private Resettable onFinish;

    /**
     * Current path offsets, the index of the last applied offset, and whether the last offset has
     * been reached.
     */
    private PointPairs pathStep;
    private int pathIndex;
    private boolean pathDone;
    /**
     * AI tree taken from the template in bindData; run by onTurnEnd and bound by notifyListener.
     */
    private AiTree eventHandler;
    /**
     * Pool of ten renderers created by initEffects only when flag 64 is set; otherwise null.
     */
    private NumberRenderer[] effects;
    private Animator animator;
    private AmountListener listener;

    /**
     * Damage this actor has dealt to targets carrying flag 65536, cleared by onTurnEnd.
     */
    private int accumulatedDamage;
    private boolean enabled;
    protected GameData gameData;

    public static final byte[] FRAME_INDEXES = new byte[]{
            (byte)18,
            (byte)19,
            (byte)9,
            (byte)2,
            (byte)11,
            (byte)7,
            (byte)8,
            (byte)14
    };

    /**
     * Starts with no path step and an animator on the loader's sheet; the game data comes from
     * facade resource 4 and later sets the vulnerability scale in computeDamage.
     */
    protected Actor(SceneLoader loader)
    {
        this.loader = loader;
        stepIndex = -1;
        scratchBounds = new Rect();
        animator = new Animator(loader.getAnimation());
        gameData = (GameData)GameFacade.getInstance().getResource(4);
    }

    /**
     * Reads the frame for the current layer and facing, for example tileFlags[2][3] for layer 2
     * facing 3, stores it in slot 11, and restarts the animator so the new frame plays from the
     * start.
     */
    private void refreshFrame()
    {
        short direction = stateValues[14];
        short layerIndex = stateValues[9];
        short val = tileFlags[layerIndex][direction];
        // Flag 16384 is dropped whenever a new frame is chosen.
        if(hasFlag(16384))
            clearFlags(16384);
        stateValues[11] = val;
        animator.reset();
    }

    /**
     * Reports whether another blocking actor overlaps this actor's rectangle at nextX/nextY; type
     * 99 actors never report one.
     */
    private boolean hasNearbyActor()
    {
        if(stateValues[2] != 99)
        {
            ArrayList sprites = stage.getSprites();
            Actor sprite;
            Rect rect = rectAt(nextX, nextY);
            // Scans from the end of the list; null entries and this actor are skipped, and a match
            // needs flags 16, 1 and 1024 plus a type that is not 0 or 99 and is below 100.
            for(int x = sprites.size(); --x >= 0; )
            {
                if((sprite = (Actor)sprites.get(x)) != null && sprite != this && 
                        sprite.hasFlag(16) && sprite.hasFlag(1) && sprite.hasFlag(1024)
                        && sprite.stateValues[2] != 0 && sprite.stateValues[2] != 99
                        && sprite.stateValues[2] < 100 && rect.intersects(sprite.getPositionRect()))
                    return true;
            }

        }
        return false;
    }

    /**
     * Returns p0*v^3 + p1*v^2 + p2*v + p3 in int arithmetic, so large inputs wrap; for parms
     * {1,2,3,4} and val 2 the result is 8+8+6+4 = 26.
     */
    public static final int evaluateCubic(int val, int[] parms)
    {
        return parms[0] * val * val * val + parms[1] * val * val + parms[2] * val + parms[3];
    }

    /**
     * The frame's C scratch rectangle, mirrored by facing, is copied into scratchBounds so the
     * result does not share the frame's own scratch object.
     */
    private Rect computeRect(SceneFrame frame, short x, short y)
    {
        frame.borrowScratchC(x, y, stateValues[14]).copyTo(scratchBounds);
        return scratchBounds;
    }

    /**
     * Checks the grid cell next to the candidate point in the given direction and returns Map when
     * a blocking tile there overlaps the actor, Actor when no tile does but another actor
     * overlaps, and None otherwise, including when the neighbouring cell index is out of range.
     */
    private MoveResult tryStep(boolean horizontal, int dir)
    {
        MoveResult val = MoveResult.None;
        CollisionMap map = stage.getTileMap();
        short cellWidth = map.getTileWidth();
        short cellHeight = map.getTileHeight();
        // canMoveTo reads these cell sizes to place each tile rectangle, so they must be set
        // before it is called.
        scratchRect.width = cellWidth;
        scratchRect.height = cellHeight;

        // Cell of the candidate point; with 16-pixel tiles, nextX 40 gives column 2, and moving
        // left tests column 1.
        int col = nextX / cellWidth;
        int row = nextY / cellHeight;
        short cols = map.getColumns();

        if(horizontal)
        {
            if(dir < 0)
            {
                if(col - 1 >= 0)
                {
                    // canMoveTo returns true when a blocking tile overlaps, so true here means the
                    // map blocks the step.
                    if(canMoveTo(map, col - 1, row, horizontal))
                        val = MoveResult.Map;
                    else if(hasNearbyActor())
                        val = MoveResult.Actor;
                }
            }
            else if(dir > 0)
                if(col + 1 <= cols)
                {
                    if(canMoveTo(map, col + 1, row, horizontal))
                        val = MoveResult.Map;
                    else if(hasNearbyActor())
                        val = MoveResult.Actor;
                }
        }
        else if(dir < 0)
        {
            if(row - 1 >= 0)
            {
                if(canMoveTo(map, col, row - 1, horizontal))
                    val = MoveResult.Map;
                else if(hasNearbyActor())
                    val = MoveResult.Actor;
            }
        }
        else if(dir > 0)
            if(row + 1 <= map.getRows())
            {
                if(canMoveTo(map, col, row + 1, horizontal))
                    val = MoveResult.Map;
                else if(hasNearbyActor())
                    val = MoveResult.Actor;
            }
        return val;
    }

    /**
     * A new effect replaces the current one only once the previous countdown has run out, unless
     * forced; frames 0 leaves the counter at 0.
     */
    private void setPendingMove(int effect, byte frames, boolean force)
    {
        if(pendingCounter >= 0 || force)
        {
            pendingIndex = effect;
            pendingCounter = (byte)-frames;
        }
    }

    /**
     * Skipped without a frame block, or for a hidden actor unless forced. When the current scene
     * frame carries extra data, the actor is pushed by its H value, the frame's script runs, and
     * its start time is queued as an effect; the animator then advances.
     */
    private final void renderAnimation(Animator anim, int frameIndex, boolean force)
    {
        if(spriteLayer != null && (force || hasFlag(16)))
        {
            Frame frame = spriteLayer.getFrames()[frameIndex];
            SceneFrame template = getCurrentFrame();

            if(template.hasExtra())
            {
                moveBySteps(template.getPaletteH());
                execute(stage, template);
                setPendingMove(template.getStartTime(), (byte)0, false);
            }


            anim.update(frame);
        }
    }

    /**
     * Only sets an effect when one is pending; restorePendingMove undoes it after the draw.
     */
    private void applyPendingMove(Graphics graphics)
    {
        if(pendingIndex != -1)
            graphics.setEffect(pendingIndex);
    }

    /**
     * Tests three cells across the direction of travel: for horizontal steps the rows above, at
     * and below; for vertical steps the columns left, at and right. Layer 2 tiles of value 1 or
     * 0x7f are solid, and the first one overlapping the actor's rectangle at nextX/nextY returns
     * true.
     */
    private boolean canMoveTo(CollisionMap map, int col, int row, boolean horizontal)
    {
        Rect rect = rectAt(nextX, nextY);

        for(int offset = -1; offset <= 1; offset++)
        {
            int c = horizontal ? col : (col + offset);
            int r = horizontal ? (row + offset) : row;
            // Neighbours outside the grid are ignored rather than treated as solid.
            if(c >= 0 && c < map.getColumns() && r >= 0 && r < map.getRows())
            {
                byte tile = map.getTile((byte)2, c, r);
                if(tile == 1 || tile == 0x7f)
                {
                    scratchRect.x = c * scratchRect.width;
                    scratchRect.y = r * scratchRect.height;
                    if(rect.intersects(scratchRect))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * True if any of the four cubic coefficients used by evaluateCubic is non-zero.
     */
    public static final boolean hasAnyValue(int[] parms)
    {
        return parms[0] != 0 || parms[1] != 0 || parms[2] != 0 || parms[3] != 0;
    }

    /**
     * Clears the occupancy at the current position so the actor does not block its own next step.
     */
    private void releaseTile()
    {
        stage.getTileMap().clearAt(stateValues[7], stateValues[8]);
    }


    /**
     * Each draw moves a negative counter toward zero, and the index is cleared only on the draw
     * after it reaches zero. setPendingMove(e, 3) keeps effect e for four draws; with 0 frames it
     * lasts one draw. The graphics effect is always reset afterwards.
     */
    private void restorePendingMove(Graphics graphics)
    {
        if(pendingCounter < 0)
            pendingCounter++;
        else
        if(pendingIndex != -1)
            pendingIndex = -1;
        graphics.setEffect(-1);
    }

    /**
     * Moves the occupancy attribute from the old position to the new one and syncs nextX/nextY;
     * unlike setTilePos it does not clamp to the map.
     */
    private void setPosition(short x, short y)
    {
        // The attribute is read before releaseTile clears the old position, so it can be written
        // again at the new position.
        byte attr = stage.getTileMap().getValueAt((byte)4, stateValues[7], stateValues[8]);

        releaseTile();
        stateValues[7] = x;
        nextX = x;
        stateValues[8] = y;
        nextY = y;
        stage.getTileMap().setValueAt(stateValues[7], stateValues[8], attr);
    }

    private Rect rectAt(short x, short y)
    {
        SceneFrame template = getCurrentFrame();
        return computeRect(template, x, y);
    }

    /**
     * Only a real change resets the animation, so repeating the same facing does not restart it.
     */
    private final void setDirection(byte val)
    {
        if(stateValues[14] != val)
        {
            stateValues[14] = val;
            refreshFrame();
        }
    }

    /**
     * -1 means no block and yields null, which makes render and drawing skip the actor.
     */
    private final SceneBlock findLayer(short val)
    {
        return val == -1 ? null : loader.getAnimation().getBlocks()[val];
    }

    /**
     * Same frame lookup as refreshFrame, but the animator is not reset, so the running animation
     * continues in the new direction.
     */
    private final void setFacing(byte val)
    {
        if(stateValues[14] != val)
        {
            stateValues[14] = val;
            short val1 = stateValues[14];
            short val2 = stateValues[9];
            short val3 = tileFlags[val2][val1];
            if(hasFlag(16384))
                clearFlags(16384);
            stateValues[11] = val3;
        }
    }

    /**
     * Steps once by |val| pixels along the facing, or along its opposite when val is negative, by
     * swapping stepSize in temporarily. Example: val -5 moves 5 pixels toward Converter.opposite
     * of the facing. The stance stays changed afterwards.
     */
    private void moveBySteps(short val)
    {
        byte val1 = (byte)stateValues[14];
        short val2 = stepSize;
        if(val < 0)
        {
            val = (byte)-val;
            val1 = Converter.opposite(val1);
        }
        stepSize = val;
        setStance(val1);
        advanceMovement();
        stepSize = val2;
    }

    /**
     * The result is the animator's isFinished state.
     */
    public final boolean isMoving()
    {
        return animator.isFinished();
    }

    /**
     * Runs the rules of the stage layer named by slot 17, unless that slot is negative, the
     * context is suspended, or flag 8192 marks a queued or patrol action in progress. Returns true
     * only when the rules left the context suspended.
     */
    public final boolean updateQueuedAction()
    {
        if(stateValues[17] >= 0 && !super.isSuspended() && !hasFlag(8192))
        {
            short val = stateValues[17];
            setRuleGroup(stage.getLayers()[val]);
            loader.getScriptRunner().runRules(this);
            lastLayer = -1;
            prevLayer = -1;
            if(super.isSuspended())
                return true;
        }
        return false;
    }

    /**
     * Moves one step of stepSize along the stance (0 up, 1 down, 2 left, 3 right) and returns true
     * only when nothing blocked it. The reason for a failure is kept in lastResult.
     */
    public final boolean advanceMovement()
    {
        MoveResult xResult = MoveResult.None;
        MoveResult yResult = MoveResult.None;

        lastResult = MoveResult.None;
        // A zero step size does nothing and reports failure, with lastResult None.
        if(stepSize == 0)
            return false;
        short curX = stateValues[7];
        nextX = curX;
        short curY = stateValues[8];
        nextY = curY;
        // Tile collision applies only when both the stage has flag 4 and the actor has flag 1024.
        boolean tileCollision = stage.isFlagSet(4) && hasFlag(1024);

        CollisionMap map = stage.getTileMap();
        Rect camera = stage.getViewport();
        // Read before clearAt so the same attribute can be written back at the final position.
        byte attr = map.getValueAt((byte)4, curX, curY);

        switch(stateValues[16])
        {
            case 0:
                nextY -= stepSize;
                // Leaving the map or, when a viewport exists, the camera area stops the move
                // before any occupancy is touched.
                if(nextY < 0 || camera != null && nextY < camera.y)
                {
                    lastResult = MoveResult.Map;
                    return false;
                }
                break;

            case 1:
                nextY += stepSize;
                if(nextY >= map.getHeight() || camera != null && nextY >= camera.getBottom())
                {
                    lastResult = MoveResult.Map;
                    return false;
                }
                break;

            case 2:
                nextX -= stepSize;
                if(nextX < 0 || camera != null && nextX < camera.x)
                {
                    lastResult = MoveResult.Map;
                    return false;
                }
                break;

            case 3:
                nextX += stepSize;
                if(nextX >= map.getWidth() || camera != null && nextX >= camera.getRight())
                {
                    lastResult = MoveResult.Map;
                    return false;
                }
                break;
            default:
                break;
        }
        // With tile collision on, the whole frame rectangle at the candidate point must stay
        // inside the map, not just its origin.
        if(tileCollision)
        {
            scratchRect.x = 0;
            scratchRect.y = 0;
            scratchRect.width = map.getWidth();
            scratchRect.height = map.getHeight();
            if(!scratchRect.contains(rectAt(nextX, nextY)))
            {
                lastResult = MoveResult.Map;
                return false;
            }
        }
        // Occupancy is cleared so checkMove does not see the actor itself.
        map.clearAt(curX, curY);
        // Types of 100 and above skip all map and actor checks.
        if(stateValues[2] < 100)
        {
            if(curX != nextX)
            {

                // The axes are tested separately with the other coordinate held fixed, so a
                // blocked axis does not stop movement on the other.
                xResult = map.checkMove(nextX, curY);
                // Type 99 actors pass through other actors but still stop at map obstacles.
                if(stateValues[2] == 99 && xResult == MoveResult.Actor)
                    xResult = MoveResult.None;
                // Tile tests only run when checkMove found nothing, so checkMove's result takes
                // priority.
                if(tileCollision && xResult == MoveResult.None)
                    xResult = tryStep(true, nextX - curX);
            }
            if(curY != nextY)
            {
                yResult = map.checkMove(curX, nextY);
                if(stateValues[2] == 99 && yResult == MoveResult.Actor)
                    yResult = MoveResult.None;
                if(tileCollision && yResult == MoveResult.None)
                    yResult = tryStep(false, nextY - curY);
            }
        }
        // Inventory actors that are not the stage focus cannot leave the camera view; both axes
        // are blocked.
        if(this instanceof Inventory && stage.getFocusSprite() != this && 
                !DigitMath.isInside(nextX, nextY, CollisionMap.getCameraX(), CollisionMap.getCameraY(), CollisionMap.getViewWidth(), CollisionMap.getViewHeight()))
            xResult = yResult = MoveResult.Map;
        if(xResult == MoveResult.None)
            setTilePos(nextX, stateValues[8]);
        else
            lastResult = xResult;
        if(yResult == MoveResult.None)
            setTilePos(stateValues[7], nextY);
        else
            lastResult = yResult;
        // Writes the saved attribute at the committed position, even when the move failed.
        map.setValueAt(stateValues[7], stateValues[8], attr);
        return lastResult == MoveResult.None;
    }

    /**
     * For actors with flag 128. Without auto-scroll the position shifts by the camera's change
     * since the last frame. With auto-scroll, it shifts by the scroll step on every step-th tick
     * of the facade counter (step 4 gives ticks 0, 4, 8) while the camera is short of the map edge
     * in that direction.
     */
    public final void scrollWithMap()
    {
        if(hasFlag(128))
            if(!CollisionMap.isAutoScrolling())
            {
                releaseTile();
                stateValues[7] += CollisionMap.getCameraX() - CollisionMap.getPrevCameraX();
                stateValues[8] += CollisionMap.getCameraY() - CollisionMap.getPrevCameraY();
            } else
            {
                CollisionMap map = stage.getTileMap();
                short step = CollisionMap.getScrollInterval();
                int jump = CollisionMap.getScrollStep();
                int frameCount = GameFacade.getInstance().state;
                switch(CollisionMap.getScrollDirection())
                {
                    case 0:
                        if(CollisionMap.getCameraY() > 0 && step > 0 && frameCount % step == 0)
                        {
                            releaseTile();
                            stateValues[8] -= jump;
                        }
                        break;

                    case 1:
                        if(CollisionMap.getCameraBottom() < map.getHeight() && step > 0 && frameCount % step == 0)
                        {
                            releaseTile();
                            stateValues[8] += jump;
                        }
                        break;

                    case 2:
                        if(CollisionMap.getCameraX() > 0 && step > 0 && frameCount % step == 0)
                        {
                            releaseTile();
                            stateValues[7] -= jump;
                        }
                        break;

                    case 3:
                        if(CollisionMap.getCameraRight() < map.getWidth() && step > 0 && frameCount % step == 0)
                        {
                            releaseTile();
                            stateValues[7] += jump;
                        }
                        break;
                }
            }
    }

    /**
     * Needs spriteLayer loaded and slot 11 set; the animator picks the current scene frame within
     * that frame.
     */
    public final SceneFrame getCurrentFrame()
    {
        short index = stateValues[11];
        Frame frame = spriteLayer.getFrames()[index];
        return animator.getSceneFrame(frame);
    }

    /**
     * Uses the frame's B scratch rectangle, so the returned object is reused by the frame.
     */
    public final Rect getBounds()
    {
        return getCurrentFrame().borrowScratchB(stateValues[7], stateValues[8], stateValues[14]);
    }

    public final Rect getFrameRect()
    {
        return getRectFor(getCurrentFrame());
    }

    /**
     * Frame rectangle at the stored position, copied into scratchBounds.
     */
    public final Rect getPositionRect()
    {
        return computeRect(getCurrentFrame(), stateValues[7], stateValues[8]);
    }

    /**
     * Built from slots 3 to 6 as x, y, width and height, in the same scratch object that
     * getPositionRect returns.
     */
    public final Rect getHitBox()
    {
        scratchBounds.x = stateValues[3];
        scratchBounds.y = stateValues[4];
        scratchBounds.width = stateValues[5];
        scratchBounds.height = stateValues[6];
        return scratchBounds;
    }

    public final SpriteManager getStage()
    {
        return stage;
    }

    public final CollisionMap getMap()
    {
        return stage.getTileMap();
    }

    public final MoveResult getLastResult()
    {
        return lastResult;
    }

    /**
     * Returns Integer.MIN_VALUE when the frame has no extra data or an empty rectangle; otherwise
     * the midpoint, e.g. x 10 and width 7 give 10 + 3 = 13.
     */
    public final int getCenterX()
    {
        int centerX = Integer.MIN_VALUE;
        SceneFrame template = getCurrentFrame();
        if(template.hasExtra())
        {
            Rect bounds = getRectFor(template);
            if(!bounds.isEmpty())
                centerX = bounds.x + (bounds.width >> 1);

        }
        return centerX;
    }

    public final int getCenterY()
    {
        int centerY = Integer.MIN_VALUE;
        SceneFrame template = getCurrentFrame();
        if(template.hasExtra())
        {
            Rect bounds = getRectFor(template);
            if(!bounds.isEmpty())
                centerY = bounds.y + (bounds.height >> 1);
        }
        return centerY;
    }

    /**
     * Calls resetIfSame on every effect renderer; nothing happens without the pool.
     */
    public final void updateEffects()
    {
        if(effects != null)
        {
            for(int i = 0; i < effects.length; i++)
                effects[i].resetIfSame();

        }
    }

    public final boolean isFlagged()
    {
        return enabled;
    }

    /**
     * Type 0 gives the accumulated damage and types 1 to 3 give property slots 0, 2 and 16. Other
     * types, or missing properties, give 0.
     */
    public final int getStat(int type)
    {
        int val = 0;
        switch(type)
        {
            case 0:
                val = accumulatedDamage;
                break;

            case 1:
                if(propertyValues != null)
                    val = propertyValues[0];
                break;

            case 2:
                if(propertyValues != null)
                    val = propertyValues[2];
                break;

            case 3:

                if(propertyValues != null)
                    val = propertyValues[16];
                break;
        }
        return val;
    }

    /**
     * Scales damage by the attacker's slot 18 percentage, then divides by a vulnerability term.
     * Example: base 50 with slot 18 of 20 gives 60; vulnerability 10 and game version 2 give
     * multiplier 200, then 200*60 / (60+200) = 46.
     */
    protected int computeDamage(Actor other, int baseDamage, byte damageType, boolean useReduction)
    {

        int vulnerability;
        switch(damageType)
        {
            case 0:
                vulnerability = propertyValues[6];
                break;

            case 1:
                vulnerability = propertyValues[8];
                break;

            default:
                vulnerability = 0;
                break;
        }
        // Called from applyDamage with the hit roll's result.
        if(useReduction)
            baseDamage = ((other.propertyValues[18] + 100) * baseDamage) / 100;
        if(vulnerability != 0)
        {
            int multiplier = (gameData.getVersion()) * 100;
            int computed = multiplier * baseDamage;
            baseDamage = computed / ((vulnerability * 6) + multiplier);
            // Positive damage never rounds down to zero once vulnerability applies.
            if(baseDamage == 0 && computed > 0)
                baseDamage = 1;
        }
        return baseDamage;
    }

    /**
     * Uses the frame's A scratch rectangle, placed at the actor's position and facing.
     */
    public final Rect getRectFor(SceneFrame frame)
    {
        return frame.borrowScratchA(stateValues[7], stateValues[8], stateValues[14]);
    }

    /**
     * Drops all references and releases the animator and effects; the actor cannot be used
     * afterwards because most methods read stateValues.
     */
    @Override
    public void release()
    {
        eventHandler = null;
        stateValues = null;
        propertyValues = null;
        spriteLayer = null;
        tileFlags = null;
        scratchBounds = null;
        customValues = null;
        animator.release();
        animator = null;
        if(effects != null)
        {
            for(int i = 0; i < effects.length; i++)
                effects[i].release();

            effects = null;
        }
    }

    /**
     * No range check here; setBaseInfo only accepts stances 0 to 3.
     */
    public final void setStance(byte val)
    {
        stateValues[16] = val;
    }

    /**
     * Attacks from the current frame at the actor's own position, with the freeze and hit rolls
     * enabled and no target turning suppressed.
     */
    public final void performAction(byte animationMode, int effectRadius, PairProcessor processor)
    {
        attackTargets(getCurrentFrame(), animationMode, effectRadius, stateValues[7], stateValues[8], stateValues[14], true, true, false, processor);
    }

    /**
     * Stat types 1, 2 and 3 map to property slots 0, 2 and 16 with change notification; other
     * types are ignored.
     */
    public final void adjustStat(int type, int val)
    {
        switch(type)
        {
            case 1:
                applyProperty(0, val, true);
                break;

            case 2:
                applyProperty(2, val, true);
                break;

            case 3:
                applyProperty(16, val, true);
                break;
        }
    }

    /**
     * Negative values become 0. Slot 0 is capped by slot 1 and slot 2 by slot 3, after
     * onPropertyChanged gets the uncapped delta: with slot 0 at 30, slot 1 at 40 and val 55, the
     * hook sees +25 and 40 is stored. onFrameChanged only fires when the stored value changed.
     */
    public void applyProperty(int code, int val, boolean flag)
    {
        if(val < 0)
            val = 0;
        int oldVal = propertyValues[code];
        switch(code)
        {
            default:
                propertyValues[code] = val;
                break;

            case 0:
                if(flag)
                    onPropertyChanged(code, val - oldVal);
                propertyValues[code] = val;
                if(propertyValues[0] < 0)
                    propertyValues[0] = 0;
                else
                if(propertyValues[0] > propertyValues[1])
                    propertyValues[0] = propertyValues[1];
                break;

            case 2:
                if(flag)
                    onPropertyChanged(code, val - oldVal);
                propertyValues[code] = val;
                if(propertyValues[2] < 0)
                    propertyValues[2] = 0;
                else
                if(propertyValues[2] > propertyValues[3])
                    propertyValues[2] = propertyValues[3];
                break;

            case 16:
                if(flag)
                    onPropertyChanged(code, val - oldVal);
                propertyValues[code] = val;
                break;
        }
        if(propertyValues[code] != oldVal)
            onFrameChanged(code);
    }

    /**
     * Short.MIN_VALUE coordinates and alignment 0 are passed through to the renderer.
     */
    public final void spawnEffect(int layerIndex, short frameIndex)
    {
        spawnEffectAt(layerIndex, frameIndex, Short.MIN_VALUE, Short.MIN_VALUE, (byte)0);
    }

    /**
     * Uses the first inactive renderer; when all ten are busy, or frameIndex is -1, the request is
     * dropped.
     */
    public final void spawnEffectAt(int layerIndex, short frameIndex, short x, short y, byte align)
    {
        if(effects != null && frameIndex != -1)
        {
            for(int i = 0; i < effects.length; i++)
            {
                if(!effects[i].isActive())
                {
                    effects[i].setAlign(align);
                    effects[i].setValueAndSaved(layerIndex, frameIndex, x, y);
                    return;
                }
            }

        }
    }

    // Hits every visible enemy whose bounds intersect the given frame's area
    public final void attackTargets(SceneFrame frame, byte animationMode, int variance, short xFrame, short yFrame, short zFrame, boolean freeze, boolean onTarget, boolean newAnim, PairProcessor processor)
    {
        // Frames without extra data or with an empty rectangle hit nothing, and the listener is
        // not called.
        if(!frame.hasExtra())
            return;
        Rect rect = frame.borrowScratchA(xFrame, yFrame, zFrame);
        if(rect.isEmpty())
            return;
        // Only the first getVisibleCount entries are scanned.
        ArrayList sprites = stage.getVisibleSprites();
        Actor sprite;
        int hitCount = 0;
        boolean hit;
        for(int x1 = 0, count = stage.getVisibleCount(); x1 < count; x1++)
        {
            sprite = (Actor)sprites.get(x1);
            // isEnemyOf is called on the target, so the target's own flags and group decide.
            if(sprite != this && sprite.isEnemyOf(this))
            {
                Rect rect1 = sprite.getBounds();
                if(!rect1.isEmpty() && rect.intersects(rect1))
                {
                    // Integer division by 100, so a gap of 350 - 100 gives a roll value of 2.
                    int mdef = (sprite.propertyValues[10] - propertyValues[9]) / 100;
                    // Turn the target towards the attacker
                    if(!newAnim && sprite.loader.getLayerCount() == 0 && sprite.hasFlag(256))
                    {
                        byte direction;
                        // The target faces 3 when it stands left of the attacker and 2 otherwise.
                        if(sprite.stateValues[7] < stateValues[7])
                            direction = 3;
                        else
                            direction = 2;
                        sprite.setAnimation(direction);
                    }
                    // A successful roll switches the target to the frame's W layer instead of
                    // damaging it, and it is not counted as a hit.
                    if(freeze && DigitMath.rollChance(mdef))
                    {
                        byte val = frame.getPaletteW();
                        if(val != -1)
                            sprite.setLayerIndex((short)val);
                        hit = false;
                    } else
                    {
                        // The hit roll uses the attacker's slot 11 minus the target's slot 17,
                        // scaled by 100, and only when onTarget is set.
                        sprite.applyDamage(this, variance, animationMode, frame, onTarget ? DigitMath.rollChance((propertyValues[11] - sprite.propertyValues[17]) / 100) : false);
                        // Targets with flag 256 take the stance opposite to their facing, and
                        // without flag 512 they are pushed by the frame's Z value along it.
                        if(sprite.hasFlag(256))
                            sprite.setStance(Converter.opposite((byte)sprite.stateValues[14]));
                        if(!sprite.hasFlag(512))
                            sprite.moveBySteps(frame.getPaletteZ());
                        hit = true;
                    }
                    if(hit)
                    {
                        hitCount++;
                        if(processor != null)
                            processor.process(this, sprite);
                    }
                }
            }
        }

        // The listener is told the hit count even when it is zero.
        if(listener != null)
            listener.onChange(hitCount);
    }

    public final void setListener(AmountListener val)
    {
        listener = val;
    }

    public final void setStage(SpriteManager val)
    {
        stage = val;
    }

    /**
     * x and y are the camera offset subtracted to get screen coordinates. Facing 3 draws mirrored.
     * Effects are drawn even when flag 16 hides the body, and finished ones reset.
     */
    public void render(Graphics g, int x, int y)
    {
        boolean mirroredX = stateValues[14] == 3;
        short frameIndex = stateValues[11];
        if(spriteLayer != null)
        {
            int xFrame = stateValues[7];
            int yFrame = stateValues[8];

            if(hasFlag(16))
            {
                Frame frame = spriteLayer.getFrames()[frameIndex];
                applyPendingMove(g);
                animator.draw(g, frame, xFrame - x, yFrame - y, mirroredX);
                restorePendingMove(g);
            }
            if(effects != null)
            {
                NumberRenderer[] renderers = effects;
                int count = renderers.length;
                for(int index = 0; index < count; index++)
                {
                    NumberRenderer eff = renderers[index];
                    if(eff.isActive())
                    {
                        eff.render(g, xFrame - x, yFrame - y, mirroredX);
                        if(eff.isFinished())
                            eff.reset();
                    }
                }

            }
        }
    }

    /**
     * Always advances and draws with the supplied animator, unmirrored, at the given coordinates.
     */
    @Override
    public final void draw(Graphics g, Animator anim, int x, int y)
    {
        short frameIndex = stateValues[11];
        renderAnimation(anim, frameIndex, true);
        Frame frame = spriteLayer.getFrames()[frameIndex];
        applyPendingMove(g);
        anim.draw(g, frame, x, y, false);
        restorePendingMove(g);
    }

    /**
     * Loads the block, frame table and flags of the given layer and restarts the animation.
     */
    public final void loadLayerData(short layerIndex)
    {
        spriteLayer = findLayer(layerIndex);
        tileFlags = loader.getLayer(layerIndex);
        walkable = loader.getFlags(layerIndex);
        animator.reset();
    }

    /**
     * Remembers the current layer for tickTimers to restore, then switches layer and facing. Flag
     * 8192 stays set until tickTimers ends the action, and it blocks updateQueuedAction meanwhile.
     */
    public final void initFromTemplate(short layerIndex, byte facing, byte endFacing, byte waitMode, byte repeatCount, short delay, Resettable onFinish)
    {
        savedLayer = stateValues[9];

        setLayerIndex(layerIndex);
        setAnimation(facing);
        queuedEndFacing = endFacing;
        queuedMode = waitMode;
        queuedCount = repeatCount;
        queuedDelay = delay;
        this.onFinish = onFinish;
        addFlags(8192);
    }

    /**
     * Clamps to the map's pixel size, e.g. width 320 turns x 400 into 319, without touching
     * occupancy.
     */
    public final void setTilePos(short x, short y)
    {
        CollisionMap map = stage.getTileMap();
        if(x < 0)
            x = 0;
        else if(x >= map.getWidth())
            x = (short)(map.getWidth() - 1);
        if(y < 0)
            y = 0;
        else if(y >= map.getHeight())
            y = (short)(map.getHeight() - 1);
        stateValues[7] = x;
        stateValues[8] = y;
    }

    /**
     * Flag 8192 stays set until updateBehavior reaches the target or gives up, which then calls
     * the listener once.
     */
    public final void setPatrolRoute(short patrolX, short patrolY, byte direction, byte endFacing, short moveLayer, short endLayer, boolean verticalFirst, PatrolListener listener)
    {
        this.patrolX = patrolX;
        this.patrolY = patrolY;
        patrolEndFacing = endFacing;
        patrolEndLayer = endLayer;
        this.patrolVerticalFirst = verticalFirst;
        patrolListener = listener;
        setLayerIndex(moveLayer);
        setAnimation(direction);
        stuckCount = 0;
        addFlags(8192);
    }

    /**
     * Mode 0 places the actor absolutely and clamped, with (-1, -1) meaning stay put; mode 1
     * places it relative to the camera without clamping. Any other mode leaves the position
     * unchanged. The occupancy cleared here is not written back.
     */
    public final void moveToTarget(short targetX, short targetY, byte mode, byte animationMode, boolean immediateMove)
    {
        stage.getTileMap().clearAt(stateValues[7], stateValues[8]);
        switch(mode)
        {
            case 0:
                if(targetX == -1 && targetY == -1)
                {
                    targetX = stateValues[7];
                    targetY = stateValues[8];
                }
                setTilePos(targetX, targetY);
                break;

            case 1:
                stateValues[7] = (short)(CollisionMap.getCameraX() + targetX);
                stateValues[8] = (short)(CollisionMap.getCameraY() + targetY);
                break;
        }
        // Flag 16 controls visibility and flag 8 is always set; the stage then recomputes
        // visibility and draw order.
        if(immediateMove)
            addFlags(16);
        else
            clearFlags(16);
        addFlags(8);
        setAnimation(animationMode);
        stage.refreshVisible();
        stage.updateDrawOrder();
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    /**
     * Attaches the state and custom arrays. With a template in slot 10 it loads the frame table,
     * flags and AI tree and picks the frame; with -1 those stay as they were. The context state is
     * then set to 6.
     */
    public void bindData(short[] stateValues, int[] parms)
    {
        spawnDelay = -1;
        stepIndex = -1;
        this.stateValues = stateValues;
        customValues = parms;

        short tpl = this.stateValues[10];
        if(tpl != -1)
        {
            tileFlags = loader.getLayer(tpl);
            walkable = loader.getFlags(tpl);
            eventHandler = loader.getAiManager().getTree(tpl);
            refreshFrame();
        }
        state = 6;
    }

    /**
     * Moves vertically to nextY when map.checkBlocked allows it. When blocked, nextY is snapped to
     * a tile boundary shifted by a value that depends on the context state: with 16-pixel tiles
     * and nextY 37, state 1 gives (2+1)*16 + 17 = 65 and states 3, 4 or 6 give (2-1)*16 + 15 = 31.
     */
    @Override
    public final boolean advance(byte moveMode, boolean rising)
    {
        boolean changed = true;
        CollisionMap map = stage.getTileMap();
        byte attr = map.getValueAt((byte)4, stateValues[7], stateValues[8]);
        map.clearAt(stateValues[7], stateValues[8]);
        // A nextY outside the map moves nothing and returns true.
        if(nextY >= 0 && nextY < map.getHeight())
        {
            boolean blocked = map.checkBlocked(stateValues[7], nextY, true, moveMode, rising);
            if(this instanceof Inventory && stage.getFocusSprite() != this && 
                    !DigitMath.isInside(stateValues[7], nextY, CollisionMap.getCameraX(), CollisionMap.getCameraY(), CollisionMap.getViewWidth(), CollisionMap.getViewHeight()))
                blocked = true;
            if(!blocked)
                setTilePos(stateValues[7], nextY);
            else
            {
                int val;
                switch(state)
                {
                    case 3:
                        val = -1;
                        break;

                    case 4:
                        val = -1;
                        break;

                    case 1:
                        val = 1;
                        break;

                    case 6:
                        val = -1;
                        break;

                    default:
                        val = 0;
                        break;
                }
                nextY = (short)((nextY / map.getTileHeight() + val) * map.getTileHeight() + (val + map.getTileHeight()));
                setTilePos(stateValues[7], nextY);
            }
            // True means the move was blocked.
            changed = blocked;
        }
        map.setValueAt(stateValues[7], stateValues[8], attr);

        return changed;
    }

    public final boolean isInsideRect(int left, int top, int right, int bottom)
    {
        return DigitMath.isInside(stateValues[7], stateValues[8], left, top, right, bottom);
    }

    /**
     * Only shown actors with flags 8 and 16 can be hit, and the test is in screen space after
     * subtracting the camera.
     */
    public final boolean containsPoint(Event event)
    {
        boolean contains = false;
        if(hasFlag(8) && hasFlag(16))
        {
            Rect rect = getPositionRect();
            rect.x -= CollisionMap.getCameraX();
            rect.y -= CollisionMap.getCameraY();
            contains = rect.contains(event.getX(), event.getY());
        }
        return contains;
    }

    public final boolean isSameTeam(Actor other)
    {
        return stateValues[0] == other.stateValues[0];
    }

    /**
     * Returns false when the target's slot 0 drops to zero. A survivor has property slot
     * getEndTime set to getSpeed and switches to the frame's X layer; a defeated target switches
     * to the Y layer. Layer indices must be below tileFlags.length.
     */
    protected boolean applyDamage(Actor attacker, int baseDamage, byte damageType, SceneFrame frame, boolean doubleDamage)
    {
        boolean hit = true;
        int damage = computeDamage(attacker, baseDamage, damageType, doubleDamage);
        // Only targets carrying flag 65536 add to the attacker's tally.
        if(hasFlag(65536))
            attacker.accumulatedDamage += damage;
        applyProperty(0, propertyValues[0] - damage, false);
        if(propertyValues[0] > 0)
        {
            byte val = frame.getPaletteX();
            applyProperty(frame.getEndTime(), frame.getSpeed(), true);
            if(val != -1 && val < tileFlags.length)
                setLayerIndex((short)val);
        } else
        {
            byte val = frame.getPaletteY();
            if(val != -1 && val < tileFlags.length)
                setLayerIndex((short)val);
            hit = false;
        }
        return hit;
    }

    /**
     * Uses the same blocking-actor test as hasNearbyActor, against an explicit rectangle.
     */
    public final boolean isInRange(short x, short y, short x1, short y1)
    {
        return hasFlag(16) && hasFlag(1) && hasFlag(1024) && 
                stateValues[2] != 0 && stateValues[2] != 99 && stateValues[2] < 100 && 
                getPositionRect().intersects(x, y, x1, y1);
    }

    @Override
    public final short getY()
    {
        return stateValues[8];
    }

    /**
     * Modes 0 to 3 set that facing, 4 picks one of the four at random, and 6 reverses it; any
     * other mode, 5 included, is ignored.
     */
    public final void setAnimation(byte animationMode)
    {
        switch(animationMode)
        {
            default:
                break;

            case 4:
                setDirection((byte)(Math.random() * 4D));
                break;

            case 0:
            case 1:
            case 2:
            case 3:
                setDirection(animationMode);
                break;

            case 6:
                setDirection(Converter.opposite((byte)stateValues[14]));
                break;
        }
    }

    /**
     * Flag 2 blocks jumping.
     */
    @Override
    public final void jump(int velocity)
    {
        if(hasFlag(2))
            return;
        super.jump(velocity);
    }

    public void onPropertyChanged(int index, int amount)
    {
    }

    public final void setStepSize(short step)
    {
        stepSize = step;
    }

    /**
     * Picks a path from the layer's path set and restarts at index 0, so the first stepPath
     * applies the offset at index 1.
     */
    public final void setPathStep(short step, short index)
    {
        pathStep = loader.getScenePaths().getLayerPaths(step)[index];
        pathIndex = 0;
        pathDone = false;
    }

    public boolean isSameGroup(Actor other)
    {
        return stateValues[12] == other.stateValues[12];
    }

    @Override
    public final short getX()
    {
        return stateValues[7];
    }

    protected final SceneLoader getGame()
    {
        return loader;
    }

    public final void setPriority(byte priority)
    {
        this.priority = priority;
    }

    /**
     * Low 16 bits go into slot 18 and high bits into slot 19, so 65536 sets bit 0 of slot 19. Only
     * the exact value 2 changes the context state, to 0.
     */
    public final void addFlags(int val)
    {
        stateValues[18] |= val & 0xffff;
        stateValues[19] |= (val >> 16) & 0xffff;
        if(val == 2)
            state = 0;
    }

    /**
     * Map code 0 reads state slots below 17. Index 17 is the hit box right edge, 18 its bottom, 19
     * an Inventory's frame value, and 20/21 the position relative to the camera minus its margin.
     * Codes 1, 2 and 5 read properties, custom data and getStat; others give 0.
     */
    public final int getStatValue(int mapCode, int index)
    {
        int val = 0;
        switch(mapCode)
        {
            case 0:
                if(index < 17)
                    val = stateValues[index];
                else
                    switch(index)
                    {
                        case 17:
                            val = stateValues[3] + stateValues[5];
                            break;

                        case 18:
                            val = stateValues[4] + stateValues[6];
                            break;

                        case 19:
                            if(this instanceof Inventory)
                                val = ((Inventory)this).refreshFrame();
                            break;

                        case 20:
                            int camX = CollisionMap.getCameraX();
                            int dispX = CollisionMap.getMarginX();
                            int adjustedX = camX - dispX;
                            val = stateValues[7] - adjustedX;
                            break;

                        case 21:
                            int camY = CollisionMap.getCameraY();
                            int dispY = CollisionMap.getMarginY();
                            int adjustedY = camY - dispY;
                            val = stateValues[8] - adjustedY;
                            break;
                    }
                break;

            case 1:
                val = propertyValues[index];
                break;

            case 2:
                val = customValues[index];
                break;

            case 5:
                val = getStat(index);
                break;

            default:
                break;
        }
        return val;
    }

    /**
     * Layers whose walkable entry is true are ignored. The request and previous layer are recorded
     * even when the layer stays the same, but the frame is only refreshed on a change.
     */
    public final void setLayerIndex(short layerIndex)
    {
        if(!walkable[layerIndex])
        {
            lastLayer = layerIndex;
            prevLayer = stateValues[9];
            if(stateValues[9] != layerIndex)
            {
                stateValues[9] = layerIndex;
                refreshFrame();
            }
        }
    }

    /**
     * This actor must be shown, lack flag 4096 and belong to another group than the other actor
     * (slot 12).
     */
    public boolean isEnemyOf(Actor other)
    {
        return hasFlag(16) && !hasFlag(4096) && !isSameGroup(other);
    }

    @Override
    public abstract Object clone();

    @Override
    public final AnimationData getSheet()
    {
        return loader.getAnimation();
    }

    /**
     * Clearing exactly 16 also frees the map occupancy, and clearing exactly 2 restores the
     * context state to 6.
     */
    public final void clearFlags(int val)
    {
        stateValues[18] &= ~(val & 0xffff);
        stateValues[19] &= ~((val >> 16) & 0xffff);
        if(val == 16)
            releaseTile();
        else
        if(val == 2)
            state = 6;
    }

    public abstract void onHit(Actor other);

    public final void setSpawnDelay(short delay)
    {
        spawnDelay = delay;
    }

    /**
     * Flag 64 enables a pool of ten effect renderers.
     */
    public final void initEffects()
    {
        if(hasFlag(64))
        {
            effects = new NumberRenderer[10];
            for(int i = 0; i < effects.length; i++)
                effects[i] = new NumberRenderer();

        }
    }

    // Flags are split over two 16-bit state slots
    public final boolean hasFlag(int val)
    {
        int flags1 = 0;
        flags1 |= (stateValues[18] & 0xffff);
        // Masking after the shift keeps a negative short from filling the upper bits.
        flags1 |= (stateValues[19] << 16) & 0xffff0000;
        return (flags1 & val) != 0;
    }

    /**
     * Marks every other actor on the stage with flag 32768.
     */
    @Override
    public final void finish()
    {
        Actor sprite;
        ArrayList sprites = stage.getSprites();
        for(Iterator it = sprites.iterator(); it.hasNext();)
        {
            sprite = (Actor)it.next();
            if(sprite != null && sprite != this)
                sprite.addFlags(32768);
        }

    }

    public void onFrameChanged(int index)
    {
    }

    /**
     * Spreads val by property slot 15 per mille; with slot 15 at 200 and val 50 the result is
     * random in 40 to 60. Negative bounds clamp to 0.
     */
    public final int getVariance(int val)
    {
        int diff = propertyValues[15] * val / 1000;
        int min = val - diff;
        int max = val + diff;
        if(min < 0)
            min = 0;
        if(max < 0)
            max = 0;
        return DigitMath.randomInt(min, max);
    }

    public final void ensureLayer()
    {
        if(spriteLayer == null)
            loadLayer();
    }

    public short getBaseInfo(int i)
    {
        return stateValues[i];
    }

    public int getCustomData(int i)
    {
        return customValues[i];
    }

    /**
     * Returns -1 without properties, unlike getStat, which returns 0.
     */
    public int getProperty(int i)
    {
        int val;
        if(propertyValues != null)
            val = propertyValues[i];
        else
            val = -1;
        return val;
    }

    public final void loadLayer()
    {
        spriteLayer = findLayer(stateValues[10]);
    }

    public final void notifyListener()
    {
        if(eventHandler != null)
            eventHandler.bind(this);
    }

    @Override
    public final boolean isMirrored()
    {
        return stateValues[14] == 3;
    }

    public final short getStepSize()
    {
        return stepSize;
    }

    public final short getStance()
    {
        return stateValues[16];
    }

    /**
     * Clearing flag 16 first also frees the occupancy.
     */
    public final void clearMoveFlags()
    {
        clearFlags(16);
        clearFlags(8);
    }

    public final short getType()
    {
        return stateValues[2];
    }

    public abstract byte[][] getAnimTable();

    /**
     * Each call applies the next relative offset. For four points the index runs 1, 2, 3, at which
     * point pathDone is set, and then wraps back to 1, so offset 0 is never applied. Blocked moves
     * leave the position unchanged but still advance the index.
     */
    public final void stepPath()
    {
        if(pathStep != null)
        {
            pathDone = false;
            short xPath[] = pathStep.getXCoords();
            short yPath[] = pathStep.getYCoords();
            pathIndex++;
            if(pathIndex == xPath.length - 1)
                pathDone = true;
            else
            if(pathIndex == xPath.length)
                pathIndex = 1;
            else
            if(pathIndex > xPath.length)
                return;
            short previousX = stateValues[7];
            nextX = previousX;
            short previousY = stateValues[8];
            nextY = previousY;
            CollisionMap map = stage.getTileMap();
            byte attr = map.getValueAt((byte)4, previousX, previousY);
            map.clearAt(previousX, previousY);
            nextX += xPath[pathIndex];
            nextY += yPath[pathIndex];
            boolean isBlocked;
            // Types below 100 use the map's blocking test; higher types are only held inside the
            // map, and Inventory actors not even that.
            if(stateValues[2] < 100)
                isBlocked = map.isBlocked(nextX, nextY, true);
            else
            {
                isBlocked = !(this instanceof Inventory) &&
                    !DigitMath.isInside(nextX, nextY, 0, 0, map.getWidth(), map.getHeight());
            }
            if(this instanceof Inventory && stage.getFocusSprite() != this && 
                    !DigitMath.isInside(nextX, nextY, CollisionMap.getCameraX(), CollisionMap.getCameraY(), CollisionMap.getViewWidth(), CollisionMap.getViewHeight()))
                isBlocked = true;
            if(!isBlocked)
            {
                stateValues[7] = nextX;
                stateValues[8] = nextY;
            }
            // Type 100 leaves no occupancy attribute behind.
            if(stateValues[2] != 100)
                map.setValueAt(stateValues[7], stateValues[8], attr);
        }
    }

    public final boolean isPathDone()
    {
        return pathDone;
    }

    public final void updateBehavior()
    {
        // What is the direction to continue?
        byte dir = 0;
        // Move vertically first?
        if(patrolVerticalFirst)
        {
            if(stateValues[8] < patrolY)
                dir = 1; // Down
            else
            if(stateValues[8] > patrolY)
                dir = 0; //Up
            else
            if(stateValues[7] < patrolX)
                dir =  3; //Right
            else
            if(stateValues[7] > patrolX)
                dir = 2; //Left
            else dir = 3; //Right
        } else
        {
            if(stateValues[7] < patrolX)
                dir = 3; //Right
            else
            if(stateValues[7] > patrolX)
                dir =2; //Left
            else
            if(stateValues[8] < patrolY)
                dir = 1; //Down
            else
            if(stateValues[8] > patrolY)
                dir = 0; //Up
            else dir = 3; //Right
        }
        // The facing and stance follow the chosen direction before the step is taken.
        if(dir != stateValues[14])
            setAnimation(dir);
        if(dir != stateValues[16])
            stateValues[16] = dir;

        // Failures accumulate over the whole patrol; successful steps do not reset the count.
        if(!advanceMovement())
            stuckCount++;
        // A candidate point that passes the target is pulled back onto it. With the target at x
        // 100, a 4-pixel step and x 98, the candidate 102 becomes 100.
        switch(stateValues[16])
        {
            default:
                break;

            case 0:
                if(nextY < patrolY)
                    setPosition(stateValues[7], patrolY);
                break;

            case 1:
                if(nextY > patrolY)
                    setPosition(stateValues[7], patrolY);
                break;

            case 2:
                if(nextX < patrolX)
                    setPosition(patrolX, stateValues[8]);
                break;

            case 3:
                if(nextX > patrolX)
                    setPosition(patrolX, stateValues[8]);
                break;
        }
        // Reaching the target or four failed steps applies the end layer and facing. The listener
        // runs only while flag 8192 is still set, so it runs once.
        if(stuckCount >= 4 || (stateValues[7] == patrolX && stateValues[8] == patrolY))
        {
            setLayerIndex(patrolEndLayer);
            setAnimation(patrolEndFacing);
            if(hasFlag(8192))
            {
                clearFlags(8192);
                if(patrolListener != null)
                    patrolListener.run();
            }
        }
    }

    /**
     * Counts the delay down first. Mode 0 consumes one repeat each time the animation finishes
     * and, on the last one, restores the saved layer and end facing. Mode 1 consumes one per loop
     * without restoring. Both clear flag 8192 and call onFinish, which must be set.
     */
    public final void tickTimers()
    {
        if(queuedDelay > 0)
            queuedDelay--;
        else
        if(queuedCount != 0)
            switch(queuedMode)
            {
                case 0:
                    if(animator.isFinished())
                    {
                        if(queuedCount == 1)
                        {
                            clearFlags(8192);
                            setLayerIndex(savedLayer);
                            setAnimation(queuedEndFacing);
                            onFinish.reset();
                        }
                        queuedCount--;
                    }
                    break;

                case 1:
                    if(animator.hasLooped())
                    {
                        if(queuedCount == 1)
                        {
                            clearFlags(8192);
                            onFinish.reset();
                        }
                        queuedCount--;
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Validated writes from scripts; indices not handled here are ignored. Slot 15 sets both the
     * working step size and its stored copy.
     */
    public void setBaseInfo(int index, short value)
    {
        switch(index)
        {
            default:
                break;

            case 9:
                if(value >= 0 && value < tileFlags.length)
                    setLayerIndex(value);
                break;

            case 16:
                if(value >= 0 && value < 4)
                    setStance((byte)value);
                break;

            case 15:
                stepSize = value;
                stateValues[15] = value;
                break;

            // x and y are clamped to the map and their occupancy is cleared; it is written again
            // on the next move.
            case 7:
                CollisionMap map = stage.getTileMap();
                if(value < 0)
                    value = 0;
                else
                if(value >= map.getWidth())
                    value = (short)(map.getWidth() - 1);
                map.clearAt(stateValues[7], stateValues[8]);
                stateValues[index] = value;
                break;

            case 8:
                map = stage.getTileMap();
                if(value < 0)
                    value = 0;
                else
                if(value >= map.getHeight())
                    value = (short)(map.getHeight() - 1);
                map.clearAt(stateValues[7], stateValues[8]);
                stateValues[index] = value;
                break;

            case 2:
                stateValues[index] = value;
                break;

            // Facing values go through setFacing, so the animation is not restarted; 5 is ignored.
            case 14:
                if(value < 0 || value > 6)
                    break;
                byte val = (byte)value;
                switch(val)
                {
                    default:
                        break;

                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        setFacing(val);
                        break;

                    case 4:
                        setFacing((byte)(Math.random() * 4D));
                        break;

                    case 6:
                        setFacing(Converter.opposite((byte)stateValues[14]));
                        break;
                }
                break;

            // Slots 20 and 21 set the position relative to the camera, clamped by setTilePos.
            case 20:
                stage.getTileMap().clearAt(stateValues[7], stateValues[8]);
                setTilePos((short)(CollisionMap.getCameraX() + value), stateValues[8]);
                break;

            case 21:
                stage.getTileMap().clearAt(stateValues[7], stateValues[8]);
                setTilePos(stateValues[7], (short)(CollisionMap.getCameraY() + value));
                break;
        }
    }

    public void setCustomData(int i, int v)
    {
        customValues[i] = v;
    }

    public void setProperty(int index, int value)
    {
        applyProperty(index, value, false);
    }

    public final short getFacing()
    {
        return stateValues[14];
    }

    @Override
    public String toString()
    {
        return "actor[" + stateValues[1] + "]";
    }

    public final short getLayerIndex()
    {
        return stateValues[9];
    }

    public final short getTemplateId()
    {
        return stateValues[10];
    }

    public final void resetMoveState()
    {
        animator.reset();
    }

    /**
     * Damage dealt is cleared before the AI tree runs; the result is always 0.
     */
    public byte onTurnEnd()
    {
        accumulatedDamage = 0;
        if(eventHandler != null)
            eventHandler.run(this);
        return 0;
    }

    /**
     * Uses the same camera-minus-margin offset as slots 20 and 21 of getStatValue.
     */
    public final boolean isVisibleOnScreen()
    {
        CollisionMap map = stage.getTileMap();
        int offsetX = CollisionMap.getCameraX() - CollisionMap.getMarginX();
        int offsetY = CollisionMap.getCameraY() - CollisionMap.getMarginY();
        int posX = stateValues[7] - offsetX;
        int posY = stateValues[8] - offsetY;
        return map.getScreenArea().contains(posX, posY);
    }

    /**
     * Not forced, so hidden actors do not advance their animation.
     */
    public final void drawAnimation()
    {
        short frameIndex = stateValues[11];
        renderAnimation(animator, frameIndex, false);
    }

    public static final byte[] STEP_TABLE = new byte[]
            {
                    0,
                    (byte)1,
                    (byte)2,
                    (byte)3,
                    (byte)5,
                    (byte)6,
                    (byte)7,
                    (byte)8,
                    (byte)9,
                    (byte)10,
                    (byte)11
            };
}
