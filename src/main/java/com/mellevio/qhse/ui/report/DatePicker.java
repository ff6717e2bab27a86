/*
 * Starts a DatePickerFragment on the given activity context, telling it through an argument which
 * filter field the date is for.
 */
package com.mellevio.qhse.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.mellevio.qhse.R;

import report.DatePickerFragment;

/**
 * Opens the date picker for the filter's dateFrom (target 1) or dateTo (target 2) field.
 */
public final class DatePicker {
    public final Context context;

    public DatePicker(Context context) {
        this.context = context;
    }

    public void showPicker(EditText field) {
        Bundle arguments = new Bundle();
        // Any field other than dateTo, including dateFrom, maps to 1.
        arguments.putInt("com.example.qhse.date.picker", field.getId() == R.id.dateTo ? 2 : 1);
        DatePickerFragment picker = new DatePickerFragment();
        picker.setArguments(arguments);
        // The cast requires context to be a FragmentActivity.
        picker.show(((FragmentActivity) context).getSupportFragmentManager(), "datePicker");
    }
}
