/*
 * Applies view-model updates to ViewReportActivity, and mode chooses both the payload type and
 * what changes. Modes 0 to 2 each clear a layout and refill it with 200 by 200 centre-cropped
 * Glide thumbnails that open PictureClickListener when clicked. Mode 0 also limits pictures to
 * three and records a missing-picture error in the shared FormErrorState. Mode 3 applies that
 * FormErrorState to the description field and the submit button. Any other mode reacts to the
 * result of a follow-up submission.
 */
package report;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.report.form.ImageLongClickListener;

import java.util.List;
import java.util.Objects;

public final class ReportObserver implements Observer {
    public final ViewReportActivity reportActivity;
    public final int mode;

    public ReportObserver(ViewReportActivity viewReportActivity, int mode) {
        this.mode = mode;
        this.reportActivity = viewReportActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        ViewReportActivity viewReportActivity = this.reportActivity;
        switch (mode) {
            case 0: {
                List<Uri> list = (List) obj;
                viewReportActivity.submitImageLayout.removeAllViews();
                // Two pictures keep both add buttons enabled; three or more disable them.
                viewReportActivity.cameraButton.setEnabled(list.size() < 3);
                viewReportActivity.galleryButton.setEnabled(list.size() < 3);
                ReportViewModel reportViewModel = viewReportActivity.viewModel;
                // Writes into the view model's single FormErrorState and posts it, so mode 3 sees
                // this pending error next to errorRes.
                FormErrorState formErrorState = reportViewModel.errorState;
                if (list.isEmpty()) {
                    formErrorState.pendingErrorRes = R.string.invalid_picture;
                } else {
                    formErrorState.pendingErrorRes = null;
                }
                reportViewModel.formValidation.postValue(formErrorState);
                if (list.isEmpty()) {
                    // The toast appears only while bottomSheet.getState() returns 3; otherwise an
                    // empty list just leaves the layout cleared.
                    if (viewReportActivity.bottomSheet.getState() == 3) {
                        Toast.makeText(viewReportActivity, R.string.invalid_picture, 0).show();
                        return;
                    }
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(viewReportActivity);
                    // -2 is WRAP_CONTENT for both width and height, and the 10-pixel right margin
                    // spaces the thumbnails in a row.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    // Ids are list indexes, so they restart at 0 in each layout and aren't unique
                    // across layouts.
                    imageView.setId(i);
                    viewReportActivity.submitImageLayout.addView(imageView);
                    // A Uri that fails to load shows R.drawable.no_image; modes 1 and 2 set no
                    // error image.
                    RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(viewReportActivity).load(list.get(i)).override(200, 200)).centerCrop()).error(R.drawable.no_image));
                    request.into(imageView);
                    // Mode 2 makes PictureClickListener read the entries as Uri objects.
                    imageView.setOnClickListener(new PictureClickListener(viewReportActivity, list, i, 2));
                    imageView.setOnLongClickListener(new ImageLongClickListener(viewReportActivity, imageView, 1));
                }
                return;
            }
            case 1: {
                // Entries are cast to String when loaded, so this list must hold URL strings.
                List list = (List) obj;
                ViewGroup viewGroup = viewReportActivity.reportImageLayout;
                Objects.requireNonNull(viewGroup);
                viewGroup.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(viewReportActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setId(i);
                    viewReportActivity.reportImageLayout.addView(imageView);
                    RequestManager requestManager = Glide.with(viewReportActivity);
                    String url = (String) list.get(i);
                    RequestBuilder request = (RequestBuilder) requestManager.load(url).override(200, 200);
                    ((RequestBuilder) request.centerCrop()).into(imageView);
                    // Mode 0 matches the String entries of this list.
                    imageView.setOnClickListener(new PictureClickListener(viewReportActivity, list, i, 0));
                }
                return;
            }
            case 2: {
                List list = (List) obj;
                ViewGroup viewGroup = viewReportActivity.followupImageLayout;
                Objects.requireNonNull(viewGroup);
                viewGroup.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(viewReportActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setId(i);
                    viewReportActivity.followupImageLayout.addView(imageView);
                    RequestManager requestManager = Glide.with(viewReportActivity);
                    String url = (String) list.get(i);
                    RequestBuilder request = (RequestBuilder) requestManager.load(url).override(200, 200);
                    ((RequestBuilder) request.centerCrop()).into(imageView);
                    // Mode 1 also reads the entries as Strings.
                    imageView.setOnClickListener(new PictureClickListener(viewReportActivity, list, i, 1));
                }
                return;
            }
            case 3: {
                FormErrorState formErrorState = (FormErrorState) obj;
                int flag = ViewReportActivity.defaultFlag;
                // A null state changes nothing and leaves the submit button as it was.
                if (formErrorState != null) {
                    Integer num = formErrorState.errorRes;
                    if (num != null) {
                        // Only errorRes is shown on the input, and pendingErrorRes only blocks
                        // submission. A null errorRes leaves whatever error the input already
                        // shows.
                        viewReportActivity.descriptionInput.setError(viewReportActivity.getString(num.intValue()));
                    }
                    // Submit is enabled only when both errorRes and pendingErrorRes are null.
                    viewReportActivity.submitButton.setEnabled(formErrorState.errorRes == null && formErrorState.pendingErrorRes == null);
                    return;
                }
                return;
            }
            default: {
                Boolean submitted = (Boolean) obj;
                int flag = ViewReportActivity.defaultFlag;
                // A false value does nothing, and a null value throws when unboxed.
                if (submitted.booleanValue()) {
                    viewReportActivity.showLoading(false);
                    Toast.makeText(viewReportActivity, R.string.followup_submitted, 0).show();
                    viewReportActivity.bottomSheet.setState(5);
                    // -1 is Activity.RESULT_OK, which goes back to the activity that started this
                    // one.
                    viewReportActivity.setResult(-1);
                    return;
                }
                return;
            }
        }
    }
}
