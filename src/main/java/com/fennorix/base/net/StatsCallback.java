package com.fennorix.base.net;

/**
 * Receives the answer of the statistics server.
 */
public interface StatsCallback {

    void onResult(int sourceType, String value);
}
