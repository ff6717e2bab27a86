/*
 * Gives the report list one shared helper that shows long snackbars and closes the soft keyboard
 * for a given view.
 */
package com.mellevio.qhse.ui.report;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

/**
 * Messages and the keyboard of the report list.
 */
public final class Util {
    /**
     * Created when the class loads and holds no state, so every caller shares the same object.
     */
    private static final Util INSTANCE = new Util();

    public static Util getInstance() {
        return INSTANCE;
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window whose keyboard closes; flag 0 asks for no
        // special behaviour.
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
