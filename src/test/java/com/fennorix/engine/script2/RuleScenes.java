package com.fennorix.engine.script2;

import com.fennorix.TestAssets;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Scene 0 for the script tests: a 30x20 map, the player at (100,100) and one rule-running actor (class 1) at
 * (400,300) that runs rule group 0; 2 switches and 4 variables (all 0). The caller writes scene/script/0.script.
 */
public final class RuleScenes {

    public static void write(TestAssets a) throws IOException {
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
        o = a.file("scene/gamedata/gamedata.bin");
        o.writeInt(1);
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeByte(0);
        for (int i = 0; i < 12; i++)
            o.writeShort(0);
        for (int t = 0; t < 14; t++) {
            int n = t == 0 ? 2 : t == 1 ? 4 : t == 8 ? 1 : 0;
            o.writeShort(n);
            for (int i = 0; i < n; i++) {
                if (t == 0) {
                    o.writeInt(i);
                    o.writeByte(0);
                    o.writeInt(0);
                } else if (t == 1) {
                    o.writeByte(0);
                } else {
                    o.writeByte(0);
                    o.writeInt(0);
                    for (int k = 0; k < 76; k++)
                        o.writeInt(0);
                }
            }
        }
        o.close();
        o = a.file("animation/animation.bin");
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
        o = a.file("scene/map/0.map");
        o.writeShort(16);
        o.writeShort(16);
        o.writeShort(30);
        o.writeShort(20);
        o.writeByte(3);
        o.write(new byte[3 * 30 * 20]);
        o.writeBoolean(false);
        o.writeByte(0);
        o.writeShort(0);
        o.writeInt(0);
        for (int i = 0; i < 4; i++)
            o.writeShort(0);
        o.close();
        // actors: state values (class, index, type, hit box, x, y, action, template, -, group, -, facing, step, -,
        // rule group, flags 8|16, -)
        o = a.file("scene/0.scene");
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(2);
        for (int i = 0; i < 2; i++) {
            short[] state = { (short) i, (short) i, 1, 0, 0, 16, 16, (short) (100 + 300 * i), (short) (100 + 200 * i),
                    0, (short) i, 0, (short) i, 0, 1, 4, 0, (short) (i - 1), 24, 0 };
            o.writeShort(state.length);
            for (short s : state)
                o.writeShort(s);
            o.writeShort(0);
        }
        o.close();
    }
}
