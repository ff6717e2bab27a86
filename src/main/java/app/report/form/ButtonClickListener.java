/*
 * Serves the two picture buttons of ReportDetailsFragment, chosen by kind. Kind 0 asks Dexter for
 * the CAMERA permission and hands the outcome to PermissionRequestListener. Any other kind opens a
 * system chooser for any image type.
 */
package app.report.form;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mellevio.qhse.R;
import com.karumi.dexter.Dexter;

import e1.y_2;
import permission.PermissionRequestListener;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final ReportDetailsFragment fragment;

    public ButtonClickListener(ReportDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                y_2 host = this.fragment;
                // The capture itself is not started here; it is left to the listener built with
                // kind 1 and the host fragment.
                Dexter.withContext(host.K()).withPermission("android.permission.CAMERA").withListener(new PermissionRequestListener(1, host)).check();
                break;

            default:
                ReportDetailsFragment fragment = this.fragment;
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    // The result arrives at the PhotoResultHandler of kind 1 that the fragment
                    // registered for galleryLauncher. Any exception in this block is shown as a
                    // long toast with its message.
                    fragment.galleryLauncher.a(Intent.createChooser(intent, fragment.m(R.string.title_select_picture)));

                } catch (Exception e) {
                    Toast.makeText(fragment.K(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
        }
    }
}
