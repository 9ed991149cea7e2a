package com.fennorix.platform.entry;

/**
 * Receives one value: a time from the time tasks, or the button chosen in a dialog.
 */
public interface TimeCallback {

    void onTime(Object value);
}
