/*
 * Applies one LiveData value from LoginViewModel to the sign-in screen, according to kind. For
 * kind 0 the value is the user's JSON; otherwise it is a message shown as a toast.
 */
package signin;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.MainActivity;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.util.AppUtils;

/**
 * Kind 0 takes a signed-in user's JSON: it is stored and the main screen opens. Kind 1 takes the
 * answer to a recovery request and closes the sheet; kind 2 shows what went wrong. Each ends the
 * loading state.
 */
public final class LoginObserver implements Observer<String> {
    public final LoginActivity activity;
    public final int kind;

    public LoginObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(String value) {
        // Runs first, so loading ends even when the outcome is an error.
        activity.setLoading(false);
        switch (kind) {
            case 0:
                // Stored before MainActivity starts, so the next screen can read the signed-in
                // user.
                AppUtils.saveLoggedInUser(value);
                activity.startActivity(new Intent(activity, MainActivity.class));
                // finish removes the sign-in screen, so back does not return to it.
                activity.finish();
                break;
            case 1:
                Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
                // The email field is cleared so the next recovery starts empty.
                activity.emailField.setText("");
                activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
                // Kind 2 and any other kind only show the message; the form stays as it was.
                Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
        }
    }
}
