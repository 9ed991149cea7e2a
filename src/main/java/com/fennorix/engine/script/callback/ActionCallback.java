package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.platform.entry.EntryListener;

public final class ActionCallback extends ScriptCallback implements EntryListener {

    public ActionCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void onEntry(Object source) {
        super.call(source);
    }

}
