/*
 * Holds R's view ids of the game and module containers.
 */
package com.fennorix.app.entry;

import com.fennorix.app.R;

public final class ViewIds
  {
     public static int gameContainer = R.id.gameContainer;
     public static int moduleContainer = R.id.moduleContainer;
 }
