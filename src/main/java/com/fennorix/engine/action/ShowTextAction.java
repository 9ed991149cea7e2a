/*
 * Shows a floating text. execute looks up a string by textId through the game facade and spawns it
 * with the stored style, rectangle and duration. load must run before execute; bind does nothing.
 */
package com.fennorix.engine.action;

import com.fennorix.common.behavior.Executable;
import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.ai.tree.AiTerminal;
import com.fennorix.engine.ui.widget.FloatingTextManager;
import com.fennorix.engine.game.GameFacade;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowTextAction extends AiTerminal implements Executable {
    private int textId;
    private byte style;
    private int x;
    private int y;
    private int width;
    private int height;
    private short duration;

    @Override
    public final void bind(Actor context) {
    }

    @Override
    public final void load(DataInputStream data) throws IOException {
        // Stream order is an int id, a byte style, four ints for x, y, width and height, then a
        // short duration.
        this.textId = data.readInt();
        this.style = data.readByte();
        this.x = data.readInt();
        this.y = data.readInt();
        this.width = data.readInt();
        this.height = data.readInt();
        this.duration = data.readShort();
    }

    @Override
    public final int execute(Actor context) {
        GameFacade facade = GameFacade.getInstance();
        String text = facade.getText(this.textId);

        FloatingTextManager.getInstance()
                .spawnText(text, style, x, y, width, height, duration);

        // Returns 0 right after spawning, without waiting for the text's duration.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
