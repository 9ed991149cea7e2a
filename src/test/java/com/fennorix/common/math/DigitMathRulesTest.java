package com.fennorix.common.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DigitMathRulesTest {

    @Test
    public void comparisonOperators() {
        // From the tables below, ops 0 to 5 are ==, !=, >, >=, < and <=, each checked with 4, 5
        // and 6 against 5.
        byte[] ops = { 0, 1, 2, 3, 4, 5 };
        boolean[] below = { false, true, false, false, true, true };
        boolean[] equal = { true, false, false, true, false, true };
        boolean[] above = { false, true, true, true, false, false };
        for (int i = 0; i < ops.length; i++) {
            assertEquals("op " + i + " below", below[i], DigitMath.compare(4, ops[i], 5));
            assertEquals("op " + i + " equal", equal[i], DigitMath.compare(5, ops[i], 5));
            assertEquals("op " + i + " above", above[i], DigitMath.compare(6, ops[i], 5));
        }
        // An op outside 0..5 compares as false.
        assertFalse(DigitMath.compare(5, (byte) 9, 5));
        // The short -2 keeps its sign when widened, so -3 < -2 holds.
        assertTrue(DigitMath.compare(-3, (byte) 4, (short) -2));
    }

    @Test
    public void arithmeticOperators() {
        assertEquals(12, DigitMath.calculate(7, (byte) 0, 5));
        assertEquals(5, DigitMath.calculate(7, (byte) 1, 5));
        assertEquals(2, DigitMath.calculate(7, (byte) 2, 5));
        assertEquals(35, DigitMath.calculate(7, (byte) 3, 5));
        // -7 and 2 give -3, rounding toward zero rather than down to -4.
        assertEquals(-3, DigitMath.calculate(-7, (byte) 4, 2));
        assertEquals(2, DigitMath.calculate(7, (byte) 5, 5));
        // An op outside 0..5 leaves the left value, 7, unchanged.
        assertEquals(7, DigitMath.calculate(7, (byte) 9, 5));
    }
}
