package com.fennorix.app.module.guard;

import android.content.DialogInterface;

/**
 * The only button of the guard dialog. Pressing it ends the app.
 */
final class ExitClickListener implements DialogInterface.OnClickListener
  {
     final ProcessGuard guard;
 
     ExitClickListener(ProcessGuard processGuard)
     {
         guard = processGuard;
     }
 
     @Override
     public final void onClick(DialogInterface dialog, int which)
     {
         dialog.dismiss();
 
         // Finishes the activity first, then kills the whole process so no thread keeps running.
         guard.activity.finish();
         android.os.Process.killProcess(android.os.Process.myPid());
     }
 }
