/*
 * Shows or hides the institution section of ReportDetailsFragment according to an integer posted
 * to toastMessage.
 */
package app.report.form;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import shared.SpinnerAdapterObserver;

public final class VisibilityObserver implements Observer {

    public final ReportDetailsFragment fragment;
    public final TextView label;
    public final Spinner spinner;

    public VisibilityObserver(ReportDetailsFragment fragment, TextView label, Spinner spinner) {

        this.fragment = fragment;
        this.label = label;
        this.spinner = spinner;
    }

    @Override
    public final void onChanged(Object obj) {

        final ReportDetailsFragment fragment = this.fragment;
        final TextView label = this.label;
        final Spinner spinner = this.spinner;
        Integer num = (Integer) obj;

        // A null value fails here with NullPointerException on unboxing.
        int intValue = num.intValue();
        // 1 hides the label and spinner and clears the institution by passing an empty name to
        // selectInstitution.
        if (intValue == 1) {
            label.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            ReportViewModel viewModel = fragment.viewModel;
            viewModel.selectInstitution("");

        } else if (intValue == 2 || intValue == 3) {
            // 2 and 3 show the section, bind the spinner's adapter to pictureSelected through
            // SpinnerAdapterObserver, and route choices to SpinnerSelectionListener kind 0. Any
            // other value changes nothing.
            label.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            ReportViewModel viewModel2 = fragment.viewModel;

            viewModel2.pictureSelected.observe(fragment.n(), new SpinnerAdapterObserver(1, spinner));

            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, fragment));
        }
    }
}
