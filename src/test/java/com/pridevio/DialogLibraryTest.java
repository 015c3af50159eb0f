/*
 * Robolectric tests of BaseDialogFragment, DialogManager and InputFieldView, run on top of
 * MainActivity. TestDialog builds its content in code and gives views the resource ids the
 * base-class helpers act on (title text, title-bar buttons, cancel button, logo), so no layout
 * file is needed. show() opens a dialog and idles the main looper so that getDialog and getView
 * are set before any assertion. Each test starts a fresh activity through
 * MainActivityTest.start().
 */
package com.pridevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hnyl.core.YLManager;
import com.mileria.ma.android.R;
import com.norsatia.zushi.MainActivity;
import com.norsatia.zushi.MainActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogLibraryTest {
    /**
     * Base64 image bytes, written to a temporary .png file for the logo check.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    public static class TestDialog extends BaseDialogFragment {
        /**
         * Kept so tests can set an adapter and attach an empty view to it.
         */
        ListView list;

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(getActivity());
            add(root, new TextView(getActivity()), R.id.yj_tv_dialog_title);
            for (int id : new int[]{R.id.gr_dialog_title_bar_button_left, R.id.gr_dialog_title_bar_button,
                    R.id.gr_dialog_title_bar_button_right, R.id.df_btn_dialog_cancel}) {
                // Plain Views suffice for the buttons, since only their visibility and clicks are
                // checked.
                add(root, new View(getActivity()), id);
            }
            add(root, new ImageView(getActivity()), R.id.xj_ui_logo);
            // NO_ID leaves the list without an id; tests reach it through the list field instead.
            list = add(root, new ListView(getActivity()), View.NO_ID);
            return root;
        }

        /**
         * Sets the id, adds the view to parent and returns it with its own type, so one call both
         * places and keeps the view.
         */
        static <T extends View> T add(ViewGroup parent, T view, int id) {
            view.setId(id);
            parent.addView(view);
            return view;
        }
    }

    static MainActivity start() {
        return MainActivityTest.start().get();
    }

    static TestDialog show(MainActivity activity) {
        TestDialog dialog = new TestDialog();
        // Idling runs whatever showOn posted, so the dialog exists when the caller inspects it.
        dialog.showOn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shownDialogIsManagedThemedAndClosesWithItsCallback() {
        TestDialog fragment = show(start());
        Dialog dialog = fragment.getDialog();
        // Showing registers the fragment with DialogManager; closing removes it again, as checked
        // below.
        assertTrue(DialogManager.getInstance().dialogs.contains(fragment));
        assertTrue(dialog.isShowing());
        assertEquals(R.style.yj_LoginDialog_Transparent, fragment.getTheme());

        List<Integer> codes = new ArrayList<>();
        fragment.setDismissCallback((d, code) -> codes.add(code));
        // The resultCode set before the click is what the dismiss callback receives, here 7.
        fragment.resultCode = 7;
        // Clicking df_btn_dialog_cancel dismisses the dialog and fires the callback once.
        fragment.getView().findViewById(R.id.df_btn_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogManager.getInstance().dialogs.contains(fragment));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(7), codes);
    }

    @Test
    public void cancelableFlagReachesTheShowingDialog() {
        TestDialog fragment = show(start());
        Dialog dialog = fragment.getDialog();
        // The flag reaches the showing dialog only after syncCancelable or syncState runs, which
        // is why each is called before back is pressed.
        fragment.setCancelableFlag(false);
        fragment.syncCancelable();
        // While not cancelable, back leaves the dialog showing. Once cancelable, back dismisses it
        // and removes it from DialogManager.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        fragment.setCancelableFlag(true);
        fragment.syncState();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(DialogManager.getInstance().dialogs.contains(fragment));
    }

    @Test
    public void titleBarLogoEmptyViewAndSizeActOnTheViews() throws Exception {
        MainActivity activity = start();
        TestDialog fragment = show(activity);
        View view = fragment.getView();
        TextView title = view.findViewById(R.id.yj_tv_dialog_title);
        View left = view.findViewById(R.id.gr_dialog_title_bar_button_left);
        View right = view.findViewById(R.id.gr_dialog_title_bar_button_right);
        View barButton = view.findViewById(R.id.gr_dialog_title_bar_button);
        fragment.setTitle(view, "x");
        assertEquals("x", title.getText().toString());
        // selectButton returns the chosen view: -1 shows left and hides right, and 1 does the
        // reverse.
        assertSame(left, fragment.selectButton(view, -1));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        fragment.selectButton(view, 1);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Hiding the left button hides the bar button and keeps the title. Showing it with a
        // ui_logo set shows the bar button and hides the title.
        fragment.setLeftButtonVisible(view, false);
        assertEquals(View.GONE, barButton.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        File png = File.createTempFile("logo", ".png");
        png.deleteOnExit();
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        YLManager.getInstance().packageDetailBean.setUi_logo("file://" + png.getAbsolutePath());
        fragment.setLeftButtonVisible(view, true);
        assertEquals(View.VISIBLE, barButton.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        ImageView logo = view.findViewById(R.id.xj_ui_logo);
        // The logo arrives asynchronously, so this polls up to 100 times at 50 ms, about 5
        // seconds, idling the looper each time to run the post that sets the drawable.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(logo.getDrawable());

        fragment.list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        // attachEmptyView places a TextView beside the list in the same parent; with an empty
        // adapter it is visible.
        fragment.attachEmptyView(fragment.list);
        TextView empty = (TextView) fragment.list.getEmptyView();
        assertSame(fragment.list.getParent(), empty.getParent());
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        Dialog dialog = fragment.getDialog();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // MATCH_PARENT width with the screen's full pixel height is treated as full screen:
        // applySize returns true and sets FLAG_FULLSCREEN. A one-element size array returns false.
        assertTrue(fragment.applySize(dialog, new int[]{ViewGroup.LayoutParams.MATCH_PARENT, screenHeight}));
        int flags = dialog.getWindow().getAttributes().flags;
        // The mask isolates the fullscreen bit from the window's other flags.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(fragment.applySize(dialog, new int[]{100}));
    }

    @Test
    public void inputFieldTrimsValidatesTogglesAndReportsEvents() {
        MainActivity activity = start();
        List<String> calls = new ArrayList<>();
        // Anonymous subclass that records which hooks fire and in what order.
        InputFieldView field = new InputFieldView(activity) {
            @Override
            public void onSubmit() {
                calls.add("submit");
            }

            @Override
            public void onFieldFocused(EditText editText) {
                calls.add("focus");
            }

            @Override
            public void onFieldChanged(EditText editText) {
                calls.add("change");
            }
        };
        EditText edit = new EditText(activity);
        edit.setHint("Phone");
        field.addView(edit);
        // Leading and trailing spaces are trimmed, so "  123 " reads as "123".
        edit.setText("  123 ");
        assertEquals("123", field.getInputText());
        assertTrue(field.isInputValid());
        // A valid field has an empty error; once emptied, the field reports its hint as the error,
        // as shown after clearing.
        assertEquals("", field.getInputError());
        assertEquals("Phone", field.getInputHint());

        // The clear icon is visible while there is text; clicking it empties the field and hides
        // the icon.
        ImageView clear = field.getClearIcon(edit);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(field.isInputValid());
        assertEquals("Phone", field.getInputError());

        // false starts the field masked. The eye toggles it to plain text, and asking again with
        // true leaves it unmasked.
        ImageView eye = field.getVisibilityIcon(edit, false);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.getVisibilityIcon(edit, true);
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Drops events fired by the earlier edits, so only the next three actions are counted.
        calls.clear();
        // Focus, a text change and IME Done produce focus, change and submit in that order.
        edit.requestFocus();
        edit.setText("1");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("focus", "change", "submit"), calls);
    }
}
