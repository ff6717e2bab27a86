/*
 * Theme resolution for the app's own AlertDialog.
 */
package dialog;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * An AlertDialog that the app builds itself from DialogParams.
 */
public class AppDialog extends AlertDialog {
    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns themeResId when it is a full resource id, and otherwise the theme's alertDialogTheme.
     */
    public static int resolveTheme(Context context, int themeResId) {
        // The top byte of a resource id is its package: for 0x7f0e0012 it is 0x7f and the id is
        // kept, while 0 or anything below 0x01000000 takes the theme's alertDialogTheme.
        if (((themeResId >>> 24) & 0x000000ff) >= 0x00000001) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        // resourceId stays 0 when the theme does not set alertDialogTheme.
        return outValue.resourceId;
    }
}
