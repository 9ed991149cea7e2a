/*
 * Script operation that opens the item shop: it hands itself to the shop panel at scene 10, then
 * switches to that scene.
 */
package com.fennorix.engine.action2;

import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.engine.game.ItemShopPanel;

import java.io.DataInputStream;
import java.io.IOException;

public class ShopAction extends Operation {

    private short shopIndex;
    private short formId;

    @Override
    public final byte runStep(ScriptContext context) {
        // The scene at index 10 must be an ItemShopPanel, or the cast throws.
        ItemShopPanel panel = (ItemShopPanel) GameFacade.getInstance().getScene(10);
        // The action is passed before the switch, so the panel holds this action, with its shop
        // index and form id, before it is shown.
        panel.openShop(this);
        GameFacade.getInstance().switchScene(10);
        // Returns 1, not the 0 of the plain operations.
        return 1;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        shopIndex = input.readShort();
        formId = input.readShort();
    }

    public final short getShopIndex() {
        return shopIndex;
    }

    public final short getFormId() {
        return formId;
    }
}
