package com.fennorix.app.module.payment;

import com.fennorix.app.module.AppModule;
import com.fennorix.platform.payment.PaymentCallback;

/**
 * Base for payment modules. Entry only uses pay, and results from onResult are ignored.
 */
public abstract class PaymentModule extends AppModule
{
    @Override
    public final void onResult(Object object)
    {}
 
    public abstract void pay(String productId, String productName, String productValue, PaymentCallback callback, int tag, Object object);
}
