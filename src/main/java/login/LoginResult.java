/*
 * Holds the sign-in form's validation result.
 */
package login;

/**
 * State of the sign-in form: whether both fields are valid, and the error of each (a string
 * resource id, or null).
 */
public final class LoginResult {
    public final boolean isValid;
    public final Integer usernameError;
    public final Integer passwordError;

    public LoginResult(Integer usernameError, Integer passwordError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        // Valid only when both errors are null: a username error with no password error still
        // gives false.
        this.isValid = usernameError == null && passwordError == null;
    }
}
