package com.fennorix.platform.module;

/**
 * Receives the result that a module's work hands back.
 */
public interface ModuleLifecycle {

    /**
     * The result is an untyped Object; sender and receiver must agree on its class.
     */
    void onResult(Object result);
}
