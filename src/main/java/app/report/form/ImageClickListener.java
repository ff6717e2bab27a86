/*
 * Click handler shared by three screens, with owner and argument cast according to kind. A wrong
 * pairing fails with ClassCastException on click, not at construction.
 */
package app.report.form;

import android.view.View;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import binding.ViewReportBinding;

import picture.PictureDialogFragment;

/**
 * Kind 0 shows the chosen building's picture in a dialog. Kind 1 collapses the app bar and hides
 * the content on the report screen. Any other kind runs the wrapped listener, then dismisses the
 * owner Snackbar.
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
                // selectedInstitution holds the image URL stored by BuildingSpinnerListener. Null
                // becomes an empty string, so the dialog is never given a null URL.
                String pictureUrl = ((ReportViewModel) argument).selectedInstitution;
                if (pictureUrl == null) {
                    pictureUrl = "";

                }

                // The dialog is attached to the parent fragment manager under the tag
                // show_picture.
                PictureDialogFragment.newInstance(pictureUrl).show(locationFragment.getParentFragmentManager(), "show_picture");
                break;

            case 1:

                ViewReportActivity viewReportActivity = (ViewReportActivity) owner;
                int flag = ViewReportActivity.defaultFlag;
                viewReportActivity.getClass();
                AppBarLayout appBarLayout = (AppBarLayout) ((ViewReportBinding) argument).appBar;
                // setExpanded(false, true) collapses the app bar with animation before the content
                // view and bottom sheet are changed.
                appBarLayout.setExpanded(false, true);
                viewReportActivity.contentScrolling.setVisibility(8);
                viewReportActivity.bottomSheet.setState(3);
                // The toolbar title switches to the button_followup string.
                viewReportActivity.toolbarLayout.setTitle(viewReportActivity.getString(R.string.button_followup));
                break;

            default:

                Snackbar snackbar = (Snackbar) owner;
                View.OnClickListener onClickListener = (View.OnClickListener) argument;
                // getClass() throws NullPointerException here when no Snackbar was supplied,
                // before the wrapped listener can run.
                snackbar.getClass();
                onClickListener.onClick(view);
                // Dismissing after the call means the wrapped listener runs while the Snackbar is
                // still shown. An exception thrown by that listener leaves the Snackbar open.
                snackbar.dismiss();
                break;

        }
    }
}
