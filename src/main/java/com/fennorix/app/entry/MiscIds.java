package com.fennorix.app.entry;

/**
 * Holds a single id, which is 0 until something assigns it.
 */
public final class MiscIds
  {
     public static int miscId;
 }
