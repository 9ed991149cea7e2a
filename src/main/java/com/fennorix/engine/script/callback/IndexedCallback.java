package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.platform.event.IndexedListener;

public final class IndexedCallback extends ScriptCallback implements IndexedListener {

    public IndexedCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void onIndexed(int sourceType, int index, Object data) {
        super.call(sourceType, index, data);
    }

}
