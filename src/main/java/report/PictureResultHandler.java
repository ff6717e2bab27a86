/*
 * Receives the result of an activity launch that produces a picture and appends that picture's Uri
 * to the view model's pictures list. It then posts that same list to submitBitmap. Kind 0 takes
 * the Uri from the returned Intent's data. Any other kind uses the Uri stored beforehand in
 * activity.imageUri, so that field must be set before the launch.
 */
package report;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Objects;

public final class PictureResultHandler implements ActivityResultCallback {
    public final ViewReportActivity activity;
    public final int kind;

    public PictureResultHandler(ViewReportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        ViewReportActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        switch (kind) {
            case 0: {
                int flag = ViewReportActivity.defaultFlag;
                // -1 is Activity.RESULT_OK; for kind 0 any other code is ignored without feedback.
                if (result.getResultCode() == -1) {
                    ReportViewModel reportViewModel = activity.viewModel;
                    Intent intent = result.getData();
                    // An OK result without an Intent throws NullPointerException here.
                    Objects.requireNonNull(intent);
                    Uri uri = intent.getData();
                    ArrayList<Uri> arrayList = reportViewModel.pictures;
                    arrayList.add(uri);
                    // Posts the same ArrayList instance that was just changed, not a copy.
                    reportViewModel.submitBitmap.postValue(arrayList);
                    return;
                }
                return;
            }
            default: {
                int flag = ViewReportActivity.defaultFlag;
                int resultCode = result.getResultCode();
                if (resultCode == -1) {
                    ReportViewModel reportViewModel = activity.viewModel;
                    Uri uri = activity.imageUri;
                    Objects.requireNonNull(uri);
                    ArrayList<Uri> arrayList = reportViewModel.pictures;
                    arrayList.add(uri);
                    reportViewModel.submitBitmap.postValue(arrayList);
                    return;
                }
                // Cancelled (0) and any other non-OK code both show the same short toast.
                if (resultCode == 0) {
                    Toast.makeText(activity, R.string.toast_picture_not_taken, 0).show();
                    return;
                } else {
                    Toast.makeText(activity, R.string.toast_picture_not_taken, 0).show();
                    return;
                }
            }
        }
    }
}
