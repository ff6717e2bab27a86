/*
 * One listener class serves two unrelated buttons, with kind deciding how owner is cast and what a
 * click does. Kind 1 opens a sign-out confirmation whose positive button hands the work to
 * ActionClickListener. Kind 3 reads the form state from SuggestionFragment's ReportViewModel,
 * serialises the report with Gson and enqueues saveReport on the shared client, leaving the reply
 * to ReportCallback.
 */
package base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.account.AccountFragment;

import app.report.form.ReportCallback;
import app.report.form.ReportErrorMessages;
import app.report.form.ReportViewModel;
import app.report.form.SuggestionFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ui.ActionClickListener;

/**
 * The app's click listeners. Kind 1 asks the account screen to confirm signing out. Kind 3 saves
 * the report form: with no field error it sends the report, and the reply uploads its pictures.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                AccountFragment fragment = (AccountFragment) owner;
                // The negative button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.title_sign_out)
                        .setNegativeButton(R.string.button_no, null)
                        .setPositiveButton(R.string.button_sign_out,
                                new ActionClickListener(fragment, 0, fragment.requireActivity()))
                        .show();
                break;
            case 3:
                SuggestionFragment suggestionFragment = (SuggestionFragment) owner;
                ReportViewModel viewModel = suggestionFragment.viewModel;
                ReportErrorMessages errors = viewModel.errorMessages;
                // A form with a field error is not sent; its errors are shown again instead.
                if (errors.descriptionError != null || errors.suggestionError != null || errors.pictureError != null) {
                    // The unchanged error object is posted back so that observers of buttonEnabled
                    // run again.
                    viewModel.buttonEnabled.postValue(errors);
                    if (errors.pictureError != null) {
                        // Only the picture error also gets a toast; the other errors are left to
                        // those observers.
                        Toast.makeText(suggestionFragment.requireContext(), errors.pictureError, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Loading is switched on before the request is enqueued and is not switched off
                // anywhere in this class.
                suggestionFragment.setLoading(true);
                RequestBody report = RequestBody.create(new Gson().toJson(viewModel.report),
                        MediaType.get("application/json"));
                // enqueue returns at once; ReportCallback(viewModel, 0) receives the server's
                // answer later.
                com.bumptech.glide.c_2.i().saveReport(report).enqueue(new ReportCallback(viewModel, 0));
                break;
        }
    }
}
