package com.fennorix.app.entry;

/**
 * Holds drawable resource ids. Each one is 0 until something assigns it.
 */
public final class DrawableIds
  {
     public static int drawableA;
     public static int drawableB;
     public static int drawableC;
     public static int drawableD;
     public static int drawableE;
 }
