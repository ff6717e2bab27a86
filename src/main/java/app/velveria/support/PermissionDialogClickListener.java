/*
 * Dialog click handler whose behaviour is fixed by the action given at construction. Action 0
 * cancels the dialog and shows the permission-rejected message. Action 1 cancels it and opens this
 * app's details screen in system settings. Any other value hides the bottom sheet of a
 * ViewReportActivity.
 */
package app.velveria.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.mellevio.qhse.util.AppUtils;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Context context;

    /**
     * The context must be an Activity for action 1 and a ViewReportActivity for any action other
     * than 0 or 1, or onClick throws ClassCastException.
     */
    public PermissionDialogClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.cancel();
                AppUtils.showMessage(this.context, this.context.getString(R.string.permission_rejected), true);
                return;
            case 1:
                dialog.cancel();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI carries this app's own package name, so settings opens this
                // app's details page, and the result returns to the Activity with request code 99.
                intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
                ((Activity) this.context).startActivityForResult(intent, 99);
                return;
            // Unlike the other two cases, this branch leaves the dialog itself uncancelled.
            default:
                ((ViewReportActivity) this.context).bottomSheet.setState(5);
        }
    }
}
