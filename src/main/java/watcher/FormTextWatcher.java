/*
 * Only afterTextChanged acts, once the edit has been applied. The kind picks the owning fragment
 * and, through it, the shared view model. The model's report and error messages are updated in
 * place before the whole error state is posted to the button observers.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.mellevio.qhse.R;

import app.report.form.ReportDetailsFragment;
import app.report.form.ReportErrorMessages;
import app.report.form.ReportViewModel;
import app.report.form.SuggestionFragment;

/**
 * Copies a report text field into the shared report as it is typed. Kind 1 is the description,
 * kind 2 the suggestion; a blank text sets the field's error, any other clears it, and the error
 * state is republished.
 */
public class FormTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public FormTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // trim removes spaces and control chars only at the ends, so "   " is blank and sets the
        // error while " a " is not. The untrimmed text is what gets stored.
        boolean blank = text.trim().isEmpty();
        ReportViewModel viewModel;
        switch (kind) {
            case 1:
                viewModel = ((ReportDetailsFragment) owner).viewModel;
                viewModel.report.setDescription(text);
                viewModel.errorMessages.descriptionError = blank ? Integer.valueOf(R.string.invalid_description) : null;
                break;
            // Every kind other than 1 is handled as the suggestion.
            default:
                viewModel = ((SuggestionFragment) owner).viewModel;
                viewModel.report.setSuggestion(text);
                viewModel.errorMessages.suggestionError = blank ? Integer.valueOf(R.string.invalid_suggestion) : null;
                break;
        }
        ReportErrorMessages errorMessages = viewModel.errorMessages;
        // postValue delivers asynchronously on the main thread. The same errorMessages object is
        // posted each time, so observers see the current error of both fields together.
        viewModel.buttonEnabled.postValue(errorMessages);
    }
}
