package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.ui.widget.DialogManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No game-over screen: shows the form "id.u", drops the game and closes the game form, ending the rule.
 */
public class GameOverAction extends Operation {

    private short formId;

    @Override
    public final byte runStep(ScriptContext context) {
        DialogManager.getInstance().createDialog(formId + ".u").showDialog();
        GameFacade facade = GameFacade.getInstance();
        facade.gameDispose();
        facade.getGameForm().close();
        return 2;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        formId = input.readShort();
    }
}
