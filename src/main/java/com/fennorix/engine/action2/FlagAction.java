/*
 * Opens scene 9 as an ItemListPanel showing the detail for this action, then switches to that
 * scene. The panel receives this object and can read the index, form id and paused flag that load
 * took from the stream.
 */
package com.fennorix.engine.action2;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.ItemListPanel;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagAction extends Operation {

    private short index;
    private short formId;
    private boolean paused;

    @Override
    public final byte runStep(ScriptContext context) {
        // The cast throws ClassCastException if scene 9 is not an ItemListPanel.
        ItemListPanel panel = (ItemListPanel)GameFacade.getInstance().getScene(9);
        // The panel is given this action before the scene switch, so it holds the data when it
        // becomes current.
        panel.openDetail(this);
        GameFacade.getInstance().switchScene(9);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        // Stream layout is two shorts then a boolean, 5 bytes.
        index = input.readShort();
        formId = input.readShort();
        paused = input.readBoolean();
    }

    public final short getIndex() {
		return index;
	}

	public final short getFormId() {
		return formId;
	}

	public final boolean getPaused() {
		return paused;
	}

	@Override
	public String toString() {
        return super.toString();
    }
}
