/*
 * Shows a date picker for one of the host activity's two EditText fields, dateFrom or dateTo,
 * chosen by an integer argument. onCreateDialog finds both fields and picks the target. initDialog
 * seeds the dialog from that field's current text. onDateSet writes the chosen day back to the
 * same field. targetField carries the choice from dialog creation to the callback, and dateFormat
 * both reads and writes the text.
 */
package report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import com.mellevio.qhse.R;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog dialog;
    public EditText dateFromField, dateToField;
    /**
     * 1 means dateFrom and 2 means dateTo; it stays 0 until onCreateDialog picks a case.
     */
    public int targetField = 0;
    public int pickerTarget;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        // The pattern gives a two-digit day, an abbreviated month name and a four-digit year, and
        // Locale.US keeps the month names in English whatever the device locale.
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateFromField = (EditText) requireActivity().findViewById(R.id.dateFrom);
        dateToField = (EditText) requireActivity().findViewById(R.id.dateTo);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments pickerTarget stays 0, no case matches and the method returns null.
            pickerTarget = arguments.getInt("com.example.qhse.date.picker", 1);
        }
        switch (pickerTarget) {
            case 1:
                targetField = 1;
                initDialog(dateFromField.getText().toString());
                return dialog;
            case 2:
                targetField = 2;
                initDialog(dateToField.getText().toString());
                return dialog;
        }
        return null;
    }

    /**
     * Needs calendar and dateFormat already set, so it must run after the first lines of
     * onCreateDialog.
     */
    public final void initDialog(String fieldDate) {
        if (!fieldDate.isEmpty()) {
            try {
                Date tempDate = dateFormat.parse(fieldDate);
                Objects.requireNonNull(tempDate);
                calendar.setTime(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        dialog = new DatePickerDialog(requireActivity(), this, yy, mm, dd);
        // Caps the selection at the current moment, so future days can't be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, like GregorianCalendar's, so month passes through
        // unchanged.
        Calendar selectedDate = new GregorianCalendar(year, month, dayOfMonth);
        String date = dateFormat.format(selectedDate.getTimeInMillis());
        // Any other value, including 0, writes to dateToField.
        if (targetField == 1) {
            dateFromField.setText(date);
        } else {
            dateToField.setText(date);
        }
    }
}
