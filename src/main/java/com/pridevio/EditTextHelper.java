/*
 * Binds behaviour to the EditText inside a BaseInputView. The constructor installs a hierarchy
 * listener, so only EditTexts added after construction get focus, change and done handlers. These
 * handlers call the hooks onFieldFocused, onFieldChanged and onSubmit, which do nothing in this
 * class. Text, validation and hint reads always use the first EditText child found at call time.
 * Clear and visibility icons are built separately and wired to an EditText passed in.
 */
package com.pridevio;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The logic of an input field. It works on the EditText that the input view holds, or on the one
 * it is given, and reports focus, changes and the done action of the input view's EditText.
 */
public class EditTextHelper {
    private final Context context;
    private final BaseInputView inputView;

    public EditTextHelper(Context context, BaseInputView inputView) {
        this.context = context;
        this.inputView = inputView;
        // This replaces any hierarchy listener already on the view, and children present before
        // this call are never watched.
        inputView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof EditText) {
                    // A second EditText added later is watched too, and each one reports itself to
                    // the hooks.
                    watch((EditText) child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private void watch(final EditText editText) {
        // setOn... replaces any focus or editor-action listener the EditText already had, while
        // text watchers accumulate. Losing focus is ignored.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onFieldFocused(editText);
            }
        });
        editText.addTextChangedListener(afterTextChanged(() -> onFieldChanged(editText)));
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other IME actions, such as next, return false so the system's default handling still
            // runs.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            // Returning true consumes done, so the default action for done, which closes the
            // keyboard, does not run.
            onSubmit();
            return true;
        });
    }

    /**
     * Adapts a Runnable to TextWatcher. Only afterTextChanged acts, once per edit, after the text
     * has changed.
     */
    private static TextWatcher afterTextChanged(final Runnable action) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        };
    }

    /**
     * These hooks are empty here. A subclass overrides them to react, and each receives the
     * EditText that fired.
     */
    public void onFieldFocused(EditText view) {
    }

    public void onFieldChanged(EditText view) {
    }

    public void onSubmit() {
    }

    private EditText getEditText() {
        // Finds only direct children. With no EditText it returns null, and getInputText,
        // isInputValid and getInputHint then hit a NullPointerException.
        for (int i = 0; i < inputView.getChildCount(); i++) {
            if (inputView.getChildAt(i) instanceof EditText) {
                return (EditText) inputView.getChildAt(i);
            }
        }
        return null;
    }

    public String getInputText() {
        // Trimmed, so "  abc " gives "abc".
        return getEditText().getText().toString().trim();
    }

    public boolean isInputValid() {
        return isEditTextValid(getEditText());
    }

    public boolean isEditTextValid(EditText editText) {
        // Whitespace-only text counts as empty: "   " trims to length 0 and is invalid.
        return editText.getText().toString().trim().length() > 0;
    }

    public String getInputHint() {
        CharSequence hint = getEditText().getHint();
        // A null hint becomes "", so getInputError never returns null.
        return hint == null ? "" : hint.toString();
    }

    /**
     * "" while the field is valid, else its hint.
     */
    public String getInputError() {
        return isInputValid() ? "" : getInputHint();
    }

    /**
     * The icon shows while the field has text, and a click on it clears the field.
     */
    public void bindClearIcon(final EditText editText, final ImageView clearIcon) {
        // length() counts raw characters, so a single space shows the icon even though
        // isEditTextValid would reject it.
        final Runnable sync = () -> clearIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        // Run once now so the icon matches any text already present.
        sync.run();
        editText.addTextChangedListener(afterTextChanged(sync));
        // setText("") fires the watcher added above, which then hides the icon.
        clearIcon.setOnClickListener(v -> editText.setText(""));
    }

    public ImageView getClearIcon(EditText editText) {
        // Built with the platform's clear icon and no layout params; the caller places it in the
        // layout.
        ImageView clearIcon = new ImageView(context);
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        bindClearIcon(editText, clearIcon);
        return clearIcon;
    }

    /**
     * An icon that shows or hides the password on click; selected while it shows. The password
     * starts shown only when forceShowPassword is set.
     */
    public ImageView getVisibilityIcon(final EditText editText, boolean forceShowPassword) {
        final ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_view);
        // Applied before the click listener is set, so the first state follows forceShowPassword.
        showPassword(editText, icon, forceShowPassword);
        // The icon's selected state decides what happens: each click flips it. For example, false
        // becomes true and the password shows as plain text.
        icon.setOnClickListener(v -> showPassword(editText, icon, !icon.isSelected()));
        return icon;
    }

    private void showPassword(EditText editText, ImageView icon, boolean shown) {
        icon.setSelected(shown);
        editText.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character, for example at index 8 for an 8-character
        // password.
        editText.setSelection(editText.length());
    }

    public void setInputEnabled(boolean enabled, EditText editText) {
        // Changes only the EditText passed in, not the input view or its icons.
        editText.setEnabled(enabled);
    }
}
