package com.fennorix.engine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConverterDirectionsTest {

    @Test
    public void oppositeTurnsUpDownAndLeftRight() {
        assertEquals(1, Converter.opposite((byte) 0));
        assertEquals(0, Converter.opposite((byte) 1));
        assertEquals(3, Converter.opposite((byte) 2));
        assertEquals(2, Converter.opposite((byte) 3));
        for (byte d = 0; d < 4; d++) {
            assertEquals(d, Converter.opposite(Converter.opposite(d)));
        }
        assertEquals(7, Converter.opposite((byte) 7));
    }
}
