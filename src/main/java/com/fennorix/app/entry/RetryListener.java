package com.fennorix.app.entry;

import android.content.DialogInterface;

/**
 * Confirm button of the exit dialog. It goes on to the platform's exit through
 * superCheckPaymentThenExit.
 */
final class RetryListener implements DialogInterface.OnClickListener
  {
     final Entry entry;
 
     RetryListener(Entry paramEntry)
     {
         entry = paramEntry;
     }
 
     @Override
     public final void onClick(DialogInterface paramDialogInterface, int paramInt)
     {
         paramDialogInterface.dismiss();
         entry.superCheckPaymentThenExit();
     }
 }
