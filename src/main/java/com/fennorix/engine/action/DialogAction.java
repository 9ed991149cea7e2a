/*
 * Shows a dialog whose form name is built from a short dialog id, then may act on the game form
 * according to a byte action code. load must run before execute, since execute uses both stored
 * values; bind does nothing.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.game.GameFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class DialogAction extends AiTerminal implements Executable {
    private byte action;
    private short dialogId;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        this.action = data.readByte();
        this.dialogId = data.readShort();
    }

    @Override
    public final int execute(Actor context) {
        // The id becomes a decimal string, so dialog id 12 opens the form "12.u".
        String formName = dialogId + ".u";
        DialogManager dlgManager = DialogManager.getInstance();
        dlgManager.createDialog(formName).showDialog();
        GameFacade facade = GameFacade.getInstance();

        int result = 0;
        // Action 1 only hides the game form. Action 2 disposes the game before closing its form
        // and is the only case that returns 1. Any other code leaves the dialog shown and returns
        // 0.
        switch (this.action) {
            case 1:
                facade.getGameForm().hide();
                break;

            case 2:
                facade.gameDispose();
                facade.getGameForm().close();
                result = 1;
                break;

            default:
                break;
        }

        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
