/*
 * Turns a positioned actor into an animation effect. Its screen position is its world position
 * shifted by the collision map's camera. execute carries out the event attached to an animation
 * key frame: removing or recolouring the stage effect, finishing itself, resetting the camera, or
 * starting and stopping sounds placed relative to the effect on screen.
 */
package com.fennorix.engine.actor.effect;

import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.scene.SceneFrame;
import com.fennorix.engine.game.GameFacade;

/**
 * 角色特效
 */
public abstract class ActorEffect extends PositionedActor {

    /**
     * World X minus (camera X + camera offset X − margin X), narrowed to short; e.g. x 300, camera
     * 200, offset 10 and margin 16 give 300 − 194 = 106.
     */
    public final short getScreenX() {
        return (short) (getX() - (CollisionMap.getCameraX() + CollisionMap.getCameraOffsetX()
                - CollisionMap.getMarginX()));
    }

    public final short getScreenY() {
        return (short) (getY() - (CollisionMap.getCameraY() + CollisionMap.getCameraOffsetY()
                - CollisionMap.getMarginY()));
    }

    /**
     * Called by key-frame event 4; each subclass decides how the effect ends.
     */
    public abstract void finish();

    // 执行动画上的事件
    public final void execute(SpriteManager stage, SceneFrame keyFrame) {
        switch (keyFrame.getExtraType()) {
            case 1: // 移除角色特效并重置镜头, 然后继续执行 case 9
                stage.removeEffect();
                resetCamera();
            case 9: // 停止所有音效
                GameFacade.getInstance().stopSound(0, 0, -1.0f);
                break;
            case 3: // 角色特效颜色:
                stage.setEffect(keyFrame.getLoopMode(),
                        keyFrame.getPaletteSlot2(), keyFrame.getPaletteSlot());
                break;
            case 4: // 移除特效:
                this.finish();
                break;
            case 5: // 移除角色特效:
                stage.removeEffect();
                break;
            case 6: // 播放一个音效
                // The sound point is the effect's screen point moved by start frame horizontally,
                // negated when mirrored, and by end frame vertically, with flip flags divided by
                // ten as the last argument; case 8 uses the same point. E.g. screen X 106, start
                // frame 20 and mirrored give 86, and flags 5 give 0.5f.
                GameFacade.getInstance().playSound(
                        getScreenX()
                                + (short) (isMirrored() ? -keyFrame.getStartFrame()
                                : keyFrame.getStartFrame()),
                        getScreenY() + keyFrame.getEndFrame(),
                        keyFrame.getFlipFlags() / 10.0f);
                break;
            case 7: // 重置镜头
                resetCamera();
                break;
            case 8: // 暂停一个音效
                GameFacade.getInstance().stopSound(
                        getScreenX()
                                + (short) (isMirrored() ? -keyFrame.getStartFrame()
                                : keyFrame.getStartFrame()),
                        getScreenY() + keyFrame.getEndFrame(),
                        keyFrame.getFlipFlags() / 10.0f);
                break;
            default: // 无事件
        }
    }

    private static void resetCamera() {
        GameFacade.getInstance().playSound(0, 0, -1.0f);
    }

}
