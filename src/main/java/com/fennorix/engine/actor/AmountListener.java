/*
 * Callback interface that receives an integer amount through onChange.
 */
package com.fennorix.engine.actor;

public interface AmountListener {
    void onChange(int value);
}
