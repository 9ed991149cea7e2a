package com.fennorix.engine.core.script.operation;

import com.fennorix.engine.actor.Actor;
import com.fennorix.engine.script2.Operation;
import com.fennorix.engine.script2.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * No picture layer: takes the colour filter off the map layers in the mask (1, 2, 4, 8).
 */
public class HideImageAction extends Operation {

    private byte layers;

    @Override
    public final byte runStep(ScriptContext context) {
        ((Actor) context).getStage().setLayerState(layers, -1);
        return 0;
    }

    @Override
    public final void load(DataInputStream input) throws IOException {
        layers = input.readByte();
    }
}
