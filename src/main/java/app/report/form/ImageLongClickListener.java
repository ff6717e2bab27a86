/*
 * Turns a long press on a thumbnail into a non-cancelable confirmation dialog. Choosing delete
 * runs a DeleteImageListener with the same kind and the ImageView id as index; choosing no just
 * closes the dialog. Kind 0 serves ReportDetailsFragment, any other kind ViewReportActivity.
 */
package app.report.form;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import e1.y_2;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final ImageView imageView;
    public final Object owner;

    public ImageLongClickListener(Object owner, ImageView imageView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:

                y_2 fragment = (ReportDetailsFragment) this.owner;
                // The id is used as the list index. ReportStateObserver sets each thumbnail's id
                // to its position, so the third thumbnail has id 2 and removes entry 2.
                int id = imageView.getId();
                Context context = fragment.K();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle(R.string.title_delete_picture);
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so only the two buttons end it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton(R.string.button_no, null);
                dialogBuilder.setPositiveButton(R.string.button_delete, new DeleteImageListener(fragment, id, 0));
                dialogBuilder.show();
                // Returning true consumes the long press, so no click is fired after it.
                return true;

            default:

                ViewReportActivity viewReportActivity = (ViewReportActivity) this.owner;
                int flag = ViewReportActivity.defaultFlag;
                int id2 = imageView.getId();
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(viewReportActivity);
                dialogBuilder2.setTitle(R.string.title_delete_picture);
                dialogBuilder2.setCancelable(false);
                dialogBuilder2.setNegativeButton(R.string.button_no, null);
                dialogBuilder2.setPositiveButton(R.string.button_delete, new DeleteImageListener(viewReportActivity, id2, 1));
                dialogBuilder2.show();
                return true;
        }
    }
}
