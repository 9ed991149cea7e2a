package com.fennorix.app.entry;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener
  {
     final Entry entry;
 
     CancelListener(Entry paramEntry)
     {
         entry = paramEntry;
     }
 
     @Override
     public final void onClick(DialogInterface paramDialogInterface, int paramInt)
     {
         paramDialogInterface.dismiss();
     }
 }
