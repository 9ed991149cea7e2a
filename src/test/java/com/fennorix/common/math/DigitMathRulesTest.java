package com.fennorix.common.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class DigitMathRulesTest {

    @Test
    public void comparisonOperators() {
        byte[] ops = { 0, 1, 2, 3, 4, 5 };
        boolean[] below = { false, true, false, false, true, true };
        boolean[] equal = { true, false, false, true, false, true };
        boolean[] above = { false, true, true, true, false, false };
        for (int i = 0; i < ops.length; i++) {
            assertEquals("op " + i + " below", below[i], DigitMath.compare(4, ops[i], 5));
            assertEquals("op " + i + " equal", equal[i], DigitMath.compare(5, ops[i], 5));
            assertEquals("op " + i + " above", above[i], DigitMath.compare(6, ops[i], 5));
        }
        assertFalse(DigitMath.compare(5, (byte) 9, 5));
        assertTrue(DigitMath.compare(-3, (byte) 4, (short) -2));
    }

    @Test
    public void arithmeticOperators() {
        assertEquals(12, DigitMath.calculate(7, (byte) 0, 5));
        assertEquals(5, DigitMath.calculate(7, (byte) 1, 5));
        assertEquals(2, DigitMath.calculate(7, (byte) 2, 5));
        assertEquals(35, DigitMath.calculate(7, (byte) 3, 5));
        assertEquals(-3, DigitMath.calculate(-7, (byte) 4, 2));
        assertEquals(2, DigitMath.calculate(7, (byte) 5, 5));
        assertEquals(7, DigitMath.calculate(7, (byte) 9, 5));
    }

    @Test
    public void bitsRectanglesAndLongs() {
        assertTrue(DigitMath.testBit(0x14, (short) 0x04));
        assertFalse(DigitMath.testBit(0x14, (short) 0x08));
        assertTrue(DigitMath.isInside(10, 20, 10, 20, 5, 5));
        assertFalse(DigitMath.isInside(15, 20, 10, 20, 5, 5));
        assertFalse(DigitMath.isInside(10, 25, 10, 20, 5, 5));
        assertTrue(DigitMath.intersects(0, 0, 10, 10, 9, 9, 5, 5));
        assertFalse(DigitMath.intersects(0, 0, 10, 10, 10, 0, 5, 5));
        long v = DigitMath.combine(-2, -5);
        assertEquals(-2, DigitMath.getHigh(v));
        assertEquals(-5, DigitMath.getLow(v));
        assertEquals(1000, DigitMath.pow10(3));
        assertTrue(DigitMath.isNumber("-12"));
        assertFalse(DigitMath.isNumber("x1"));
        for (int i = 0; i < 50; i++) {
            int r = DigitMath.randomInt(3, 4);
            assertTrue(r == 3 || r == 4);
        }
    }

    @Test
    public void arraysRoundTripThroughAStream() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        DigitMath.write(new short[] { 1, -2 }, out);
        DigitMath.write(new int[] { 70000, -1, 0 }, out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertArrayEquals(new short[] { 1, -2 }, DigitMath.readShorts(in));
        assertArrayEquals(new int[] { 70000, -1, 0 }, DigitMath.readInts(in));
        assertEquals(0, in.available());
    }
}
