package com.fennorix;

import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.until;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** The scene and form files the tests write, each in the format its loader reads, and the start of a game on them. */
public final class TestScenes
{
    /** Writes the records of game data table t (count first) and answers true, or answers false to leave it default. */
    public interface Tables
    {
        boolean write(DataOutputStream o, int t) throws IOException;
    }

    /**
     * These ids are written as a widget record's first byte.
     */
    public static final int FORM = 0, PLAIN = 2, LEAF = 3, CHECKBOX = 4, LIST = 8, ITEM = 9, MARKER = 10;

    /**
     * A widget record of a form file ("ui/N.u", as DialogManager.readWidget reads it): the type id and base record;
     * scripts are "event:function" (0 press, 1 release, 2 drag, 3 click, 4 shown, 5 closing, 6 outside-mouse). The
     * caller then writes the type's own fields and, for containers, the children.
     */
    public static void widget(DataOutputStream o, int type, int left, int top, int width, int height, int inputMode,
                              String text, String... scripts) throws IOException
    {
        // No image (-1), keys 0, press -1, release 0; the script list follows.
        keyed(o, type, left, top, width, height, inputMode, text, -1, 0, 0, -1, 0);
        o.writeByte(scripts.length);
        for (String s : scripts) {
            // Only one digit before the colon is read, so events are 0..9. For example,
            // "3:onClick" gives 3 and "onClick".
            o.writeByte(s.charAt(0) - '0');
            o.writeUTF(s.substring(2));
        }
    }

    /**
     * The base record up to its scripts: showing sequence 0 of game data animation block image, keys up and down,
     * and the keys that a press and a release of it press and release (-1: none).
     */
    public static void keyed(DataOutputStream o, int type, int left, int top, int width, int height, int inputMode,
                             String text, int image, int up, int down, int press, int release) throws IOException
    {
        o.writeByte(type);
        o.writeShort(left);
        o.writeShort(top);
        o.writeShort(width);
        o.writeShort(height);
        o.writeByte(inputMode);
        o.writeByte(0);
        o.writeUTF(text);
        o.writeInt(12);
        o.writeInt(0xff000000);
        o.writeInt(0xffffffff);
        o.writeShort(image);
        // The sequence is 0 when an image is set, otherwise -1 as well.
        o.writeShort(image < 0 ? -1 : 0);
        o.writeByte(up);
        o.writeByte(down);
        o.writeByte(press);
        o.writeByte(release);
    }

    /** A single-column vertical list with a list item template (gaps 3) and a marker template. */
    public static void list(DataOutputStream o, int left, int top, int width, int height, int itemHeight)
            throws IOException
    {
        widget(o, LIST, left, top, width, height, 1, "");
        o.writeBoolean(true);
        o.writeBoolean(true);
        o.writeBoolean(false);
        o.writeBoolean(false);
        // The count of the two template records written just below.
        o.writeInt(2);
        // Inset 3 on every side, so the item is 6 narrower. For example, a width of 100 gives 94.
        widget(o, ITEM, 3, 3, width - 6, itemHeight, 0, "");
        widget(o, MARKER, 0, 0, 0, 0, 0, "");
    }

