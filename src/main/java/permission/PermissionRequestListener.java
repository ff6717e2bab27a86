/*
 * Both kinds share one flow. A granted permission leads to a cache file name and a content Uri for
 * it from the FileProvider. That Uri is stored on the host so the camera result can be matched to
 * it later, and it is then handed to a camera intent. A denied permission only shows a toast, and
 * a rationale request continues straight to the system prompt. The host object is cast by kind, so
 * kind 0 needs a ViewReportActivity and kind 1 a ReportDetailsFragment.
 */
package permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mellevio.qhse.R;

import java.io.File;

import app.report.form.ReportDetailsFragment;

import com.mellevio.qhse.ui.report.view.ViewReportActivity;

/**
 * Dexter listener of one permission request. Kind 1: once CAMERA is granted, the report form's
 * camera is opened to write a new picture file in the cache, shared through the FileProvider.
 * Kind 0 does the same for the report screen's follow-up.
 */
public final class PermissionRequestListener implements PermissionListener {
    public final int kind;
    public final Object host;

    public PermissionRequestListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        switch (kind) {
            case 0: {
                // The report screen's follow-up camera, the same way.
                ViewReportActivity activity = (ViewReportActivity) host;
                // Pictures go in a pictures folder under the cache; mkdirs leaves an existing
                // folder as it is.
                File folder = new File(activity.getCacheDir(), "pictures");
                folder.mkdirs();
                // The millisecond timestamp gives each capture a new name, such as
                // followup_<millis>.jpg. The file is not created here; the camera writes it
                // through the Uri.
                File picture = new File(folder, "followup_" + System.currentTimeMillis() + ".jpg");
                // The authority must match the app's declared FileProvider, and the folder must be
                // one of its shared paths, or getUriForFile throws.
                activity.imageUri = FileProvider.getUriForFile(activity, "com.mellevio.qhse.fileprovider", picture);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                // The camera app needs write access to the Uri to save the picture there.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.cameraLauncher.launch(intent);
                break;
            }
            // Same steps for the report form, with a report_ prefix and the Uri kept on the
            // fragment.
            case 1:
                ReportDetailsFragment fragment = (ReportDetailsFragment) host;
                File folder = new File(fragment.K().getCacheDir(), "pictures");
                folder.mkdirs();
                File picture = new File(folder, "report_" + System.currentTimeMillis() + ".jpg");
                Uri photoUri = FileProvider.getUriForFile(fragment.K(), "com.mellevio.qhse.fileprovider", picture);
                // Stored before launching, so the fragment knows which file the camera filled when
                // the result comes back.
                fragment.photoUri = photoUri;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                fragment.cameraLauncher.a(intent);
                break;
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Denial only informs the user; nothing is retried, and any other kind does nothing.
        switch (kind) {
            case 0:
                Toast.makeText((ViewReportActivity) host, R.string.permission_rejected, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ReportDetailsFragment fragment = (ReportDetailsFragment) host;
                Toast.makeText(fragment.K(), R.string.permission_rejected, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // No rationale is shown; the request goes on to the system prompt.
        token.continuePermissionRequest();
    }
}
