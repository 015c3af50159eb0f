package com.ld.sdk.account.api;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here).
 */
public interface UserEmpowerCallback {
    void callback(boolean agreed);
}
