package com.ld.sdk.account.api;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here).
 */
public interface LoginCallBack {
    void loginFail(String reason);

    void loginSuccess(String uid, String timestamp, String sign);

    void loginLogout();

    void accountCancellation();

    void exitGame();
}
