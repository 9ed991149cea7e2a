package com.fennorix.geometry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest
{
    @Test
    public void edgesAreHalfOpen()
    {
        // Rect(10, 20, 30, 40) covers x 10..39 and y 20..59, so 40 and 60 lie outside.
        Rect r = new Rect(10, 20, 30, 40);
        assertTrue(r.contains(10, 20));
        assertFalse(r.contains(40, 20));
        assertFalse(r.contains(10, 60));
        assertTrue(r.intersects(39, 59, 5, 5));
        assertFalse(r.intersects(40, 20, 5, 5));
        assertTrue(r.contains(new Rect(10, 20, 30, 40)));
        assertFalse(r.contains(new Rect(11, 20, 30, 40)));
        assertTrue(new Rect(0, 0, 0, 5).isEmpty());
    }
}
