/*
 * Requests are JSON bodies built with Gson and sent through ReportApi, and each answer is routed
 * by an Answer callback to the LiveData it was made for. Errors of every request share
 * errorMessage, so one observer reports them all. Validation runs synchronously and sets formState
 * directly.
 */
package signin;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.velveria.support.ReportApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellevio.qhse.R;

import java.io.IOException;

import login.LoginResult;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in and account recovery. formState follows the typed fields; loginResult gets the signed-in
 * user's JSON, recoveryResult the server's answer to a recovery request, errorMessage what went
 * wrong.
 */
public class LoginViewModel extends ViewModel {
    /**
     * Holds the error resource for each field, or null when that field is valid.
     */
    public final MutableLiveData<LoginResult> formState = new MutableLiveData<>();
    public final MutableLiveData<String> loginResult = new MutableLiveData<>();
    public final MutableLiveData<String> recoveryResult = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final ReportApi api;

    public LoginViewModel(ReportApi api) {
        this.api = api;
    }

    /** Validates both fields: a username of at least 3 characters, a password of at least 5. */
    public void loginDataChanged(String username, String password) {
        // Only the username is trimmed: "  ab " counts 2 characters and fails, while a password of
        // 5 spaces passes.
        Integer usernameError = username.trim().length() < 3 ? R.string.invalid_username : null;
        Integer passwordError = password.length() < 5 ? R.string.invalid_password : null;
        // setValue must be called on the main thread, where text watchers run.
        formState.setValue(new LoginResult(usernameError, passwordError));
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void login(String username, String password) {
        JsonObject body = new JsonObject();
        // The username is sent trimmed and the password exactly as typed.
        body.addProperty("username", username.trim());
        body.addProperty("password", password);
        api.login(json(body)).enqueue(new Answer(loginResult));
    }

    public void sendRecoveryEmail(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email.trim());
        api.sendForgotPasswordEmail(json(body)).enqueue(new Answer(recoveryResult));
    }

    private static okhttp3.RequestBody json(JsonObject body) {
        // The body is sent as application/json text.
        return okhttp3.RequestBody.create(body.toString(), MediaType.get("application/json"));
    }

    /**
     * A successful answer goes to its LiveData: the user's JSON for a login, the server's message
     * for a recovery. A refused one posts the server's message, a failed one the failure.
     */
    private final class Answer implements Callback<ResponseBody> {
        /**
         * Compared by identity in onResponse to tell a login from a recovery.
         */
        private final MutableLiveData<String> target;

        Answer(MutableLiveData<String> target) {
            this.target = target;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // setValue needs the main thread, where Retrofit delivers callbacks on Android by
                // default.
                if (response.isSuccessful()) {
                    String text = response.body().string();
                    // A login keeps the whole body as JSON, while a recovery keeps only its
                    // message, so {"message":"Sent"} posts Sent.
                    target.setValue(target == loginResult ? text : message(text));
                } else {
                    // A refused answer is expected to carry a JSON message in its error body.
                    errorMessage.setValue(message(response.errorBody().string()));
                }
            } catch (IOException | RuntimeException e) {
                // A missing body, text that is not JSON, or a missing message field throws at
                // runtime and ends here. The exception's message, possibly null, is posted.
                errorMessage.setValue(e.getMessage());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network failures post the exception's own message.
            errorMessage.setValue(t.getMessage());
        }
    }

    private static String message(String json) {
        // Throws if json is not an object with a string field named message.
        return JsonParser.parseString(json).getAsJsonObject().get("message").getAsString();
    }
}
