package com.ld.sdk.account.api;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here).
 * onFinish gets 0 when the player chose to exit.
 */
public interface ExitCallBack {
    void onFinish(int code, String message);
}
