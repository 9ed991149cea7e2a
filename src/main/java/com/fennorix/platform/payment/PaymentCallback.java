package com.fennorix.platform.payment;

/**
 * Receives the outcome of a payment: the result code, the request id and the caller's data.
 */
public interface PaymentCallback {

    /**
     * The request id ties the outcome to the request that started it.
     */
    void onPayResult(int result, int requestId, Object data);
}
