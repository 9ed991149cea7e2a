package com.fennorix.app.entry;

/**
 * Holds a colour resource id, which stays 0 until something assigns it.
 */
public final class ColorIds
  {
     public static int colorPrimary;
 }
