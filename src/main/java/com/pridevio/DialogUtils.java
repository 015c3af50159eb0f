/*
 * Static dialog helpers: hiding the soft keyboard, and reading integer meta-data from the
 * application's manifest.
 */
package com.pridevio;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DialogUtils {
    public static void hideKeyboard(Dialog dialog) {
        View view = dialog.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used instead, so the keyboard
        // is still hidden for the whole window.
        if (view == null) {
            view = dialog.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getMetaInt(Context context, String name) {
        // 0 stands for absent, so a real value of 0 looks the same as a missing key.
        return getMetaIntOrDefault(context, name, 0);
    }

    /**
     * The application's meta-data value as an int, or defaultValue when there is none.
     */
    public static int getMetaIntOrDefault(Context context, String name, int defaultValue) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt returns defaultValue both when the key is missing and when it holds a
            // non-int value, such as the string "abc".
            return metaData == null ? defaultValue : metaData.getInt(name, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
