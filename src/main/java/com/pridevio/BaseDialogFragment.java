/*
 * Base class for dialogs built on the platform DialogFragment. Subclasses supply the content view.
 * This class wires an optional cancel button, applies the theme, window animation and size, and
 * looks up resources by name through ResourceUtils. showOn registers the fragment with
 * DialogManager (unless shouldAddToManager returns false) and adds it under its simple class name.
 * dismiss and onCancel remove it again and pass resultCode to dismissCallback. Title-bar helpers
 * toggle buttons, title text and logo by id names resolved at run time, with an id of 0 meaning
 * the view is absent.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hnyl.core.YLManager;
import com.hnyl.core.utils.ScreenUtils;
import com.pridevio.sdk.utils.ImageLoaderUtil;

public abstract class BaseDialogFragment extends DialogFragment implements ActionContainer, ActionResultListener {
    public static final String KEY_BUTTON = "IActionContainer.button";
    public static final String KEY_USER_INFO = "Fragment_Argument_UserInfo";
    public ActionContainer actionContainer;
    public FragmentCallback callback;
    /**
     * Passed to dismissCallback on both dismiss and cancel. It starts at -3 until a subclass
     * changes it.
     */
    public int resultCode = -3;
    /**
     * Read by selectButton for whichever title-bar button it picks, left or right, not only the
     * right one.
     */
    public boolean rightButtonVisible = true;
    /**
     * Set in onCreateView when the content holds a view with the id name df_btn_dialog_cancel;
     * otherwise it stays null.
     */
    public View cancelButton;
    /**
     * Only a stored flag: it reaches the Dialog when syncCancelable or syncState runs.
     */
    public boolean cancelable = true;
    public DismissCallback dismissCallback;
    /**
     * Built in the constructor from createLayoutParams. A subclass override of that method
     * therefore runs before the subclass's own field initialisers.
     */
    public ViewGroup.LayoutParams layoutParams;

    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public BaseDialogFragment() {
        layoutParams = createLayoutParams();
    }

    /**
     * Does nothing while getDialog returns null, for example before onCreateDialog has run.
     */
    public void hideKeyboard() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        DialogUtils.hideKeyboard(dialog);
    }


    /**
     * Window animation style id. onCreateDialog applies it only when it is positive, so 0 leaves
     * the default.
     */
    public int getWindowAnimations() {
        return 0;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public final String getStringRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getString(name);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().remove(this);
        if (dismissCallback != null) {
            dismissCallback.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public final int getLayoutRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getLayout(name);
    }

    /**
     * Returning false stops showOn from registering the fragment. dismiss and onCancel still call
     * remove.
     */
    public boolean shouldAddToManager() {
        return true;
    }

    /**
     * Default content params: full width and wrapped height, as RelativeLayout params.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final int getDrawableRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getDrawable(name);
    }

    public int getGameType() {
        return DialogUtils.getMetaInt(getActivity(), "YJSDK_GAME_TYPE");
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }



    @Override
    public boolean isShowing() {
        // False while no dialog has been created.
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    public int getExtraId() {
        return 0;
    }


    public int getLeftButtonId() {
        return getIdRes("gr_dialog_title_bar_button_left");
    }

    /**
     * Resolved through getButtonIdOrZero, so an unknown name gives 0, and setLeftButtonVisible
     * then returns without changing anything.
     */
    public int getTitleBarButtonId() {
        return getButtonIdOrZero("gr_dialog_title_bar_button");
    }

    public int getRightButtonId() {
        return getIdRes("gr_dialog_title_bar_button_right");
    }

    /**
     * Looked up by style name. onCreate applies it only when the id is positive.
     */
    public int getThemeId() {
        return getStyleRes("yj_LoginDialog_Transparent");
    }

    /**
     * An unknown name gives 0, and setTitle and setupViews then leave the title alone.
     */
    public int getTitleId() {
        return getButtonIdOrZero("yj_tv_dialog_title");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel does not go through dismiss(), so the fragment leaves DialogManager here and
        // reports to dismissCallback with the same resultCode.
        DialogManager.getInstance().remove(this);
        if (dismissCallback != null) {
            dismissCallback.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-positive id keeps the platform's default dialog style.
        if (getThemeId() > 0) {
            setStyle(DialogFragment.STYLE_NORMAL, getThemeId());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The changed attributes are written back with setAttributes so the window applies the new
        // animation.
        if (getWindowAnimations() > 0 && dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = getWindowAnimations();
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Subclasses build the dialog content here. onCreateView is final and wraps this call to add
     * the cancel-button hook.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // A null content view is returned as is, with no cancel button wired.
        View contentView = createContentView(inflater, container, savedInstanceState);
        if (contentView != null) {
            cancelButton = contentView.findViewById(getIdRes("df_btn_dialog_cancel"));
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through close(), so a subclass that overrides close also changes
                        // what the cancel button does.
                        BaseDialogFragment.this.close();
                    }
                });
            }

        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public int getLogoId() {
        return getIdRes("xj_ui_logo");
    }

    public boolean isCancelableFlag() {
        return cancelable;
    }

    //是否显示logo 游戏logo
    public boolean isLogoShown() {
        // 1 is passed as the default to getMetaIntOrDefault, and only the value 1 shows the logo.
        return DialogUtils.getMetaIntOrDefault(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    /**
     * Copies the cancelable flag onto the live dialog. This is needed after setCancelableFlag,
     * which only stores the flag.
     */
    public void syncCancelable() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        boolean cancelable = isCancelableFlag();
        dialog.setCancelable(cancelable);
    }

    /**
     * Applies the cancelable flag to the dialog in the same way as syncCancelable.
     */
    public void syncState() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        boolean cancelable = isCancelableFlag();
        dialog.setCancelable(cancelable);
    }

    public void setActionCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public void setRightButtonVisible(boolean visible) {
        this.rightButtonVisible = visible;
    }

    @Override
    public final int getStyleRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getStyle(name);
    }

    @Override
    public final ActionContainer getActionContainer() {
        return actionContainer;
    }

    @Override
    public final int getIdRes(String name) {
        // Any lookup failure becomes 0, which the id helpers in this class treat as "view not
        // present".
        try {
            return ResourceUtils.getInstance(getActivity()).getId(name);
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public final int getColorRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getColor(name);
    }

    public final int getButtonIdOrZero(String name) {
        int id = 0;
        try {
            id = getIdRes(name);
        } catch (Exception ignore) {
        }
        return id;
    }

    /**
     * Toggles the single title-bar button, not a left one: showing the button hides the title
     * text, and hiding it shows the title. It returns early when the id is 0 or the view is not
     * under the given root.
     */
    public final void setLeftButtonVisible(View view, boolean visible) {
        final int id = getTitleBarButtonId();

        if (id == 0) {
            return;
        }
        View v = view.findViewById(id);
        if (v == null) {
            return;
        }
        if (visible) {
            setupViews(view, id, View.VISIBLE, View.GONE);
        } else {
            setupViews(view, id, View.GONE, View.VISIBLE);
        }
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDialogCancelable(boolean cancelable) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable);
    }

    @Override
    public final int getIntegerRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getInteger(name);
    }

    @Override
    public String getClassName() {
        return getClass().getName();
    }

    /**
     * Sets the button's visibility and the given visibility on the title, if the title resolves.
     * It then loads the package's ui logo from YLManager into the logo view. buttonId must exist
     * under rootView, as setLeftButtonVisible checks before calling.
     */
    public final void setupViews(View rootView, final int buttonId, final int buttonVisibility, final int titleVisibility) {
        View actionButton = rootView.findViewById(buttonId);
        actionButton.setVisibility(buttonVisibility);
        int titleId = getTitleId();
        View textView = rootView.findViewById(titleId);
        if (titleId > 0 && textView != null) {
            textView.setVisibility(titleVisibility);
        }
        ImageLoaderUtil.display(getActivity(), (ImageView) rootView.findViewById(getLogoId()), YLManager.getInstance().packageDetailBean.getUi_logo());
    }


    @Override
    public final int getDimenRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getDimen(name);
    }

    /**
     * titleId here is a string resource id, not a view id. It is read with the parent view's
     * context.
     */
    public final void setTitleRes(View parent, int titleId) {
        setTitle(parent, parent.getContext().getString(titleId));
    }

    /**
     * Uses the platform's dimAmount range, from 0 for no dimming to 1 for fully dark. Nothing
     * happens before the dialog exists.
     */
    public void setDimAmount(float amount) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = amount;
        win.setAttributes(params);
    }

    /**
     * size holds width then height, in pixels or layout constants. With fewer than two entries the
     * window is left alone and false is returned. A height of MATCH_PARENT, or one equal to the
     * screen height, also adds the fullscreen and translucent status and navigation bar flags. For
     * example, {MATCH_PARENT, 1920} on a 1920-pixel-high screen takes that path, while {600, 800}
     * only sets the size.
     */
    public final boolean applySize(Dialog dialog, int[] size) {
        if (size != null && size.length > 1) {
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            int screenHeight = ScreenUtils.getScreenHeight(getActivity());
            params.width = size[0];
            int height = size[1];
            params.height = height;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == screenHeight) {
                win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            win.setAttributes(params);
            return true;
        }
        return false;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public final int getRawRes(String name) {
        return ResourceUtils.getInstance(getActivity()).getRaw(name);
    }

    public final void setTitle(View parent, String title) {
        final int id = getTitleId();
        // Skips silently when the title id is unresolved or missing under parent. The found view
        // must be a TextView.
        if (!(id <= 0 || parent.findViewById(id) == null)) {
            ((TextView) parent.findViewById(id)).setText(title);
        }
    }


    // -1 shows the left button, any other value the right one; the other button is hidden
    public final View selectButton(View parent, int which) {
        // Both ids come from getIdRes by name. The chosen button's visibility then follows
        // rightButtonVisible, and the return value is null when that button is absent.
        View v = null;
        if (which == -1) {
            v = parent.findViewById(getLeftButtonId());
            View button = parent.findViewById(getRightButtonId());
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        } else {
            v = parent.findViewById(getRightButtonId());
            View button = parent.findViewById(getLeftButtonId());
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
        if (v != null) {
            v.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
        }
        return v;
    }

    public final <T> T getArgument(String key, T defaultValue) {
        // The cast is unchecked, so a stored value of another type only fails where the caller
        // uses it as T. A key stored with a null value returns null, not defaultValue.
        if (getArguments() != null && getArguments().containsKey(key)) {
            return (T) getArguments().get(key);
        }
        return defaultValue;
    }

    @Override
    public int getDefaultCode() {
        return -11;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void setActionContainer(ActionContainer actionContainer) {
        this.actionContainer = actionContainer;
    }

    @Override
    public boolean isBackPressHandled() {
        return false;
    }

    @Override
    public void onActionResult(int result, Bundle data) {
        // Forwards the result, with this fragment as the source, to the callback set by
        // setActionCallback. The result is dropped when no callback is set.
        if (callback != null) {
            callback.onFragmentResult(result, this, data);
        }
    }

    /**
     * The Object overload ignores its input unless a subclass overrides it.
     */
    @Override
    public void onActionResult(int requestCode, Object data) {
    }

    /**
     * 添加空数据视图
     *
     * @param listView
     */
    public void attachEmptyView(ListView listView) {
        // The empty view is added to the list's parent, so the ListView must already sit in a
        // ViewGroup. It starts hidden, and the ListView shows it while its adapter is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(getLayoutRes("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public void showOn(Activity activity) {
        // Registration happens before the transaction. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state, and the tag is the simple class
        // name, so all instances of one class share that tag.
        if (shouldAddToManager()) {
            DialogManager.getInstance().add(this);
        }
        activity.getFragmentManager().beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
