/*
 * Provides one Observer class for several screens. The kind passed at construction picks which
 * branch onChanged runs, and owner and extra must be the types that branch casts them to, or a
 * ClassCastException follows. The branches fill account fields and load a picture, update the
 * login button and field errors, submit a report list and stop the refresh indicator, or apply
 * suggestion form errors.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellevio.qhse.R;
import com.mellevio.qhse.model.LoggedInUser;
import com.mellevio.qhse.ui.account.AccountFragment;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.ui.report.ReportFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import binding.AccountBinding;

import fragment.BaseFragment;

import login.LoginResult;

import java.util.List;

import app.report.form.ReportErrorMessages;
import app.report.form.SuggestionFragment;

public final class UiObserver implements Observer {
    public final int kind;

    public final Object owner, extra;

    public UiObserver(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Called when the data is changed.
     *
     * @param t The new data
     */
    @Override
    public final void onChanged(final Object t) {
        // Any kind other than 0, 1 or 2 falls to the default branch, so it is handled as the
        // suggestion form.
        switch (this.kind) {
            /**
             * Account
             */
            case 0:
                final BaseFragment thiss = (AccountFragment) this.owner;
                final AccountBinding binding = (AccountBinding) this.extra;
                final LoggedInUser user = (LoggedInUser) t;
                ((EditText) binding.nameField).setText(user.getName());
                ((EditText) binding.emailField).setText(user.getEmail());
                ((EditText) binding.genderField).setText(user.getTXT_Gender());
                ((EditText) binding.titleField).setText(user.getTitle());
                ((EditText) binding.locationField).setText(user.getLocation());
                // Glide is bound to the fragment, so the request follows its lifecycle. centerCrop
                // applies to the loaded image, and if the load fails the user drawable is shown
                // instead.
                final RequestManager requestManager = Glide.with(thiss);
                final RequestBuilder<Drawable> builder = requestManager.load(user.getUrl_picture());
                builder.centerCrop().error(R.drawable.user)
                        .into((ImageView) binding.pictureView);
                break;
            /**
             * Login Activity
             */
            case 1:
                final LoginActivity loginActivity = (LoginActivity) this.owner;
                final Button loginButton = (Button) this.extra;
                final LoginResult loginResult = (LoginResult) t;
                // A null result leaves the button and both fields unchanged.
                if (loginResult != null) {
                    loginButton.setEnabled(loginResult.isValid);
                    if (loginResult.usernameError != null) {
                        // usernameError and passwordError hold string resource ids, resolved
                        // through getString before being set as field errors.
                        loginActivity.usernameField.setError(loginActivity.getString(loginResult.usernameError));
                    }
                    if (loginResult.passwordError != null) {
                        loginActivity.passwordField.setError(loginActivity.getString(loginResult.passwordError));
                    }
                }
                break;
            /**
             * Report Fragment
             */
            case 2:
                final ReportFragment thiz = (ReportFragment) this.owner;
                final SwipeRefreshLayout layout = (SwipeRefreshLayout) this.extra;
                final List items = (List) t;
                // submitList hands the new list to the adapter's differ, which works out the
                // changes against the previous list. Refreshing is then cleared so the swipe
                // indicator stops once data arrives.
                thiz.adapter.differ.submitList(items);
                layout.setRefreshing(false);
                break;
            /**
             * Suggestion Fragment
             */
            default:
                final SuggestionFragment suggestionFragment = (SuggestionFragment) this.owner;
                final Button saveButton = (Button) this.extra;
                final ReportErrorMessages errors = (ReportErrorMessages) t;
                // A null errors value leaves the field, loading state and save button as they
                // were.
                if (errors != null) {
                    if (errors.suggestionError != null) {
                        suggestionFragment.suggestion.setError(suggestionFragment.getString(errors.suggestionError));
                    }
                    if (errors.locationError != null) {
                        // A location error ends the loading state and is shown as a short toast
                        // rather than as a field error.
                        suggestionFragment.setLoading(false);
                        Toast.makeText(suggestionFragment.requireContext(), suggestionFragment.getString(errors.locationError), Toast.LENGTH_SHORT).show();
                    }
                    // Saving is enabled only when all four errors are null. For example, a
                    // non-null pictureError alone keeps the button disabled, even though this
                    // branch sets no visible message for it.
                    saveButton.setEnabled(errors.descriptionError == null && errors.suggestionError == null && errors.pictureError == null && errors.locationError == null);
                }
                break;
        }
    }
}
