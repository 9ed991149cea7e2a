package com.fennorix.engine.game;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.TestAssets;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.loading.Progress;
import com.fennorix.engine.sprite.CollisionMap;
import com.fennorix.engine.sprite.MoveResult;
import com.fennorix.engine.sprite2.SpriteManager;
import com.fennorix.engine.ui.widget.DialogManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New game, moving, saves and scene switching through GameFacade, on scenes this test writes. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    // Android key codes of the direction keys, in the engine's direction order: up, down, left, right
    private static final int[] KEYS = { 19, 20, 21, 22 };

    private static final Set<String> written = new HashSet<String>(Arrays.asList("scene/scene.bin",
            "scene/gamedata/gamedata.bin", "animation/animation.bin", "scene/gamedata/animation.bin"));
    private GameFacade engine;
    private volatile int percent;
    private volatile String status = "";

    @Before
    public void setUp() throws Exception {
        TestAssets a = new TestAssets();
        // party of one; templates 0 (the player, key driven) and 1 (no AI): one action, sequence 0 in all 4 directions
        DataOutputStream o = a.file("scene/scene.bin");
        o.writeByte(1);
        o.writeInt(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(0);
        o.writeShort(2);
        for (int t = 0; t < 2; t++) {
            o.writeShort(1);
            o.writeBoolean(false);
            o.writeByte(4);
            for (int d = 0; d < 4; d++)
                o.writeShort(0);
        }
        o.close();
        // game data: one super-global variable (tag 0) in table 1, one shape in table 8
        o = a.file("scene/gamedata/gamedata.bin");
        o.writeInt(1);
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeByte(0);
        for (int i = 0; i < 12; i++)
            o.writeShort(0);
        for (int t = 0; t < 14; t++) {
            o.writeShort(t == 1 || t == 8 ? 1 : 0);
            if (t == 1)
                o.writeByte(0);
            if (t == 8) {
                o.writeByte(0);
                o.writeInt(0);
                for (int i = 0; i < 76; i++)
                    o.writeInt(0);
            }
        }
        o.close();
        // two blocks of one sequence of one 16x16 frame, no parts; in the game data's set block 0 is the pad's knob
        animation(a.file("scene/gamedata/animation.bin"));
        animation(a.file("animation/animation.bin"));
        // form 906: a 100x100 direction pad (4 directions) in the bottom left corner, keys up, down, left, right
        o = a.file("ui/906.u");
        o.writeByte(0);
        pad(o, 0, 380);
        o.writeBoolean(false);
        o.writeInt(1);
        o.writeByte(5);
        pad(o, 0, 0);
        for (int k : new int[] { 0, KEYS[2], KEYS[3], 0, 0, 0, 0 })
            o.writeByte(k);
        o.close();
        o = a.file("scene/ai/1.ai");
        o.writeShort(0);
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
        map(a, 0, 80, 45, 44, -1);
        scene(a, 0, 640, 360, 6, 1, 300, 300, 1, 56);
        map(a, 1, 60, 40, -1, -1);
        scene(a, 1, 64, 64, 6, 1, 50, 50, 1, 56);
        map(a, 2, 30, 20, -1, 5);
        scene(a, 2, 100, 40, 6, 1, 160, 40, 1, 25);
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        copyShipped(a, new File(config.getProperty("android_merged_assets")), "");
        a.install(RuntimeEnvironment.getApplication());
        launch();
        engine = GameFacade.getInstance();
        engine.loadHandler = new Progress() {
            @Override
            public void setPercent(int p) {
                percent = p;
            }

            @Override
            public void onComplete() {
                status += "complete;";
            }

            @Override
            public void onStatus(int s, Actor actor) {
                status += s + ":" + actor + ";";
            }
        };
    }

    @After
    public void tearDown() {
        // the engine outlives the test: leave it without the game form the test showed
        engine.gameForm = null;
        close();
    }

    // An installed asset path hides the shipped assets (the merged assets folder of the test config), so the ones
    // the test does not write go in with its own
    private static void copyShipped(TestAssets a, File dir, String prefix) throws IOException {
        for (File f : dir.listFiles()) {
            String path = prefix + f.getName();
            if (f.isDirectory()) {
                copyShipped(a, f, path + "/");
            } else if (!written.contains(path)) {
                DataOutputStream o = a.file(path);
                o.write(Files.readAllBytes(f.toPath()));
                o.close();
            }
        }
    }

    private static void animation(DataOutputStream o) throws IOException {
        o.writeShort(0);
        o.writeShort(2);
        for (int b = 0; b < 2; b++) {
            o.writeShort(1);
            o.writeShort(1);
            short[] rects = { -8, -16, 16, 16, 0, 0, 0, 0, -8, -8, 16, 8 };
            for (short s : rects)
                o.writeShort(s);
            o.writeByte(0);
            o.writeBoolean(false);
            o.writeShort(16);
            o.writeShort(16);
            o.writeShort(0);
        }
        o.close();
    }

    // the base widget record: the knob is game-data block 0, sequence 0; up and down keys
    private static void pad(DataOutputStream o, int left, int top) throws IOException {
        o.writeShort(left);
        o.writeShort(top);
        o.writeShort(100);
        o.writeShort(100);
        o.writeByte(1);
        o.writeByte(0);
        o.writeUTF("");
        o.writeInt(12);
        o.writeInt(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.writeByte(KEYS[0]);
        o.writeByte(KEYS[1]);
        o.writeByte(0);
    }

    private static void map(TestAssets a, int id, int cols, int rows, int wallCol, int wallRow) throws IOException {
        DataOutputStream o = a.file("scene/map/" + id + ".map");
        o.writeShort(16);
        o.writeShort(16);
        o.writeShort(cols);
        o.writeShort(rows);
        o.writeByte(3);
        byte[] layer = new byte[cols * rows];
        o.write(layer);
        o.write(layer);
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                layer[r * cols + c] = (byte) (c == wallCol ? 1 : r == wallRow ? 127 : 0);
        o.write(layer);
        o.writeBoolean(false);
        o.writeByte(0);
        o.writeShort(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(0);
        o.close();
    }

    // actors as (class, template, x, y, type, flags) after the player (class 0, template 0, type 1, flags 8|16)
    private static void scene(TestAssets a, int id, int x, int y, int... others) throws IOException {
        DataOutputStream o = a.file("scene/" + id + ".scene");
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(1 + others.length / 6);
        for (int i = -1; i < others.length / 6; i++) {
            int[] v = i < 0 ? new int[] { 0, 0, x, y, 1, 24 } : Arrays.copyOfRange(others, i * 6, i * 6 + 6);
            short[] state = { (short) v[0], (short) (i + 1), (short) v[4], 0, 0, 16, 16, (short) v[2], (short) v[3],
                    0, (short) v[1], 0, (short) (i + 1), 0, 1, 4, 0, -1, (short) v[5], 0 };
            o.writeShort(state.length);
            for (short s : state)
                o.writeShort(s);
            o.writeShort(0);
        }
        o.close();
        o = a.file("scene/script/" + id + ".script");
        o.writeShort(0);
        o.close();
    }

    private void waitLoaded() throws InterruptedException {
        for (int i = 0; i < 500 && percent != 100; i++)
            Thread.sleep(10);
        assertEquals(100, percent);
        Thread.sleep(50);
        loop(100);
    }

    private Actor player() {
        return SpriteManager.getBaseSprite();
    }

    private void newGame(int map) throws InterruptedException {
        percent = 0;
        engine.newGameLoad(0, map);
        waitLoaded();
        engine.showGameEngineForm();
    }

    // holds direction key d until the player stops moving, then lets it go
    private void walk(int d) {
        engine.keyPressed(KEYS[d]);
        int x, y;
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
        assertEquals(640 - 400, CollisionMap.getCameraX());
        assertEquals(360 - 240, CollisionMap.getCameraY());
        assertTrue(status, status.startsWith("0:actor[0];"));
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
        engine.setDeviceSize(engine.getGameWidth(), engine.getGameHeight());
        loop(100);
        engine.dispatchPress(90, 430, 0);
        int x;
        do {
            x = player().getX();
            loop(200);
        } while (x != player().getX());
        engine.dispatchRelease(90, 430, 0);
        loop(200);
        assertEquals(700, player().getX());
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
        walk(1);
        // row 5 (y 80) holds a 127 wall
        assertEquals(76, player().getY());
        assertEquals(MoveResult.Map, player().getLastResult());
        assertEquals(0, CollisionMap.getCameraX());
        assertEquals(0, CollisionMap.getCameraY());
        assertEquals((800 - 480) / 2, CollisionMap.getMarginX());
        assertEquals((480 - 320) / 2, CollisionMap.getMarginY());
        assertEquals(156 + 160, player().getStatValue(0, 20));
    }

    @Test
    public void savesRoundTripThroughTheRecordStore() throws Exception {
        newGame(0);
        assertFalse(engine.gameArchiveExist(1));
        engine.saveGameArchive(1);
        assertTrue(engine.gameArchiveExist(1));
        walk(3);
        assertEquals(700, player().getX());
        percent = 0;
        engine.continueGameLoad(1);
        waitLoaded();
        assertEquals(640, player().getX());
        assertEquals(360, player().getY());
        assertEquals(640 - 400, CollisionMap.getCameraX());
        assertTrue(engine.deleteGameArchive(1));
        assertFalse(engine.gameArchiveExist(1));
        percent = 0;
        status = "";
        engine.continueGameLoad(1);
        for (int i = 0; i < 500 && status.isEmpty(); i++)
            Thread.sleep(10);
        assertEquals("complete;", status);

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
        engine.loadScene(1, (short) 64, (short) 64, (byte) 1, new Runnable() {
            @Override
            public void run() {
            }
        });
        loop(100);
        percent = 0;
        engine.continueGameLoad(1);
        waitLoaded();
        assertEquals(0, engine.getCurSceneId());
        Actor kept = engine.getScene(0).controller.getSpriteAt(1);
        assertEquals(300, kept.getX());
        assertEquals(300, kept.getY());
    }

    @Test
    public void loadSceneEntersTheSecondSceneAtTheGivenCellAndFacing() throws Exception {
        newGame(0);
        final boolean[] ran = new boolean[1];
        status = "";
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
        assertTrue(status, status.startsWith("2:actor[0];"));
        assertTrue(ran[0]);
    }
}
