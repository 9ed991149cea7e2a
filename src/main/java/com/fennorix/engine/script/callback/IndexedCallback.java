/*
 * Adapts a payment result callback to the script bridge, passing the source type, the index and
 * the result data to the named script function.
 */
package com.fennorix.engine.script.callback;

import com.fennorix.engine.script.ScriptBridge;
import com.fennorix.platform.payment.PaymentCallback;

public final class IndexedCallback extends ScriptCallback implements PaymentCallback {

    public IndexedCallback(ScriptBridge bridge, String functionName) {
        super(bridge, functionName);
    }

    @Override
    public final void onPayResult(int sourceType, int index, Object data) {
        super.call(sourceType, index, data);
    }

}
