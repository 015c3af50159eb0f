/*
 * The two outcomes of a channel login: login data arrives through loginData, and an account switch
 * through switchAccount.
 */
package com.pridevio.sdk.callback;

public interface LoginCallBack {
    /**
     * data is the channel's login result as JSON text.
     */
    void loginData(String channelId, String channelName, String data);

    void switchAccount();
}
