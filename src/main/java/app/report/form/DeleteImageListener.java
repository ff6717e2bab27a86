/*
 * Runs when the user confirms a picture deletion. It removes one entry by index from a picture
 * list and republishes the same list so its observers redraw. Kind 0 edits selectedImageUris of a
 * ReportDetailsFragment; any other kind edits pictures of a ViewReportActivity.
 */
package app.report.form;

import android.content.DialogInterface;

import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import java.util.ArrayList;

public final class DeleteImageListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Index into the list, taken from the ImageView id; an index outside the list makes remove
     * throw IndexOutOfBoundsException.
     */
    public final int position;
    public final Object owner;

    public DeleteImageListener(Object owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {

            case 0:

                ReportDetailsFragment fragment = (ReportDetailsFragment) this.owner;
                int index = this.position;
                ReportViewModel viewModel = fragment.viewModel;
                ArrayList imageUris = viewModel.selectedImageUris;
                imageUris.remove(index);
                // ReportStateObserver kind 1 observes dialogMessage. It rebuilds the thumbnails
                // and re-enables the add buttons once fewer than three remain.
                viewModel.dialogMessage.postValue(imageUris);
                break;

            default:

                ViewReportActivity viewReportActivity = (ViewReportActivity) this.owner;
                int pictureIndex = this.position;
                report.ReportViewModel viewModel2 = viewReportActivity.viewModel;
                ArrayList pictures = viewModel2.pictures;
                pictures.remove(pictureIndex);
                viewModel2.submitBitmap.postValue(pictures);
        }
    }
}
