/*
 * Bridges one LiveData to one target object, with kind choosing how the value is applied. The
 * target is cast to the type that kind expects, so kind and target must match.
 */
package observer;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.lifecycle.Observer;

import app.report.form.SuggestionFragment;

/**
 * Observer acting on one target. Kind 1 gives a spinner the observed adapter; kind 2 closes the
 * report form with RESULT_OK once the observed save result is true.
 */
public class TargetObserver implements Observer {
    public final int kind;
    public final Object target;

    public TargetObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Any kind other than 1 or 2 ignores the value.
        switch (kind) {
            case 1:
                ((Spinner) target).setAdapter((SpinnerAdapter) value);
                break;
            case 2:
                // The value is unboxed, so it must be a non-null Boolean; false leaves the form
                // open.
                if ((Boolean) value) {
                    Activity activity = ((SuggestionFragment) target).requireActivity();
                    // The result is set before finish so the calling activity receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
        }
    }
}
