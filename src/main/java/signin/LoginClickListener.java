/*
 * The three buttons of the sign-in screen, chosen by kind. Requests go to LoginViewModel, whose
 * answers come back through LoginObserver.
 */
package signin;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.ui.login.LoginActivity;

/**
 * Kind 0 signs in, kind 1 opens the recovery sheet, kind 2 sends the recovery email.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Loading starts before the request; LoginObserver ends it for every outcome.
                activity.setLoading(true);
                activity.viewModel.login(activity.usernameField.getText().toString(),
                        activity.passwordField.getText().toString());
                break;
            case 1:
                // Only expands the sheet; LoginObserver kind 1 hides it again after a recovery
                // answer.
                activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                // Any kind above 1 sends the recovery email.
                activity.setLoading(true);
                activity.viewModel.sendRecoveryEmail(activity.emailField.getText().toString());
        }
    }
}
