/*
 * Opens a PictureDialogFragment tagged "show_picture" for one entry of a picture list when a
 * thumbnail is clicked. The mode decides how host is cast and how the entry is read. Modes 0 and 1
 * expect a ViewReportActivity and String entries, and mode 2 expects a ViewReportActivity and Uri
 * entries. Any other mode expects a ReportDetailsFragment and Uri entries. ReportObserver uses
 * mode 0 for report images, 1 for follow-up images and 2 for pictures being submitted.
 */
package report;

import android.net.Uri;
import android.view.View;

import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import app.report.form.ReportDetailsFragment;

import compat.CompatActivity;

import fragment.BaseFragment;

import picture.PictureDialogFragment;

import java.util.List;

public final class PictureClickListener implements View.OnClickListener {
    public final Object host;
    /**
     * The constructor stores this reference, so position indexes whatever the list holds at click
     * time.
     */
    public final List pictures;
    public final int position;
    public final int mode;

    public PictureClickListener(Object host, List pictures, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.pictures = pictures;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        List list = this.pictures;
        Object host = this.host;
        // A host or entry of the wrong type for the mode fails with ClassCastException only when
        // the click happens.
        switch (mode) {
            case 0: {
                CompatActivity activity = (ViewReportActivity) host;
                int flag = ViewReportActivity.defaultFlag;
                PictureDialogFragment.newInstance((String) list.get(position)).show(activity.getSupportFragmentManager(), "show_picture");
                return;
            }
            case 1: {
                CompatActivity activity = (ViewReportActivity) host;
                int flag = ViewReportActivity.defaultFlag;
                PictureDialogFragment.newInstance((String) list.get(position)).show(activity.getSupportFragmentManager(), "show_picture");
                return;
            }
            case 2: {
                CompatActivity activity = (ViewReportActivity) host;
                int flag = ViewReportActivity.defaultFlag;
                PictureDialogFragment.newInstance(((Uri) list.get(position)).toString()).show(activity.getSupportFragmentManager(), "show_picture");
                return;
            }
            default: {
                BaseFragment detailsFragment = (ReportDetailsFragment) host;
                // Uses the fragment's own FragmentManager rather than an activity's.
                PictureDialogFragment.newInstance(((Uri) list.get(position)).toString()).show(detailsFragment.getFragmentManager(), "show_picture");
                return;
            }
        }
    }
}
