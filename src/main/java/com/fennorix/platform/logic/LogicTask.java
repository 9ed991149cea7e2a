package com.fennorix.platform.logic;

import java.util.Vector;

/**
 * A system that others link to; what it hands on goes to every linked handler.
 */
public abstract class LogicTask {

    private final Vector handlers = new Vector();

    public final void link(LogicHandler handler) {
        handlers.addElement(handler);
    }

    protected final void register(Object value) {
        for (int i = 0; i < handlers.size(); i++) {
            ((LogicHandler) handlers.elementAt(i)).attach(value);
        }
    }
}
