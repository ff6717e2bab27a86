/*
 * Reacts to a bottom sheet only when it reaches STATE_HIDDEN; every other state and all slide
 * progress are ignored. The kind fixed at construction decides how owner is cast, so owner must be
 * a LoginActivity for kind 0 and a ViewReportActivity for any other kind. A mismatch is not caught
 * when the callback is made and only shows up as a ClassCastException the first time the sheet
 * hides.
 */
package signin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

/**
 * Kind 0 follows the recovery sheet of the sign-in screen: once hidden, the keyboard it opened
 * goes too. Kind 2 follows the report screen's follow-up sheet: once hidden, the report shows
 * again under its own title.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    /**
     * Kept untyped and cast per kind in onStateChanged, so the type is checked only when a hide
     * happens.
     */
    public final Object owner;

    public SheetCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only kind 0 is tested explicitly; every other value, not just 2, takes the report branch
        // below.
        switch (kind) {
            case 0:
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    LoginActivity activity = (LoginActivity) owner;
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of the sheet view, which is the window the keyboard
                    // was opened for.
                    keyboard.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
                }
                break;
            default:
                // Undoes what opening the follow-up sheet did (ImageClickListener kind 1).
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ViewReportActivity activity = (ViewReportActivity) owner;
                    activity.contentScrolling.setVisibility(View.VISIBLE);
                    activity.toolbarLayout.setTitle(activity.getTitle());
                }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
