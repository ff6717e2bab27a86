/*
 * Holds the report form's shared state: the LiveData streams the pages observe, the Report being
 * filled in, the field error ids and the picked image uris. After the server creates a report,
 * submitReport uploads each selected image as a multipart part tagged with the new report id, and
 * ReportCallback posts the outcome back to these LiveData. selectInstitution maps a chosen
 * institution name to its id on the report.
 */
package app.report.form;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.velveria.support.ReportApi;

import com.mellevio.qhse.R;
import com.mellevio.qhse.model.Institution;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.util.AppUtils;

import http.FileBody;
import http.FormPart;
import http.RequestBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

public class ReportViewModel extends ViewModel {

    public final MutableLiveData saveSuccess = new MutableLiveData();
    public final MutableLiveData toastMessage = new MutableLiveData();
    public final MutableLiveData buttonEnabled = new MutableLiveData();
    public final MutableLiveData dialogMessage = new MutableLiveData();
    public final MutableLiveData sites = new MutableLiveData();
    public final MutableLiveData institutionNames = new MutableLiveData();
    public final MutableLiveData buildings = new MutableLiveData();
    public final MutableLiveData sgas = new MutableLiveData();
    public final MutableLiveData pictureSelected = new MutableLiveData();
    public final Report report;
    public final ReportErrorMessages errorMessages;
    public final ArrayList selectedImageUris;
    public List siteOptions;
    public List reportTypes;
    public List buildingOptions;
    public List sgaOptions;
    public List institutions;
    public String selectedInstitution;

    public ReportViewModel() {
        // Description, suggestion and picture errors start set; location and type errors stay null
        // until a failure sets them.
        var errorMessages = new ReportErrorMessages();
        errorMessages.descriptionError = R.string.invalid_description;
        errorMessages.suggestionError = R.string.invalid_suggestion;
        errorMessages.pictureError = R.string.invalid_picture;
        this.errorMessages = errorMessages;
        report = new Report();
        selectedImageUris = new ArrayList<Uri>();
    }

    /**
     * Static and handed the model, so ReportCallback can call it from the creation reply.
     */
    public static void submitReport(ReportViewModel viewModel, int reportId) {
        var api = (ReportApi) com.bumptech.glide.c_2.i();
        var imageParts = new ArrayList<MultipartBody.Part>();
        // Each uri is first copied to a cache file and sent under that file's name; with no
        // selected images the upload still goes out with an empty part list.
        for (Object uri : viewModel.selectedImageUris) {
            // Convert Uri to File
            var file = AppUtils.copyToCache((Uri) uri);
            var requestFile = new FileBody(MediaType.get("image/*"), file);
            // Append the image part to the parts list
            imageParts.add(FormPart.of(file.getName(), requestFile));
        }
        // The report id travels as a plain-text part; for example, id 42 is sent as the text "42".
        var id = RequestBody.create(String.valueOf(reportId), MediaType.get("text/plain"));
        // Callback type 1 routes the reply to ReportCallback's status branch.
        api.uploadReportImages(
                id,
                imageParts
        ).enqueue(new ReportCallback(viewModel, 1));
    }

    /**
     * Matches names exactly, and the first match wins. An empty name or no match sets id 0 on the
     * report.
     */
    public final void selectInstitution(String institutionName) {
        int institutionId;
        if (!institutionName.isEmpty())
            for (Object item : institutions) {
                var institution = (Institution) item;
                if (institution.getName().equals(institutionName)) {
                    institutionId = institution.getId();
                    report.setId_institution(institutionId);
                    return;
                }
            }
        institutionId = 0;
        report.setId_institution(institutionId);
    }

}
