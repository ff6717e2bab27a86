/*
 * Follow-up flow: reportFollowup validates the text, and submitFollowup saves it. ReportCallback
 * then calls uploadFollowupPictures, and a successful upload calls loadReport. Everything the
 * screen observes changes through postValue, so network callbacks can update it from any thread.
 */
package report;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mellevio.qhse.R;
import com.mellevio.qhse.model.FollowUp;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.util.AppUtils;

import app.velveria.support.ReportApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * State of the report screen: the loaded report with its pictures, and the follow-up being
 * written with its pictures and form errors.
 */
public class ReportViewModel extends ViewModel {
    /** The loaded report. */
    public final MutableLiveData<Report> detailReport = new MutableLiveData<>();
    /** The loaded report's picture URLs. */
    public final MutableLiveData<List<String>> loading = new MutableLiveData<>();
    /** The loaded report's follow-up picture URLs. */
    public final MutableLiveData<List<String>> followupImagesLiveData = new MutableLiveData<>();
    /** The follow-up's chosen pictures. */
    public final MutableLiveData<List<Uri>> submitBitmap = new MutableLiveData<>();
    /**
     * Receives errorState itself each time, so observers see one shared object whose fields
     * change.
     */
    public final MutableLiveData<FormErrorState> formValidation = new MutableLiveData<>();
    /** true once the follow-up and its pictures are saved. */
    public final MutableLiveData<Boolean> statusUpdateReport = new MutableLiveData<>();
    /**
     * The Uris that uploadFollowupPictures sends, in order.
     */
    public final ArrayList<Uri> pictures = new ArrayList<>();
    public final FormErrorState errorState = new FormErrorState();
    public final FollowUp followUp = new FollowUp();
    /**
     * Set by ReportDetailCallback; null until a report has loaded, and submitFollowup needs it
     * loaded.
     */
    public Report report;

    /**
     * The description and picture errors start set, so submit starts disabled.
     */
    public ReportViewModel() {
        // errorRes follows the description, and pendingErrorRes follows the pictures.
        errorState.errorRes = R.string.invalid_description;
        errorState.pendingErrorRes = R.string.invalid_picture;
    }

    /**
     * Keeps the follow-up description and posts whether it is missing.
     */
    public final void reportFollowup(String description) {
        followUp.setFollowup_description(description);
        // Whitespace alone counts as missing, so "  " gives invalid_description; the stored
        // description keeps its spaces.
        errorState.errorRes = description.trim().isEmpty() ? R.string.invalid_description : null;
        formValidation.postValue(errorState);
    }

    /**
     * Saves the follow-up of the loaded report by the signed-in user; ReportCallback kind 1 then
     * uploads the pictures.
     */
    public final void submitFollowup() {
        // Ids are filled just before sending: the report from the loaded report, the user from the
        // signed-in one.
        followUp.setId_report(report.getId());
        followUp.setId_followup_user(AppUtils.loggedInUser().getId());
        // Each field goes as its own text/plain part.
        MediaType text = MediaType.get("text/plain");
        ((ReportApi) com.bumptech.glide.c_2.i()).updateFollowUpReport(
                RequestBody.create(String.valueOf(followUp.getId_report()), text),
                RequestBody.create(followUp.getFollowup_description(), text),
                RequestBody.create(String.valueOf(followUp.getId_followup_user()), text)
        ).enqueue(new ReportCallback(this, 1));
    }

    /**
     * Sends each chosen picture as one part named after its file, with the report id; the reply
     * goes to ReportCallback kind 3.
     */
    final void uploadFollowupPictures() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // An empty list still sends the report id, with no picture parts.
        for (Uri uri : pictures) {
            // RequestBody.create reads from a File, so each Uri is first copied to a cache file.
            File file = AppUtils.copyToCache(uri);
            // Both the part name and the file name are the file's own name, so IMG_1.jpg becomes a
            // part named IMG_1.jpg.
            parts.add(MultipartBody.Part.createFormData(file.getName(), file.getName(),
                    RequestBody.create(file, MediaType.get("image/*"))));
        }
        ((ReportApi) com.bumptech.glide.c_2.i()).uploadFollowUpImages(
                RequestBody.create(String.valueOf(followUp.getId_report()), MediaType.get("text/plain")),
                parts
        ).enqueue(new ReportCallback(this, 3));
    }

    /**
     * Loads the report with this id; ReportDetailCallback sets it and loads its pictures.
     */
    final void loadReport(int reportId) {
        ((ReportApi) com.bumptech.glide.c_2.i()).getReportDetailById(String.valueOf(reportId))
                .enqueue(new ReportDetailCallback(this, 0));
    }
}
