package com.fennorix.app.entry;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fennorix.app.module.payment.PaymentModule;

/**
 * Runs on the handler's looper. what 0 shows the exit dialog and what 1 shows a DialogInfo dialog.
 */
final class EntryHandlerCallback implements Handler.Callback
 {
    final Entry entry;
 
     EntryHandlerCallback(Entry entryInstance)
     {
         entry = entryInstance;
     }
 
     @Override
     public final boolean handleMessage(Message message)
     {
         int i = message.what;
         
         switch (i)
         {
         case 0:
             // The exit dialog is shown whether or not a payment module is found.
             entry.paymentModule = entry.findPaymentModule();
             if (entry.paymentModule != null)
             {
                 PaymentModule localPaymentModule = entry.paymentModule;
                 
                 entry.showExitDialog();
               }
             else
             {
                 entry.showExitDialog();
             }
             break;
         case 1:
             DialogInfo info = (DialogInfo)message.obj;
             // A failure while building or showing is logged, and the caller's callback then never
             // fires.
             try
             {
                 AlertDialog.Builder builder = new AlertDialog.Builder(entry);
           
                 builder.setTitle(info.title);
                 builder.setMessage(info.message);
                 builder.setCancelable(false);
                 builder.setPositiveButton(StringIds.confirm,new PositiveClickListener(entry, info));
                 builder.setNegativeButton(StringIds.cancel, new NegativeClickListener(entry, info));
                 builder.show();
             }
             catch (Exception e1)
             {
                 e1.printStackTrace();
             }
           
             break;
           }
         
         // Returning false lets the Handler's own handleMessage run as well.
         return false;
     }
 }
