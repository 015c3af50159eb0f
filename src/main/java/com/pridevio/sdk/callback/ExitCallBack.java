/*
 * Has a single method, so a lambda fits; SDK_XJ.ExecCmd passes one that sends OnExit.
 */
package com.pridevio.sdk.callback;

public interface ExitCallBack {
    void exit();
}
