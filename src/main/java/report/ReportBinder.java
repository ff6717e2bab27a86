/*
 * Fills the report detail screen each time a Report is emitted to this observer. It sets the fixed
 * fields in the views of binding.contentScrolling and shows or hides the institution row. It then
 * sets up the follow-up area one of two ways: a report with status 1, or one whose type equals the
 * txt_save_behaviour string, hides the follow-up details. Any other report shows them and starts
 * loading follow-up images. The views passed to the constructor are toggled together with the
 * activity's own followupButton, followupImageLayout and viewModel.
 */
package report;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mellevio.qhse.R;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.model.SGA;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.mellevio.qhse.util.AppUtils;

import app.velveria.support.ReportApi;

import app.ui.ReportDetailBinding;

import binding.ViewReportBinding;

import java.util.Iterator;
import java.util.Objects;

public final class ReportBinder implements Observer {
    public final ViewReportActivity activity;
    public final View followupDivider;
    public final TextView followupDescription;
    public final TextView followupUsername;
    public final TextView followupLabel;
    public final TextView followupLayout;
    public final TextView institutionContainer;
    public final TextView institutionText;
    public final ViewReportBinding binding;

    public ReportBinder(ViewReportActivity activity, ViewReportBinding binding, TextView institutionContainer, TextView institutionText, TextView followupLayout, TextView followupUsername, TextView followupLabel, TextView followupDescription, View followupDivider) {
        this.activity = activity;
        this.binding = binding;
        this.institutionContainer = institutionContainer;
        this.institutionText = institutionText;
        this.followupLayout = followupLayout;
        this.followupUsername = followupUsername;
        this.followupLabel = followupLabel;
        this.followupDescription = followupDescription;
        this.followupDivider = followupDivider;
    }

    @Override
    public final void onChanged(Object obj) {
        Report report = (Report) obj;
        int flag = ViewReportActivity.defaultFlag;
        // Each Objects.requireNonNull below throws if the binding lacks that view, so a missing
        // view stops binding partway and leaves the earlier fields already updated.
        ReportDetailBinding reportDetailBinding = (ReportDetailBinding) this.binding.contentScrolling;
        TextView typeView = (TextView) reportDetailBinding.typeText;
        Objects.requireNonNull(typeView);
        typeView.setText(report.getType());
        TextView idView = (TextView) reportDetailBinding.idText;
        Objects.requireNonNull(idView);
        // Id, date and username are prefixed with ":  "; string concatenation turns a null value
        // into the text "null".
        idView.setText(":  " + report.getId());
        TextView dateView = (TextView) reportDetailBinding.dateText;
        Objects.requireNonNull(dateView);
        dateView.setText(":  " + report.getDate());
        TextView usernameView = (TextView) reportDetailBinding.usernameText;
        Objects.requireNonNull(usernameView);
        usernameView.setText(":  " + report.getUsername());
        TextView descriptionView = (TextView) reportDetailBinding.descriptionText;
        Objects.requireNonNull(descriptionView);
        descriptionView.setText(report.getDescription());
        TextView categoryView = (TextView) reportDetailBinding.categoryText;
        Objects.requireNonNull(categoryView);
        categoryView.setText(report.getCategory());
        TextView locationView = (TextView) reportDetailBinding.locationText;
        Objects.requireNonNull(locationView);
        // Parts are joined with ", ": sga "A", building "B2" and location "Lobby" give "A, B2,
        // Lobby", and null parts appear as "null".
        locationView.setText(report.getSga() + ", " + report.getBuilding() + ", " + report.getLocation());
        TextView suggestionView = (TextView) reportDetailBinding.suggestionText;
        Objects.requireNonNull(suggestionView);
        suggestionView.setText(report.getSuggestion());
        // A missing institution hides both the container and the text. A present one makes only
        // the container and the text visible again.
        if (report.getInstitution() != null) {
            this.institutionContainer.setVisibility(View.VISIBLE);
            this.institutionText.setVisibility(View.VISIBLE);
            this.institutionText.setText(report.getInstitution());
        } else {
            this.institutionContainer.setVisibility(View.GONE);
            this.institutionText.setVisibility(View.GONE);
        }
        // getType() must be non-null here or equals throws, even when status is 1, because both
        // sides of the condition may be evaluated first for status values other than 1.
        if (report.getStatus() == 1 || report.getType().equals(this.activity.getString(R.string.txt_save_behaviour))) {
            if (report.getStatus() == 1) {
                // Only status 1 shows the follow-up button; a save-behaviour report with any other
                // status hides it.
                this.activity.followupButton.setVisibility(View.VISIBLE);
                View view = this.activity.followupButton;
                ReportViewModel reportViewModel = this.activity.viewModel;
                // The button is enabled only if an SGA in the list from AppUtils.loggedInUser() matches the report
                // on both id and name.
                Iterator<SGA> it = AppUtils.loggedInUser().getList_sga().iterator();
                boolean sgaMatches = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SGA next = it.next();
                    // The comparison uses reportViewModel.report, not the emitted report. An empty
                    // SGA list leaves sgaMatches false, and so disables the button.
                    if (next.getId() == reportViewModel.report.getId_sga() && next.getName().equals(reportViewModel.report.getSga())) {
                        sgaMatches = true;
                        break;
                    }
                }
                view.setEnabled(sgaMatches);
            } else {
                this.activity.followupButton.setVisibility(View.GONE);
            }
            // Hides all five follow-up detail views and followupImageLayout whatever the status.
            this.followupDivider.setVisibility(View.GONE);
            this.followupLayout.setVisibility(View.GONE);
            this.followupUsername.setVisibility(View.GONE);
            this.followupLabel.setVisibility(View.GONE);
            this.followupDescription.setVisibility(View.GONE);
            this.activity.followupImageLayout.setVisibility(View.GONE);
            return;
        }
        // Reached for any status other than 1 whose type isn't the save-behaviour string.
        this.activity.followupButton.setVisibility(View.GONE);
        this.followupDivider.setVisibility(View.VISIBLE);
        this.followupLayout.setVisibility(View.VISIBLE);
        this.followupUsername.setVisibility(View.VISIBLE);
        this.followupUsername.setText(":  " + report.getFollowup_username());
        this.followupLabel.setVisibility(View.VISIBLE);
        this.followupDescription.setVisibility(View.VISIBLE);
        this.followupDescription.setText(report.getFollowup_description());
        this.activity.followupImageLayout.setVisibility(View.VISIBLE);
        ReportViewModel reportViewModel = this.activity.viewModel;
        ((ReportApi) com.bumptech.glide.c_2.i()).getFollowUpReportImages(String.valueOf(reportViewModel.report.getId())).enqueue(new ReportCallback(reportViewModel, 2));
        // ReportObserver mode 2 rebuilds followupImageLayout from the list. Each pass through this
        // branch registers another observer tied to the activity's lifecycle.
        this.activity.viewModel.followupImagesLiveData.observe(this.activity, new ReportObserver(this.activity, 2));
    }
}
