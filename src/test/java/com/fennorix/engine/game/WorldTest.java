package com.fennorix.engine.game;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.app.StartMain.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite.MoveResult;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New game, moving, saves and scene switching through GameFacade, on scenes this test writes. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    // Android key codes of the direction keys, in the engine's direction order: up, down, left, right
    private static final int[] KEYS = { 19, 20, 21, 22 };

    /**
     * The engine started on the scenes written below.
     */
    private GameFacade engine;

    @Before
    public void setUp() throws Exception {
        TestAssets a = new TestAssets();
        // templates 0 (the player, key driven) and 1 (no AI); one super-global variable (tag 0)
        TestScenes.templates(a, 2);
        TestScenes.gameData(a, 0, 1, null);
        // in the game data's set block 0 is the pad's knob
        TestScenes.animation(a, "scene/gamedata/animation.bin", 2, 0);
        TestScenes.animation(a, "animation/animation.bin", 2, 0);
        // form 906: a 100x100 direction pad (4 directions) in the bottom left corner, keys up, down, left, right
        DataOutputStream o = a.file("ui/906.u");
        TestScenes.keyed(o, TestScenes.FORM, 0, 380, 100, 100, 1, "", 0, KEYS[0], KEYS[1], -1, 0);
        o.writeByte(0);
        o.writeBoolean(false);
        o.writeInt(1);
        TestScenes.keyed(o, 5, 0, 0, 100, 100, 1, "", 0, KEYS[0], KEYS[1], -1, 0);
        o.writeByte(0);
        for (int k : new int[] { 0, KEYS[2], KEYS[3], 0, 0, 0, 0 })
            o.writeByte(k);
        o.close();
        // the player's AI: while direction key d is held, walk in direction d
        o = a.file("scene/ai/0.ai");
        o.writeShort(4);
        for (int d = 0; d < 4; d++) {
            o.writeByte(0);
            o.writeByte(0);
            o.writeShort(1);
            o.writeShort(0);
            o.writeByte(1);
            o.writeByte(KEYS[d]);
            o.writeBoolean(true);
            o.writeShort(1);
            o.writeShort(0);
            o.writeByte(d);
        }
        o.close();
        // scene 0: 1280x720 with a wall in column 44; scene 1: 960x640 (both with an actor whose state is kept,
        // flag 32); scene 2: 480x320 (smaller than the screen) with a 127 wall in row 5 and a solid actor in the
        // player's row
        TestScenes.map(a, 0, 80, 45, 44, -1);
        // The last value is 24 for the player, and 56 (24 with 32 added) for the actor whose state
        // is kept; the player starts at (640, 360).
        TestScenes.scene(a, 0, new int[] { 0, 0, 640, 360, 1, -1, 24 }, new int[] { 6, 1, 300, 300, 1, -1, 56 });
        // 60x40 cells give the 960x640 of scene 1.
        TestScenes.map(a, 1, 60, 40, -1, -1);
        TestScenes.scene(a, 1, new int[] { 0, 0, 64, 64, 1, -1, 24 }, new int[] { 6, 1, 50, 50, 1, -1, 56 });
        // 30x20 cells give 480x320, and wall row 5 starts at y 80.
        TestScenes.map(a, 2, 30, 20, -1, 5);
        TestScenes.scene(a, 2, new int[] { 0, 0, 100, 40, 1, -1, 24 }, new int[] { 6, 1, 160, 40, 1, -1, 25 });
        for (int id = 0; id < 3; id++)
            TestScenes.empty(a, "scene/script/" + id + ".script");
        // The wrapper below is set after start, once ui/ui.js has set hs_load_status; hs_load_end
        // is replaced, not wrapped.
        engine = TestScenes.start(a);
        // ui/ui.js's load handlers (which show the game form) also note what they are told
        js("var seen = ''; var shown = hs_load_status; hs_load_status = function(s, hero) { seen += s + ':' + hero + ';';"
                + " shown(s, hero); }; hs_load_end = function() { seen += 'complete;'; }");
    }

    @After
    public void tearDown() {
        close();
    }

    /** Waits until ui/ui.js's load handlers are told something and answers what, forgetting it. */
    private static String told() throws Exception {
        // Up to 100 rounds of 10 ms and 20 frames; if nothing was told by then, this answers an
        // empty string.
        for (int i = 0; i < 100 && "".equals(js("seen")); i++) {
            Thread.sleep(10);
            loop(20);
        }
        // Reads and clears in one script, so the next call sees only later reports.
        return (String) js("var s = seen; seen = ''; s");
    }

    private Actor player() {
        return SpriteManager.getBaseSprite();
    }

    private void newGame(int map) {
        TestScenes.newGame(engine, map);
        loop(100);
    }

    /** Continues the saved game in slot, waiting until ui/ui.js shows its game form. */
    private void continueGame(int slot) {
        // The form shown before continuing, so the wait below ends only once a new game form
        // replaces it.
        FormWidget form = engine.getGameForm();
        engine.continueGameLoad(slot);
        until(() -> engine.getGameForm() != form);
        loop(100);
    }

    // holds direction key d until the player stops moving, then lets it go
    private void walk(int d) {
        engine.keyPressed(KEYS[d]);
        int x, y;
        // Stops once 200 frames pass with no change of position; a player that cannot move at all
        // ends the loop after one round.
        do {
            x = player().getX();
            y = player().getY();
            loop(200);
        } while (x != player().getX() || y != player().getY());
        engine.keyReleased(KEYS[d]);
        loop(100);
    }

    @Test
    public void newGameEntersTheSceneWithThePlayerPlacedAndTheCameraCentred() throws Exception {
        newGame(0);
        assertEquals(0, engine.getCurSceneId());
        assertEquals(640, player().getX());
        assertEquals(360, player().getY());
        // The camera is the player less half of the 800x480 screen: 640 - 400 and 360 - 240.
        assertEquals(640 - 400, CollisionMap.getCameraX());
        assertEquals(360 - 240, CollisionMap.getCameraY());
    }

    @Test
    public void directionKeysMoveThePlayerUntilBlockedAndTheCameraFollowsWithinTheMap() throws Exception {
        newGame(0);
        walk(3);
        // column 44 starts at x 704: the last 4 px step before it ends at 700
        assertEquals(700, player().getX());
        assertEquals(360, player().getY());
        assertEquals(MoveResult.Map, player().getLastResult());
        assertEquals(700 - 400, CollisionMap.getCameraX());
        // Left to the map's left edge, then down; 716 is the last 4 px step before the bottom edge
        // at 720.
        walk(2);
        walk(1);
        assertEquals(0, player().getX());
        assertEquals(716, player().getY());
        // clamped to the left and bottom edges of the 1280x720 map on an 800x480 screen
        assertEquals(0, CollisionMap.getCameraX());
        assertEquals(720 - 480, CollisionMap.getCameraY());
    }

    @Test
    public void theDirectionPadsTouchesMoveThePlayer() throws Exception {
        newGame(0);
        DialogManager.getInstance().loadForm("906.u").showDialog();
        // With the device size equal to the game size, touches land in game coordinates, so the
        // pad spans (0, 380) to (100, 480).
        engine.setDeviceSize(engine.getGameWidth(), engine.getGameHeight());
        loop(100);
        // (90, 430) lies in the pad's right half and walks the player right until the wall stops
        // it at 700.
        engine.dispatchPress(90, 430, 0);
        int x;
        do {
            x = player().getX();
            loop(200);
        } while (x != player().getX());
        engine.dispatchRelease(90, 430, 0);
        loop(200);
        assertEquals(700, player().getX());
        // (10, 430) lies in the left half; after release the player must stay where it was let go.
        engine.dispatchPress(10, 430, 0);
        loop(400);
        engine.dispatchRelease(10, 430, 0);
        x = player().getX();
        loop(400);
        assertTrue(x < 700);
        assertEquals(x, player().getX());
    }

    @Test
    public void actorsAndWallsBlockAndASmallMapSitsInTheMiddleOfTheScreen() throws Exception {
        newGame(2);
        walk(3);
        // the solid actor at x 160 marks cell 10: the player stops in cell 9
        assertEquals(156, player().getX());
        assertEquals(MoveResult.Actor, player().getLastResult());
        // Down from y 40: row 5 starts at y 80, so the last 4 px step ends at 76.
        walk(1);
        // row 5 (y 80) holds a 127 wall
        assertEquals(76, player().getY());
        assertEquals(MoveResult.Map, player().getLastResult());
        // The 480x320 map is smaller than the 800x480 screen, so the camera stays at 0 and the map
        // is centred by margins of 160 and 80.
        assertEquals(0, CollisionMap.getCameraX());
        assertEquals(0, CollisionMap.getCameraY());
        assertEquals((800 - 480) / 2, CollisionMap.getMarginX());
        assertEquals((480 - 320) / 2, CollisionMap.getMarginY());
        // Stat 20 equals the player's x plus the left margin: 156 + 160.
        assertEquals(156 + 160, player().getStatValue(0, 20));
    }

    @Test
    public void savesRoundTripThroughTheRecordStore() throws Exception {
        newGame(0);
        assertFalse(engine.gameArchiveExist(1));
        // Slot 1 holds the player at (640, 360), before the walk moves it to 700.
        engine.saveGameArchive(1);
        assertTrue(engine.gameArchiveExist(1));
        walk(3);
        assertEquals(700, player().getX());
        FormWidget first = engine.getGameForm();
        // Continuing closes the old game form and puts the player and camera back as saved.
        continueGame(1);
        assertTrue(first.isClosed());
        assertEquals(640, player().getX());
        assertEquals(360, player().getY());
        assertEquals(640 - 400, CollisionMap.getCameraX());
        assertTrue(engine.deleteGameArchive(1));
        assertFalse(engine.gameArchiveExist(1));
        assertFalse(engine.deleteGameArchive(1));
        // Drops the earlier loads' reports, so the next answer belongs to the deleted slot alone.
        told();
        engine.continueGameLoad(1);
        // A deleted slot reports only the end of the load, with no status.
        assertEquals("complete;", told());

        // Super-global variables are saved on their own: 42 is stored, the later 7 is not, and a
        // fresh launch reads back 42.
        engine.getGameDataAddin().getSystemVariate(0).setValue(42);
        engine.saveSuperSystemVariates();
        engine.getGameDataAddin().getSystemVariate(0).setValue(7);
        close();
        launch();
        assertEquals(42, GameFacade.getInstance().getGameDataAddin().getSystemVariate(0).getValue());
    }

    @Test
    public void continuingFromAnotherSceneRestoresTheSavedActorsNotTheLiveOnes() throws Exception {
        newGame(0);
        engine.saveGameArchive(1);
        // Leaves scene 0 after the save, so continuing has to switch scenes back.
        engine.loadScene(1, (short) 64, (short) 64, (byte) 1, new Runnable() {
            @Override
            public void run() {
            }
        });
        loop(100);
        continueGame(1);
        assertEquals(0, engine.getCurSceneId());
        // Actor 1 of scene 0, whose state is kept, is back at its saved (300, 300), not where it
        // was when scene 0 was left.
        Actor kept = engine.getScene(0).controller.getSpriteAt(1);
        assertEquals(300, kept.getX());
        assertEquals(300, kept.getY());
    }

    @Test
    public void loadSceneEntersTheSecondSceneAtTheGivenCellAndFacing() throws Exception {
        newGame(0);
        final boolean[] ran = new boolean[1];
        // Drops the new game's reports, so only this scene change is checked below.
        told();
        engine.loadScene(1, (short) 500, (short) 400, (byte) 3, new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        loop(100);
        assertEquals(1, engine.getCurSceneId());
        assertEquals(500, player().getX());
        assertEquals(400, player().getY());
        assertEquals(3, player().getFacing());
        // 960x640 map: centred on (500, 400), clamped at the bottom
        assertEquals(500 - 400, CollisionMap.getCameraX());
        assertEquals(640 - 480, CollisionMap.getCameraY());
        // The scene change reports status 2 with the player as hero, and the callback has run by
        // then.
        assertEquals("2:actor[0];", told());
        assertTrue(ran[0]);
    }
}
