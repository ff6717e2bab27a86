package app.report.form;

import android.view.View;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.google.android.material.appbar.AppBarLayout;

import shared.PictureDialog;

/**
 * Kind 0 shows the chosen building's picture in a dialog. Kind 1 collapses the app bar and hides
 * the content on the report screen. Any other kind runs the wrapped listener, then calls a(1) on
 * the owner.
 */
public final class ImageClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ImageClickListener(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        int kind = this.kind;
        Object owner = this.owner;

        switch (kind) {

            case 0:

                LocationFragment locationFragment = (LocationFragment) owner;
                // selectedInstitution holds the image URL set by the building spinner; null
                // becomes an empty string for the dialog.
                String pictureUrl = ((ReportViewModel) argument).selectedInstitution;
                if (pictureUrl == null) {
                    pictureUrl = "";

                }

                PictureDialog.newInstance(pictureUrl).R(locationFragment.k(), "show_picture");
                break;

            case 1:

                ViewReportActivity viewReportActivity = (ViewReportActivity) owner;
                int flag = ViewReportActivity.defaultFlag;
                viewReportActivity.getClass();
                AppBarLayout appBarLayout = (AppBarLayout) ((y2.j_2) argument).i;
                appBarLayout.e(false, true, true);
                // 8 is View.GONE, so the content takes no space while the follow-up view is shown.
                viewReportActivity.contentView.setVisibility(8);
                viewReportActivity.bottomSheet.E(3);
                viewReportActivity.collapsingToolbar.setTitle(viewReportActivity.getString(R.string.button_followup));
                break;

            default:

                p5.j_2 snackbar = (p5.m_2) owner;
                View.OnClickListener onClickListener = (View.OnClickListener) argument;
                snackbar.getClass();
                onClickListener.onClick(view);
                snackbar.a(1);
                break;

        }
    }
}
