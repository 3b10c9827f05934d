package com.prilanix.sdk.views.shared;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prilanix.sdk.Logger;

/**
 * Static helpers that hide or toggle the soft keyboard through InputMethodManager. The activity
 * and fragment variants find the focused view and hand it to the Context variant, which hides the
 * keyboard using that view's window token.
 */
public final class KeyboardUtils {
    private static final Logger LOGGER = new Logger(KeyboardUtils.class);

    private KeyboardUtils(){}

    public static void hideKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide from, so the call does nothing.
        if (currentFocus != null) hideKeyboard(activity, currentFocus);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText only supplies the context, and the toggle is not tied to that field's
        // focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    public static void hideKeyboard(Fragment fragment) {
        // Any exception is logged as a warning and swallowed, so callers never see a failure here.
        try {
            if (fragment.getActivity() != null) {
                hideKeyboard(fragment.getActivity());
            }
        } catch (Exception e) {
            LOGGER.w(e.getMessage());
        }
    }
}
