package com.fennorix.app.module.guard;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fennorix.app.entry.StringIds;

/**
 * Shows the guard's dialog on the handler's looper. The polling thread posts what 0 because it
 * cannot show UI itself.
 */
final class GuardHandlerCallback implements Handler.Callback
  {
     final ProcessGuard guard;
 
     GuardHandlerCallback(ProcessGuard processGuard)
     {
         guard = processGuard;
     }
 
     @Override
     public final boolean handleMessage(Message message)
     {
         int i = message.what;
       
         switch (i) {
           case 0:
 
             AlertDialog.Builder builder = new AlertDialog.Builder(guard.activity);
             builder.setTitle(guard.activity.getString(StringIds.dialogTitle));
             builder.setMessage(StringIds.guardMessage);
             builder.setPositiveButton(StringIds.confirm, new ExitClickListener(guard));
 
             AlertDialog dialog = builder.create();
             // Not cancelable and not dismissed by outside touches, so the exit button is the only
             // way out.
             dialog.setCancelable(false);
             dialog.setCanceledOnTouchOutside(false);
             dialog.show();
             break;
         }
       
 
         return false;
     }
 }
