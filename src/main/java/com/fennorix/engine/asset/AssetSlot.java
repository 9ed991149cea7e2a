package com.fennorix.engine.asset;

import java.io.DataInputStream;
import java.io.IOException;

// One image of an animation set or a map; the art here is a blank placeholder, so a slot is the colour its parts are filled with
public final class AssetSlot {
    private int color;

    public AssetSlot(DataInputStream in) throws IOException {
        color = in.readInt();
    }

    public final int getColor() {
        return color;
    }
}
