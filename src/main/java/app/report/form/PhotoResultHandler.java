/*
 * Receives the results of the two launchers of ReportDetailsFragment: kind 0 for the camera and
 * any other kind for the gallery. On a result whose h is -1, it appends the picture URI to
 * selectedImageUris and posts that list to dialogMessage, which redraws the thumbnails.
 */
package app.report.form;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mellevio.qhse.R;

import java.util.ArrayList;
import java.util.Objects;

public final class PhotoResultHandler implements d.b_2 {

    public final int kind;
    public final ReportDetailsFragment fragment;

    public PhotoResultHandler(ReportDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {

        d.a_2 result;
        result = (d.a_2) obj;

        switch (kind) {
            case 0:
                // Camera capture: the picture was written to photoUri
                if (result.h == -1) {

                    ReportViewModel viewModel = fragment.viewModel;
                    Uri photoUri = fragment.photoUri;
                    // requireNonNull throws NullPointerException if photoUri was never set on the
                    // fragment before this result arrived.
                    Objects.requireNonNull(photoUri);

                    ArrayList imageUris = viewModel.selectedImageUris;
                    imageUris.add(photoUri);
                    viewModel.dialogMessage.postValue(imageUris);

                    return;

                }

                // Both remaining branches show the same short toast, so any value of h other than
                // -1 is reported as a picture not taken.
                if (result.h == 0) {
                    Toast.makeText(fragment.K(), R.string.toast_picture_not_taken, Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    Toast.makeText(fragment.K(), R.string.toast_picture_not_taken, Toast.LENGTH_SHORT).show();

                }
                return;

            // Unlike the camera branch, this one ignores any other value of h without a message.
            default:
                // Gallery pick: the picture comes back in the result intent
                if (result.h == -1) {
                    ReportViewModel viewModel = fragment.viewModel;
                    Intent data = result.i;
                    // requireNonNull throws if the result carries no intent in i.
                    Objects.requireNonNull(data);
                    Uri pictureUri = data.getData();

                    ArrayList imageUris = viewModel.selectedImageUris;
                    imageUris.add(pictureUri);
                    viewModel.dialogMessage.postValue(imageUris);
                }
        }
    }
}
