/*
 * The three outcomes of a payment: verification data with a code, failure, or closing, which
 * SDK_XJ reports as cancelled.
 */
package com.pridevio.sdk.callback;

public interface PayStatusCallBack {
    void verificationData(int code, String data);

    void payFailed();

    void closePay();
}
