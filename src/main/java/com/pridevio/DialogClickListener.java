/*
 * Callback for a button click in a dialog, given the dialog and which button.
 */
package com.pridevio;

import android.content.DialogInterface;

public interface DialogClickListener {
    void onDialogButtonClick(DialogInterface dialog, int which);
}
