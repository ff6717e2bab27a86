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
import com.bumptech.glide.b_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.o_2;

import app.report.form.ImageLongClickListener;

import java.util.List;
import java.util.Objects;

/**
 * One observer for several LiveData streams, with the payload chosen by mode. 0 is picked picture
 * Uris, 1 report image URLs, 2 follow-up image URLs, 3 a FormErrorState, and anything else a
 * Boolean submit result.
 */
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
                // Thumbnails are rebuilt on every emission, so old ones never pile up.
                viewReportActivity.submitImageLayout.removeAllViews();
                // At most three pictures: both add buttons are disabled once three are present.
                viewReportActivity.cameraButton.setEnabled(list.size() < 3);
                viewReportActivity.galleryButton.setEnabled(list.size() < 3);
                ReportViewModel reportViewModel = viewReportActivity.viewModel;
                FormErrorState formErrorState = reportViewModel.errorState;
                if (list.isEmpty()) {
                    // An empty picture list blocks submission through the pending error.
                    formErrorState.pendingErrorRes = R.string.invalid_picture;
                } else {
                    formErrorState.pendingErrorRes = null;
                }
                reportViewModel.errorLiveData.e(formErrorState);
                if (list.isEmpty()) {
                    if (viewReportActivity.bottomSheet.N == 3) {
                        Toast.makeText(viewReportActivity, R.string.invalid_picture, 0).show();
                        return;
                    }
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(viewReportActivity);
                    // -2 is WRAP_CONTENT. The 10 px right margin spaces the thumbnails apart.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    // Each view id equals its list index.
                    imageView.setId(i);
                    viewReportActivity.submitImageLayout.addView(imageView);
                    m_2 request = ((m_2) ((m_2) ((m_2) b_2.b(viewReportActivity).e(viewReportActivity).m(list.get(i)).m(200, 200)).b()).n(R.drawable.no_image));
                    request.E(imageView);
                    // Click mode 2 shows the Uri at this index. The long click passes mode 1 to
                    // ImageLongClickListener.
                    imageView.setOnClickListener(new PictureClickListener(viewReportActivity, list, i, 2));
                    imageView.setOnLongClickListener(new ImageLongClickListener(viewReportActivity, imageView, 1));
                }
                return;
            }
            case 1: {
                List list = (List) obj;
                ViewGroup viewGroup = viewReportActivity.reportImageLayout;
                // reportImageLayout must exist here, or requireNonNull throws.
                Objects.requireNonNull(viewGroup);
                viewGroup.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(viewReportActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setId(i);
                    viewReportActivity.reportImageLayout.addView(imageView);
                    o_2 requestManager = b_2.b(viewReportActivity).e(viewReportActivity);
                    String url = (String) list.get(i);
                    m_2 request = (m_2) new m_2(requestManager.h, requestManager, Drawable.class, requestManager.i).G(url).m(200, 200);
                    ((m_2) request.b()).E(imageView);
                    // Click mode 0 opens the report image URL at this index.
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
                    o_2 requestManager = b_2.b(viewReportActivity).e(viewReportActivity);
                    String url = (String) list.get(i);
                    m_2 request = (m_2) new m_2(requestManager.h, requestManager, Drawable.class, requestManager.i).G(url).m(200, 200);
                    ((m_2) request.b()).E(imageView);
                    // Click mode 1 opens the follow-up image URL at this index.
                    imageView.setOnClickListener(new PictureClickListener(viewReportActivity, list, i, 1));
                }
                return;
            }
            case 3: {
                FormErrorState formErrorState = (FormErrorState) obj;
                int flag = ViewReportActivity.defaultFlag;
                // A null state changes nothing. The description error is set only when errorRes is
                // present.
                if (formErrorState != null) {
                    Integer num = formErrorState.errorRes;
                    if (num != null) {
                        viewReportActivity.descriptionInput.setError(viewReportActivity.getString(num.intValue()));
                    }
                    // Submit is enabled only with no description error and no picture error.
                    viewReportActivity.submitButton.setEnabled(formErrorState.errorRes == null && formErrorState.pendingErrorRes == null);
                    return;
                }
                return;
            }
            default: {
                Boolean submitted = (Boolean) obj;
                int flag = ViewReportActivity.defaultFlag;
                // false is ignored. On true: hide loading, show a toast, call bottomSheet.E(5),
                // and return RESULT_OK (-1) to the caller.
                if (submitted.booleanValue()) {
                    viewReportActivity.showLoading(false);
                    Toast.makeText(viewReportActivity, R.string.followup_submitted, 0).show();
                    viewReportActivity.bottomSheet.E(5);
                    viewReportActivity.setResult(-1);
                    return;
                }
                return;
            }
        }
    }
}
