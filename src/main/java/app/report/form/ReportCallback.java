/*
 * Handles the server replies for report requests, with requestType choosing how a body is read: 0
 * reads the report creation result, and any other value reads an upload status (submitReport
 * passes 1). A created id goes to ReportViewModel.submitReport, which sends the images and
 * enqueues a new callback of type 1, so creation always precedes upload. Outcomes reach the UI by
 * posting to the view model's LiveData: saveSuccess on success, and buttonEnabled carrying
 * errorMessages on failure.
 */
package app.report.form;

import com.mellevio.qhse.R;

import http.ResponseBody;

import java.io.IOException;
import java.util.Objects;

import net.RemoteCall;
import net.RemoteResponse;
import net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCallback implements ResponseCallback {

    /**
     * Chooses the parsing branch in onResponse: 0 for creation, anything else for the upload
     * status.
     */
    public final int requestType;
    public final ReportViewModel viewModel;

    public ReportCallback(ReportViewModel viewModel, int requestType) {
        this.requestType = requestType;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(RemoteCall call, RemoteResponse response) {
        // A refused request has no body and fails as a network failure does.
        if (response.body == null) {
            onFailure(call, null);
            return;
        }
        switch (requestType) {
            case 0:
                try {
                    var responseStr = Objects.requireNonNull((ResponseBody) response.body).text();
                    var object = new JSONObject(responseStr);
                    // getInt throws JSONException when the key is absent, and the catch below
                    // rethrows it unchecked.
                    int reportCreatedId = object.getInt("report_created_id");
                    // An id of 0 means no report was created; the error is written into the shared
                    // errorMessages object, and that whole object is posted so observers re-read
                    // every field.
                    if (reportCreatedId == 0) {
                        viewModel.errorMessages.locationError = R.string.report_failed;
                        viewModel.buttonEnabled.postValue(viewModel.errorMessages);
                    } else
                        ReportViewModel.submitReport(viewModel, reportCreatedId);
                } catch (JSONException | IOException e) {
                    // Read and parse errors are rethrown unchecked; they do not pass through
                    // onFailure, so no error message is posted for them.
                    throw new RuntimeException(e);
                }
                break;
            default:
                try {
                    var responseStr = Objects.requireNonNull((ResponseBody) response.body).text();
                    var object = new JSONObject(responseStr);
                    var status = object.getString("status");
                    // Only the string "200" posts saveSuccess. Any other status is a failure.
                    if (status.equals("200"))
                        viewModel.saveSuccess.postValue(true);
                    else
                        onFailure(call, null);
                } catch (JSONException | IOException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    private void logError(RemoteCall call, Throwable t) {
    }

    private void logFailure(RemoteCall call, Throwable t) {
    }

    /**
     * Network failures post report_failed as the location error, as a refused creation does.
     */
    @Override
    public final void onFailure(RemoteCall call, Throwable t) {
        // locationError is changed in place, so every post carries the same errorMessages
        // instance.
        viewModel.errorMessages.locationError = R.string.report_failed;
        viewModel.buttonEnabled.postValue(viewModel.errorMessages);
    }

}
