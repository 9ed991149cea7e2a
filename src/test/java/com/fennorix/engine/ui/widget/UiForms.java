package com.fennorix.engine.ui.widget;

import java.io.DataOutputStream;
import java.io.IOException;

/** Writes widget records of a form file ("N.u") in the format DialogManager.readWidget reads. */
public final class UiForms {

    public static final int FORM = 0, PLAIN = 2, LEAF = 3, LIST = 8, ITEM = 9, MARKER = 10;

    /**
     * The type id and base record; scripts are "event:function" (0 press, 1 release, 2 drag, 3 click, 4 shown,
     * 5 closing, 6 outside-mouse). The caller then writes the type's own fields and, for containers, the children.
     */
    public static void widget(DataOutputStream o, int type, int left, int top, int width, int height, int inputMode,
                              String text, String... scripts) throws IOException {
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
        o.writeShort(-1);
        o.writeShort(-1);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(scripts.length);
        for (String s : scripts) {
            o.writeByte(s.charAt(0) - '0');
            o.writeUTF(s.substring(2));
        }
    }

    /** A single-column vertical list with a list item template (gaps 3) and a marker template. */
    public static void list(DataOutputStream o, int left, int top, int width, int height, int itemHeight)
            throws IOException {
        widget(o, LIST, left, top, width, height, 1, "");
        o.writeBoolean(true);
        o.writeBoolean(true);
        o.writeBoolean(false);
        o.writeBoolean(false);
        o.writeInt(2);
        widget(o, ITEM, 3, 3, width - 6, itemHeight, 0, "");
        widget(o, MARKER, 0, 0, 0, 0, 0, "");
    }
}