    /**
     * scene/scene.bin: a party of one, a bag and an equipment list of one slot each; templates of two actions, each
     * sequence 0 in all 4 directions.
     */
    public static void templates(TestAssets a, int templates) throws IOException
    {
        DataOutputStream o = a.file("scene/scene.bin");
        o.writeByte(1);
        o.writeInt(1);
        o.writeInt(1);
        o.writeShort(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(0);
        // One record per template, each with two actions.
        o.writeShort(templates);
        for (int t = 0; t < templates; t++) {
            o.writeShort(2);
            for (int k = 0; k < 2; k++) {
                o.writeBoolean(false);
                // Four directions, each showing sequence 0.
                o.writeByte(4);
                for (int d = 0; d < 4; d++)
                    o.writeShort(0);
            }
        }
        o.close();
    }

    /**
     * scene/gamedata/gamedata.bin: tasks in table 0 (switches), variables in table 1, tables that more writes, the
     * rest empty but for one shape in table 8.
     */
    public static void gameData(TestAssets a, int tasks, int variables, Tables more) throws IOException
    {
        DataOutputStream o = a.file("scene/gamedata/gamedata.bin");
        o.writeInt(1);
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeByte(1); // one equipment type, worn in two places
        o.writeInt(2);
        for (int i = 0; i < 12; i++)
            o.writeShort(0);
        // Task i gets id i.
        o.writeShort(tasks);
        for (int i = 0; i < tasks; i++) {
            o.writeInt(i);
            o.writeByte(0);
            o.writeInt(0);
        }
        o.writeShort(variables);
        for (int i = 0; i < variables; i++)
            o.writeByte(0);
        // Tables 2 to 13. When more returns true it has written the whole table, count included,
        // so the default is skipped.
        for (int t = 2; t < 14; t++) {
            if (more != null && more.write(o, t))
                continue;
            // Table 8 alone gets one default record.
            o.writeShort(t == 8 ? 1 : 0);
            if (t == 8) {
                o.writeByte(0);
                o.writeInt(0);
                for (int i = 0; i < 76; i++)
                    o.writeInt(0);
            }
        }
        o.close();
    }

    /** An animation set (file) of blocks of one sequence of one 16x16 frame; the first hosts have an event record. */
    public static void animation(TestAssets a, String file, int blocks, int hosts) throws IOException
    {
        animation(a, file, blocks, hosts, 1);
    }

    /** The same with the given number of sequences in each block. */
    public static void animation(TestAssets a, String file, int blocks, int hosts, int sequences) throws IOException
    {
        DataOutputStream o = a.file(file);
        o.writeShort(0);
        o.writeShort(blocks);
        for (int b = 0; b < blocks; b++) {
            o.writeShort(sequences);
            for (int q = 0; q < sequences; q++) {
                o.writeShort(1);
                for (short s : new short[] { -8, -16, 16, 16, -8, -16, 16, 16, -8, -8, 16, 8 })
                    o.writeShort(s);
                o.writeByte(0);
                o.writeBoolean(b < hosts);
                if (b < hosts) {
                    o.write(new byte[] { 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 0, 0, 0, 0, 0 });
                }
                o.writeShort(16);
                o.writeShort(16);
                o.writeShort(0);
            }
        }
        o.close();
    }

    /** scene/map/id.map: cells of 16 px, a wall (1) in column wallCol and a 127 wall in row wallRow (-1: none). */
    public static void map(TestAssets a, int id, int cols, int rows, int wallCol, int wallRow) throws IOException
    {
        map(a, id, cols, rows, wallCol, wallRow, false);
    }

    /** The same map; with gravity, actors fall down (1 px a frame faster each frame, up to 8 px a frame). */
    public static void map(TestAssets a, int id, int cols, int rows, int wallCol, int wallRow, boolean gravity)
            throws IOException
    {
        DataOutputStream o = a.file("scene/map/" + id + ".map");
        o.writeShort(16);
        o.writeShort(16);
        o.writeShort(cols);
        o.writeShort(rows);
        o.writeByte(3);
        // One zeroed array is reused for all layers: the first two are written empty before the
        // third is filled.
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
        // With gravity, 8 is the fall speed cap in px per frame.
        o.writeShort(gravity ? 8 : 0);
        o.writeBoolean(gravity);
        o.writeShort(100);
        o.writeByte(1);
        o.writeByte(0);
        for (int i = 0; i < 3; i++)
            o.writeShort(0);
        o.close();
    }

    /**
     * scene/id.scene: actors as {class (0 player, 1 rule runner, 6 plain), template, x, y, facing, rule group (-1
     * none), flags (8|16 as the player's, 4 always updated, 32 state kept, 1 solid)}, each with 4 custom values 0.
     */
    public static void scene(TestAssets a, int id, int[]... actors) throws IOException
    {
        DataOutputStream o = a.file("scene/" + id + ".scene");
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(actors.length);
        for (int i = 0; i < actors.length; i++) {
            int[] v = actors[i];
            // class, index, type, hit box, x, y, action, template, frame, group, shape, facing, step 4, move
            // direction, rule group, flags
            short[] state = { (short) v[0], (short) i, 1, 0, 0, 16, 16, (short) v[2], (short) v[3], 0, (short) v[1],
                    0, (short) i, 0, (short) v[4], 4, (short) v[4], (short) v[5], (short) v[6], 0 };
            // The length comes first so the loader knows how many shorts follow.
            o.writeShort(state.length);
            for (short s : state)
                o.writeShort(s);
            o.writeShort(4);
            for (int c = 0; c < 4; c++)
                o.writeInt(0);
        }
        o.close();
    }

    /** A rule's head in a rules file: condition mode (0 and, 1 or), trigger 0, filter (4 always, 0 near the player). */
    public static DataOutputStream rule(DataOutputStream o, int mode, int filter, int conditions) throws IOException
    {
        o.writeByte(mode);
        o.writeByte(0);
        o.writeByte(filter);
        o.writeShort(conditions);
        // Returns the stream so the caller can write the conditions next.
        return o;
    }

    /**
     * Rule operation 1: array[index] (apply 0 add, 1 set) the value (kind, id) op (0 add, 3 multiply) operand; arrays
     * and kinds 3 variables, 4 tasks.
     */
    public static void setVariable(DataOutputStream o, int array, int index, int apply, int kind, int id, int op,
                                   int operand) throws IOException
    {
        // Operation id 1, followed by its fields.
        o.writeShort(1);
        o.writeShort(0);
        o.writeByte(array);
        o.writeShort(index);
        o.writeByte(apply);
        o.writeShort(0);
        o.writeByte(kind);
        o.writeShort(id);
        o.writeByte(op);
        o.writeInt(operand);
    }

    /** Scene 0 with only the player at (400, 240) on an 800x480 open map (game data is the caller's). */
    public static void playerOnly(TestAssets a) throws IOException
    {
        templates(a, 1);
        animation(a, "animation/animation.bin", 1, 0);
        map(a, 0, 50, 30, -1, -1);
        // Flags 24 = 8|16, the player's flags; rule group -1 means none.
        scene(a, 0, new int[] { 0, 0, 400, 240, 1, -1, 24 });
        // A rules file with no groups, since the only actor runs none.
        empty(a, "scene/script/0.script");
    }

    /**
     * Scene 0 on a 30x20 map: the player at (100, 100) and a rule runner (class 1) at (400, 300) that runs group 0 of
     * the rules file returned (one group; the caller writes its rules); game data of tasks (switches) and variables.
     */
    public static DataOutputStream ruleRunner(TestAssets a, int tasks, int variables) throws IOException
    {
        templates(a, 2);
        gameData(a, tasks, variables, null);
        animation(a, "animation/animation.bin", 2, 0);
        map(a, 0, 30, 20, -1, -1);
        // The second actor is class 1 with template 1 and runs rule group 0.
        scene(a, 0, new int[] { 0, 0, 100, 100, 1, -1, 24 }, new int[] { 1, 1, 400, 300, 1, 0, 24 });
        DataOutputStream o = a.file("scene/script/0.script");
        // Group count 1. The stream stays open, and the caller must close it to end the entry.
        o.writeShort(1);
        return o;
    }

    /** A file that holds only a count of 0, e.g. a rules file with no groups. */
    public static void empty(TestAssets a, String path) throws IOException
    {
        DataOutputStream o = a.file(path);
        o.writeShort(0);
        o.close();
    }

    /** Installs the files and launches the game. */
    public static GameFacade start(TestAssets a) throws Exception
    {
        // The assets must be installed before launch, which reads them.
        a.install(RuntimeEnvironment.getApplication());
        launch();
        return GameFacade.getInstance();
    }

    /** A new game on scene map: waits until ui/ui.js, told of the load, shows the game form. */
    public static void newGame(GameFacade engine, int map)
    {
        // Kept so a new form object shows that the load has finished.
        FormWidget form = engine.getGameForm();
        engine.newGameLoad(0, map);
        until(() -> engine.getGameForm() != form);
    }
}
