package com.fennorix.platform.event;

/**
 * Something that holds resources and lets them go when it is no longer used.
 */
public interface GameListener {

    /**
     * Widget's version releases its children first, then clears its lists and animator.
     */
    void release();
}
