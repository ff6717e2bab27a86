/*
 * Redraws the report form from two view-model streams. Kind 0 receives ReportErrorMessages and
 * shows a description error and a location-error toast. Any other kind receives the picture URI
 * list, rebuilds the thumbnail row, limits adding to three pictures and feeds the picture error
 * back into the view model.
 */
package app.report.form;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mellevio.qhse.R;
import com.bumptech.glide.Glide;
import report.PictureClickListener;

import java.util.List;

public final class ReportStateObserver implements Observer {

    public final int kind;
    public final ReportDetailsFragment fragment;

    public ReportStateObserver(ReportDetailsFragment reportDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = reportDetailsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ReportErrorMessages errorMessages = (ReportErrorMessages) obj;
                ReportDetailsFragment fragment = this.fragment;
                // A null message set is ignored. A null descriptionError leaves any earlier error
                // on the field untouched, and pictureError is not read here.
                if (errorMessages != null) {
                    Integer num = errorMessages.descriptionError;

                    if (num != null)
                        fragment.descriptionField.setError(fragment.m(num));

                    if (errorMessages.locationError != null)
                        Toast.makeText(fragment.K(), R.string.invalid_config, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                List<Uri> imageFiles = (List<Uri>) obj;
                ReportDetailsFragment fragment2 = this.fragment;
                fragment2.imageLayout.removeAllViews();
                // Both add buttons stay enabled for 0, 1 or 2 pictures and are disabled at 3 or
                // more.
                fragment2.cameraButton.setEnabled(imageFiles.size() < 3);
                fragment2.galleryButton.setEnabled(imageFiles.size() < 3);
                ReportViewModel viewModel = fragment2.viewModel;
                // The view model's errorMessages object is changed in place and reposted to
                // buttonEnabled, which kind 0 of this class observes.
                ReportErrorMessages uiState = viewModel.errorMessages;

                if (imageFiles.isEmpty()) {
                    uiState.pictureError = R.string.invalid_picture;

                } else {
                    uiState.pictureError = null;
                }

                viewModel.buttonEnabled.postValue(uiState);

                // An empty list also shows the invalid_picture toast, so deleting the last picture
                // warns at once.
                if (imageFiles.isEmpty()) {
                    Toast.makeText(fragment2.K(), R.string.invalid_picture, Toast.LENGTH_SHORT).show();

                } else {

                    for (int i = 0; i < imageFiles.size(); i++) {
                        ImageView imageView = new ImageView(fragment2.K());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(0, 0, 10, 0);
                        imageView.setLayoutParams(layoutParams);
                        // Each ImageView id equals its index, which ImageLongClickListener later
                        // passes on as the index to delete; with two pictures the ids are 0 and 1.
                        imageView.setId(i);
                        fragment2.imageLayout.addView(imageView);

                        Context context = fragment2.K();
                        // Glide loads each picture resized to 200 by 200 with a center crop and
                        // shows no_image if loading fails.
                        Glide.with(context).load(imageFiles.get(i)).override(200, 200).centerCrop().error(R.drawable.no_image)
                                .into(imageView);

                        imageView.setOnClickListener(new PictureClickListener(fragment2, imageFiles, i, 3));
                        imageView.setOnLongClickListener(new ImageLongClickListener(fragment2, imageView, 0));
                    }
                }
        }
    }
}
