package com.fennorix.app.module.payment.sms;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 places the SMS order for the module's current request on the handler's looper.
 */
final class PaymentHandlerCallback implements Handler.Callback
 {
     final SmsPaymentModule module;
 
     PaymentHandlerCallback(SmsPaymentModule smsPaymentModule)
     {
         module = smsPaymentModule;
     }
 
     @Override
     public final boolean handleMessage(Message message)
     {
         int i = message.what;
       
         switch (i) {
           case 1:
             try
             {
               // configValue is the property mapped from the config key given to pay. It may be
               // null.
               module.smsPurchase.smsOrder(module.activity,module.request.configValue,module);
             }
             catch (Exception e)
             {
               e.printStackTrace();
             }
             break;
         }
       
         return false;
     }
 }
