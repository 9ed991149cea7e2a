/*
 * A script operation that builds the form named by its id plus ".u" (id 12 gives "12.u") and shows
 * it. It then hands the form to the facade's scene 7 as its close handler, switches there and
 * returns 1, as the other screen-switching operations do.
 */
package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.game.DialogPanel;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.ui.widget.DialogManager;
import com.fennorix.engine.ui.widget.FormWidget;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No picture layer: shows the form "id.u" (screen 7) until it closes.
 */
public class ShowImageAction extends Operation {

    private short formId;

    @Override
    public final byte runStep(ScriptContext context) {
        GameFacade facade = GameFacade.getInstance();
        FormWidget dialog = DialogManager.getInstance().createDialog(formId + ".u");
        dialog.showDialog();
        ((DialogPanel) facade.getScene(7)).setCloseHandler(dialog);
        facade.switchScene(7);
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        formId = input.readShort();
    }
}
