package com.fennorix.common.math;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Random;

/**
 * Number helpers of the engine: the operators of the rules, rectangles, random numbers, and int arrays in streams.
 */
public final class DigitMath {

    private static final Random random = new Random();

    private DigitMath() {
    }

    /**
     * Applies an arithmetic operator, coded as the rules' effects are (0 add, 1 assign, 2 subtract),
     * then 3 multiply, 4 divide, 5 remainder.
     */
    public static int calculate(int a, byte op, int b) {
        switch (op) {
            case 0:
                return a + b;
            case 1:
                return b;
            case 2:
                return a - b;
            case 3:
                return a * b;
            case 4:
                return a / b;
            case 5:
                return a % b;
            default:
                return a;
        }
    }

    /**
     * Compares a value with a reference: 0 equal, 1 not equal, 2 greater, 3 greater or equal, 4 less, 5 less or equal.
     */
    public static boolean compare(int v, byte op, int ref) {
        switch (op) {
            case 0:
                return v == ref;
            case 1:
                return v != ref;
            case 2:
                return v > ref;
            case 3:
                return v >= ref;
            case 4:
                return v < ref;
            case 5:
                return v <= ref;
            default:
                return false;
        }
    }

    public static boolean testBit(int v, short mask) {
        return (v & mask) != 0;
    }

    public static boolean isNumber(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The method name(a, b) of the target's class or its supers, or null. */
    public static Method findMethod(Object target, String name, Class a, Class b) {
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, a, b);
            } catch (NoSuchMethodException e) {
            }
        }
        return null;
    }

    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static boolean isInside(int px, int py, int rx, int ry, int rw, int rh) {
        return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static boolean rollChance(int percent) {
        return random.nextInt(100) < percent;
    }

    public static int pow10(int n) {
        int v = 1;
        for (int i = 0; i < n; i++) {
            v *= 10;
        }
        return v;
    }

    public static long combine(int hi, int lo) {
        return ((long) hi << 32) | (lo & 0xFFFFFFFFL);
    }

    public static int getHigh(long v) {
        return (int) (v >>> 32);
    }

    public static int getLow(long v) {
        return (int) v;
    }

    // Arrays in a stream: an int count, then the values

    public static short[] readShorts(DataInputStream in) throws IOException {
        short[] values = new short[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readShort();
        }
        return values;
    }

    public static int[] readInts(DataInputStream in) throws IOException {
        int[] values = new int[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
        return values;
    }

    public static void write(short[] values, DataOutputStream out) throws IOException {
        out.writeInt(values.length);
        for (int i = 0; i < values.length; i++) {
            out.writeShort(values[i]);
        }
    }

    public static void write(int[] values, DataOutputStream out) throws IOException {
        out.writeInt(values.length);
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
    }
}
