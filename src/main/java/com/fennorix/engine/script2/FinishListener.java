/*
 * Callback that ScriptRunner.begin invokes whenever a satisfied rule hands over operations.
 */
package com.fennorix.engine.script2;

public interface FinishListener {
    void onFinish();
}
