/*
 * Called when a dialog closes, with the dialog and an integer result code chosen by whoever
 * dismissed it.
 */
package com.pridevio;

import android.app.Dialog;

public interface DismissCallback {
    void onDismiss(Dialog dialog, int resultCode);
}
