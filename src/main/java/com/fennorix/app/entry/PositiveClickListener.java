package com.fennorix.app.entry;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
  {
     final Entry entry;
     private final DialogInfo info;
 
     PositiveClickListener(Entry paramEntry, DialogInfo paramDialogInfo)
     {
         entry = paramEntry;
         info = paramDialogInfo;
     }
 
     @Override
     public final void onClick(DialogInterface paramDialogInterface, int paramInt)
     {
         paramDialogInterface.dismiss();
         if (info.callback != null)
           info.callback.onTime(0);
     }
 }
