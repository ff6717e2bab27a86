/*
 * Every change to any field it watches revalidates the whole sign-in form, whatever its kind. The
 * usernames and passwords go to LoginViewModel, whose formState reports their errors. The recovery
 * email is checked here against the platform email pattern to enable or disable submit.
 */
package signin;

import android.text.Editable;
import android.text.TextWatcher;

import com.mellevio.qhse.ui.login.LoginActivity;

/**
 * Watches the sign-in fields and the recovery email: the form state follows the first two, and
 * submit is enabled only for a valid email.
 */
public final class FormWatcher implements TextWatcher {
    public final int kind;
    public final LoginActivity activity;

    public FormWatcher(int kind, LoginActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the current field texts rather than the edited Editable, so all fields are checked
        // together.
        activity.viewModel.loginDataChanged(activity.usernameField.getText().toString(),
                activity.passwordField.getText().toString());
        // An address whose domain has no dot fails the pattern and leaves submit disabled.
        activity.submitButton.setEnabled(LoginViewModel.isEmailValid(activity.emailField.getText().toString()));
    }
}
