/*
 * Dialog click handler that closes the Activity passed as its context on any button press, but
 * only when it was built with finishOnClick true.
 */
package app.velveria.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final boolean finishOnClick;
    public final Context context;

    /**
     * The context must be an Activity when finishOnClick is true, or the cast in onClick throws
     * ClassCastException.
     */
    public FinishActivityClickListener(Context context, boolean finishOnClick) {
        this.finishOnClick = finishOnClick;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.finishOnClick) {
            ((Activity) this.context).finish();
        }
    }
}
