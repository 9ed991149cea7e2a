package com.fennorix.app.entry;

import com.fennorix.app.module.guard.ProcessGuard;
import com.fennorix.app.module.payment.sms.SmsPaymentModule;

/**
 * The launcher activity: Entry with the game's modules.
 */
public class Launcher extends Entry
 {
     public Launcher()
     {
         setModuleClasses(new Class[] { SmsPaymentModule.class, ProcessGuard.class });
     }
 }
