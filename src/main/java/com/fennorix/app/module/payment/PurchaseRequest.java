package com.fennorix.app.module.payment;

import com.fennorix.platform.payment.PaymentCallback;

/**
 * Fields of one purchase. SmsPaymentModule reuses a single instance for every call.
 */
public final class PurchaseRequest
 {
     public PaymentCallback callback;
 
     public String productId;
 
     public String productName;
 
     public int requestId;
 
     public Object userData;
 
     public String configValue;
 }
