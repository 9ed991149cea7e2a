package com.fennorix.engine.util;

/**
 * Direction helpers. Directions: 0 up, 1 down, 2 left, 3 right.
 */
public final class Converter {

    private Converter() {
    }

    public static byte opposite(byte direction) {
        return direction >= 0 && direction < 4 ? (byte) (direction ^ 1) : direction;
    }
}
