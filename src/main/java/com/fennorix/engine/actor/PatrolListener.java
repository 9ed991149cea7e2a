/*
 * Callback interface with a single no-argument run method and no result.
 */
package com.fennorix.engine.actor;

public interface PatrolListener {
    void run();
}
