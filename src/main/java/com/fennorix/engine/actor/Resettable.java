/*
 * Interface for objects offering a single no-argument reset operation.
 */
package com.fennorix.engine.actor;

public interface Resettable {
    void reset();
}
