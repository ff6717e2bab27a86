/*
 * The report screen's chain runs through the kinds. Saving a follow-up (kind 1) leads to the
 * picture upload (kind 3), whose success reloads the report through ReportDetailCallback, and that
 * in turn requests pictures again (kind 0). Every result reaches the screen through postValue on
 * the view model's LiveData, so results may come in on any thread.
 */
package report;

import com.mellevio.qhse.model.ImageReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies for the report screen. Kind 0 takes the report's pictures, 2 its follow-up pictures;
 * kind 1 the saved follow-up, which then uploads the chosen pictures, and 3 that upload, after
 * which the report is loaded again.
 */
public final class ReportCallback implements Callback {
    public final ReportViewModel viewModel;
    public final int kind;

    public ReportCallback(ReportViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
            case 2: {
                // The body is taken as the list of pictures; a missing body leaves the current
                // URLs as they are.
                List<ImageReport> images = (List<ImageReport>) response.body();
                if (images == null) {
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (ImageReport image : images) {
                    urls.add(image.getImage_url());
                }
                (kind == 0 ? viewModel.loading : viewModel.followupImagesLiveData).postValue(urls);
                return;
            }
            case 1:
                // Only a confirmed save starts the upload, so a refused save never sends pictures.
                if (saved(response)) {
                    viewModel.uploadFollowupPictures();
                } else {
                    viewModel.statusUpdateReport.postValue(false);
                }
                return;
            default:
                // Kind 3 and any other kind above 2 land here.
                boolean uploaded = saved(response);
                viewModel.statusUpdateReport.postValue(uploaded);
                if (uploaded) {
                    // The reload refreshes the report and, through ReportDetailCallback, its
                    // pictures.
                    viewModel.loadReport(viewModel.report.getId());
                }
        }
    }

    /**
     * Whether the server answered with status "200".
     */
    private static boolean saved(Response response) {
        // Kinds 1 and 3 expect a raw ResponseBody; no body counts as not saved.
        ResponseBody body = (ResponseBody) response.body();
        if (body == null) {
            return false;
        }
        try {
            // string() consumes the body, so it can be read only once. For example, a "status" of
            // "200" gives true, while "500" or a missing status gives false.
            return new JSONObject(body.string()).getString("status").equals("200");
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /**
     * A failed save or upload posts false; failed picture lists change nothing.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        // Only the save and upload have a listener on statusUpdateReport, so only they report
        // failure.
        if (kind == 1 || kind == 3) {
            viewModel.statusUpdateReport.postValue(false);
        }
    }
}
