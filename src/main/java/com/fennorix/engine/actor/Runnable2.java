package com.fennorix.engine.actor;

public interface Runnable2 {
    void run();
}
