package com.fennorix.engine.action2;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.TextDialog;

import java.io.DataInputStream;
import java.io.IOException;

public class SetDialogAction extends Operation {

    private short kind;
    private int param;
    private byte mode;
    private byte level;
    private short x;
    private short y;
    private short width;
    private String text;
    private boolean visible;

    @Override
    public final byte runStep(ScriptContext context) {
        TextDialog dialog = (TextDialog) GameFacade.getInstance().getScene(8);
        dialog.open(this);
        GameFacade.getInstance().switchScene(8);
        return 1;
    }

    @Override
    public final void release() {
        super.release();
        text = null;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        kind = input.readShort();
        param = input.readInt();
        mode = input.readByte();
        level = input.readByte();
        visible = input.readBoolean();
        x = input.readShort();
        y = input.readShort();
        width = input.readShort();
        int id = input.readInt();
        text = GameFacade.getInstance().getText(id);
    }

    public final short getKind() {
        return kind;
    }

    public final int getParam() {
        return param;
    }

    public final byte getMode() {
        return mode;
    }

    public final byte getLevel() {
        return level;
    }

    public final short getX() {
        return x;
    }

    public final short getY() {
        return y;
    }

    public final short getWidth() {
        return width;
    }

    public final String getText() {
        return text;
    }

    public final boolean getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
