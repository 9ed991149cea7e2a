package com.fennorix.app.entry;

import android.content.DialogInterface;

/**
 * Negative button of the exit dialog. It only dismisses the dialog, so the app keeps running.
 */
final class CancelListener implements DialogInterface.OnClickListener
  {
     final Entry entry;
 
     CancelListener(Entry entry)
     {
         this.entry = entry;
     }
 
     @Override
     public final void onClick(DialogInterface dialog, int which)
     {
         dialog.dismiss();
     }
 }
