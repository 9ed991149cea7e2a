/*
 * Holds the app's string resource ids, copied from R into static fields when the class is
 * initialised.
 */
package com.fennorix.app.entry;

import com.fennorix.app.R;

public final class StringIds
  {
     /**
      * Not final, so each field starts with R's id but any code may overwrite it.
      */
     public static int dialogTitle = R.string.dialogTitle;
     public static int exitMessage = R.string.exitMessage;
     public static int confirm = R.string.confirm;
     public static int cancel = R.string.cancel;
     public static int shareSubject = R.string.shareSubject;
     public static int shareText = R.string.shareText;
     public static int guardMessage = R.string.guardMessage;
 }
