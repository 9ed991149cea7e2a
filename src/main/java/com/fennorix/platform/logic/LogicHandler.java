package com.fennorix.platform.logic;

/**
 * Receives what a linked system hands on once it is loaded.
 */
public interface LogicHandler {

    void attach(Object value);
}
