/*
 * Abstract input view that hands every field operation to an EditTextHelper created in its
 * constructor: text, validity, hint, error, clear and visibility icons, and enabling. The helper's
 * focus, change and submit events go back to the three abstract methods, so subclasses react to
 * input by implementing those.
 */
package com.pridevio;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框
 */
public abstract class InputFieldView extends BaseInputView {

    public EditTextHelper inputHelper;

    public InputFieldView(Context context) {
        super(context);
        // Created inside the base constructor, before any subclass constructor body runs, so
        // inputHelper is already set when subclass code uses it.
        inputHelper = new EditTextHelper(context, this) {
            @Override
            public void onFieldFocused(EditText view) {
                InputFieldView.this.onFieldFocused(view);
            }

            @Override
            public void onFieldChanged(EditText view) {
                InputFieldView.this.onFieldChanged(view);
            }

            @Override
            public void onSubmit() {
                InputFieldView.this.onSubmit();
            }
        };
    }

    public String getInputText() {
        return inputHelper.getInputText();
    }

    public boolean isInputValid() {
        return inputHelper.isInputValid();
    }

    public String getInputHint() {
        return inputHelper.getInputHint();
    }
    public String getInputError() {
        return inputHelper.getInputError();
    }

    public ImageView getClearIcon(EditText editText) {
        return inputHelper.getClearIcon(editText);
    }

    public boolean isEditTextValid(EditText editText) {
        return inputHelper.isEditTextValid(editText);
    }

    public void bindClearIcon(EditText editText, ImageView clearIcon) {
        inputHelper.bindClearIcon(editText, clearIcon);
    }

    /**
     * forceShowPassword is passed to the helper unchanged.
     */
    public ImageView getVisibilityIcon(EditText editText, boolean forceShowPassword) {
        return inputHelper.getVisibilityIcon(editText, forceShowPassword);
    }

    public void setInputEnabled(boolean enabled, EditText editText) {
        inputHelper.setInputEnabled(enabled, editText);
    }

    /**
     * Called when the helper reports a submit. The subclass decides what submitting does.
     */
    public abstract void onSubmit();

    public abstract void onFieldFocused(EditText editText);

    public abstract void onFieldChanged(EditText editText);


}
