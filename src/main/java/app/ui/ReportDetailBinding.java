/*
 * Caches the report screen's content views by looking each one up once under the given
 * NestedScrollView. The screen then fills the report fields and the follow-up block through these
 * fields instead of repeated findViewById calls. ViewReportBinding.inflate creates this binding
 * from the content_scrolling view of the inflated activity layout.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.mellevio.qhse.R;

/**
 * The views of the report screen's scrolling content (content_scrolling with report_detail): the
 * report's fields, its pictures and its follow-up.
 */
public final class ReportDetailBinding {
    public final NestedScrollView root;
    public final TextView typeText;
    public final TextView idText;
    public final TextView dateText;
    public final TextView usernameText;
    public final TextView descriptionText;
    public final TextView categoryText;
    public final TextView locationText;
    public final TextView suggestionText;
    public final TextView txtInstitution;
    public final TextView institution;
    public final LinearLayout reportImageLayout;
    public final View lineFollowUp;
    public final TextView txtFollowUp;
    public final TextView followupUser;
    public final TextView txtFollowupDesc;
    public final TextView followupDesc;
    public final LinearLayout followupImageLayout;
    public final Button followupBtn;

    /**
     * All lookups run once here and search only the subtree under root. An id missing from that
     * subtree leaves its field null rather than failing, so the layout and these ids must stay in
     * step.
     */
    public ReportDetailBinding(NestedScrollView root) {
        this.root = root;
        typeText = root.findViewById(R.id.typeText);
        idText = root.findViewById(R.id.idText);
        dateText = root.findViewById(R.id.dateText);
        usernameText = root.findViewById(R.id.usernameText);
        descriptionText = root.findViewById(R.id.descriptionText);
        categoryText = root.findViewById(R.id.categoryText);
        locationText = root.findViewById(R.id.locationText);
        suggestionText = root.findViewById(R.id.suggestionText);
        txtInstitution = root.findViewById(R.id.txtInstitution);
        institution = root.findViewById(R.id.institution);
        reportImageLayout = root.findViewById(R.id.reportImageLayout);
        lineFollowUp = root.findViewById(R.id.lineFollowUp);
        txtFollowUp = root.findViewById(R.id.txtFollowUp);
        followupUser = root.findViewById(R.id.followupUser);
        txtFollowupDesc = root.findViewById(R.id.txtFollowupDesc);
        followupDesc = root.findViewById(R.id.followupDesc);
        followupImageLayout = root.findViewById(R.id.followupImageLayout);
        followupBtn = root.findViewById(R.id.followupBtn);
    }

    /**
     * This is the view the screen attaches; every other field is a descendant of it.
     */
    public NestedScrollView getRoot() {
        return root;
    }
}
