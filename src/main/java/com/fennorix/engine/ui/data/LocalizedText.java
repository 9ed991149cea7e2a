/*
 * Reads two ints per entry and resolves the first through GameFacade's text lookup on each getText
 * call; the second, textKey, is read to keep the stream aligned.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.game.GameFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Localized text reference entry.
 */
public final class LocalizedText implements DataRecord {

    private int textId;
    private int textKey;

    protected LocalizedText() {
    }

    @Override
    public void release() {
    }

    @Override
    public DataRecord readFrom(DataInputStream asset) throws IOException {
        textId = asset.readInt();
        textKey = asset.readInt();
        return this;
    }

    public String getText() {
        return GameFacade.getInstance().getText(textId);
    }
}
