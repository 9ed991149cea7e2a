/*
 * Carries one dialog line: speaker, name color and font size, mode, paused flag, form, sprite and
 * frame ids, and the text. The text is stored in the stream as an id and looked up through
 * GameFacade during load. Each run passes this action to the TextDialog in scene 8 through open,
 * switches to that scene and returns 1. The getters expose the loaded values to whatever holds the
 * action.
 */
package com.fennorix.engine.action2;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.TextDialog;

import java.io.DataInputStream;
import java.io.IOException;

public class SetDialogAction extends Operation {

    private short speakerId;
    private int nameColor;
    private byte mode;
    private byte nameFontSize;
    private short formId;
    private short spriteId;
    private short frameIndex;
    private String text;
    private boolean paused;

    @Override
    public final byte runStep(ScriptContext context) {
        // The cast throws ClassCastException if scene 8 is not a TextDialog.
        TextDialog dialog = (TextDialog) GameFacade.getInstance().getScene(8);
        // The dialog receives this action before the scene switch, so its values are available
        // when the scene becomes current.
        dialog.open(this);
        GameFacade.getInstance().switchScene(8);
        return 1;
    }

    @Override
    public final void release() {
        super.release();
        // Text is the only reference field, so clearing it is all release needs beyond the base
        // class.
        text = null;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Stream layout is short, int, byte, byte, boolean, three shorts and an int text id, 19
        // bytes. The paused flag comes before the ids, unlike its declaration position.
        speakerId = input.readShort();
        nameColor = input.readInt();
        mode = input.readByte();
        nameFontSize = input.readByte();
        paused = input.readBoolean();
        formId = input.readShort();
        spriteId = input.readShort();
        frameIndex = input.readShort();
        // The text id is resolved at load time, so the stored string is the one GameFacade
        // returned then.
        int id = input.readInt();
        text = GameFacade.getInstance().getText(id);
    }

    public final short getSpeakerId() {
        return speakerId;
    }

    public final int getNameColor() {
        return nameColor;
    }

    public final byte getMode() {
        return mode;
    }

    public final byte getNameFontSize() {
        return nameFontSize;
    }

    public final short getFormId() {
        return formId;
    }

    public final short getSpriteId() {
        return spriteId;
    }

    public final short getFrameIndex() {
        return frameIndex;
    }

    public final String getText() {
        return text;
    }

    public final boolean getPaused() {
        return paused;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
