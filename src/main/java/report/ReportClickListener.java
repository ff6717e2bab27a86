/*
 * Each instance is bound to one button through kind and acts on the report screen. The camera and
 * gallery paths end in the activity's launchers, while submit goes through the view model.
 */
package report;

import android.content.Intent;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import permission.PermissionRequestListener;

/**
 * The follow-up sheet's buttons. Kind 0 asks for the camera permission through Dexter, 1 opens a
 * chooser for any image through GET_CONTENT, and 2 submits the follow-up.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final ViewReportActivity activity;
    public final int kind;

    public ReportClickListener(ViewReportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // PermissionRequestListener kind 0 opens the follow-up camera on grant and shows a
                // toast on denial.
                Dexter.withContext(activity).withPermission("android.permission.CAMERA")
                        .withListener(new PermissionRequestListener(0, activity)).check();
                return;
            case 1:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any app offering images can answer; the chooser's result goes to
                // galleryLauncher.
                intent.setType("image/*");
                activity.galleryLauncher.launch(Intent.createChooser(intent, activity.getString(R.string.title_select_picture)));
                return;
            default:
                // Touch stays blocked until the submit result arrives.
                activity.showLoading(true);
                // The result arrives later through statusUpdateReport.
                activity.viewModel.submitFollowup();
        }
    }
}
