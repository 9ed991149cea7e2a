package com.fennorix.app.entry;

/**
 * Only layoutGame is bound to a generated resource. The others are 0 until assigned.
 */
public final class LayoutIds
  {
     public static int layoutMain;
     public static int layoutAd;
     public static int layoutGame = com.fennorix.app.R.layout.game;
 }
