package com.fennorix.app.entry;

import android.content.DialogInterface;

/**
 * Confirm button: dismisses the dialog, then reports 0 to the callback. With a null callback it
 * only dismisses.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener
  {
     final Entry entry;
     private final DialogInfo info;
 
     PositiveClickListener(Entry entry, DialogInfo info)
     {
         this.entry = entry;
         this.info = info;
     }
 
     @Override
     public final void onClick(DialogInterface dialog, int which)
     {
         dialog.dismiss();
         if (info.callback != null)
           info.callback.onTime(0);
     }
 }
