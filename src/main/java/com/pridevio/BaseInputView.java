/*
 * Plain LinearLayout subclass. EditTextHelper watches it for added EditText children and searches
 * it for the first one.
 */
package com.pridevio;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds an input field and its icons.
 */
public class BaseInputView extends LinearLayout {
    public BaseInputView(Context context) {
        super(context);
    }
}
