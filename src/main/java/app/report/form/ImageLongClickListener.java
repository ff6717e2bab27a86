package app.report.form;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import e1.y_2;

/**
 * A long press asks for confirmation before deleting a picture. Kind 0 serves the report form and
 * any other kind the viewed report. Returning true consumes the press, so no click follows.
 */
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
                // The view id holds the picture's list index and becomes the position to delete.
                int id = imageView.getId();
                Context context = fragment.K();
                e4.a_2 dialogBuilder = new e4.a_2(context);
                h.b_2 params = (h.b_2) dialogBuilder.i;
                params.f = params.a.getText(R.string.title_delete_picture);
                params.k = false;
                params.i = params.a.getText(R.string.button_no);
                params.j = null;
                // Only this button removes the picture. The listener kind must match the owner
                // type, because the listener casts the owner.
                dialogBuilder.f(R.string.button_delete, new DeleteImageListener(fragment, id, 0));
                dialogBuilder.g();
                return true;

            default:

                ViewReportActivity viewReportActivity = (ViewReportActivity) this.owner;
                int flag = ViewReportActivity.defaultFlag;
                int id2 = imageView.getId();
                e4.a_2 dialogBuilder2 = new e4.a_2(viewReportActivity);
                h.b_2 params2 = (h.b_2) dialogBuilder2.i;
                params2.f = params2.a.getText(R.string.title_delete_picture);
                params2.k = false;
                params2.i = params2.a.getText(R.string.button_no);
                params2.j = null;
                dialogBuilder2.f(R.string.button_delete, new DeleteImageListener(viewReportActivity, id2, 1));
                dialogBuilder2.g();
                return true;
        }
    }
}
