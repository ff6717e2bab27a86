/*
 * Starts the report screen's chain. This callback receives the detail, and the picture request it
 * sends goes to ReportCallback kind 0.
 */
package report;

import com.mellevio.qhse.model.Report;

import app.velveria.support.ReportApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 0 takes the report detail: the report becomes the view model's loaded one, is posted, and
 * its pictures are requested.
 */
public final class ReportDetailCallback implements Callback<Report> {
    public final ReportViewModel viewModel;
    public final int kind;

    public ReportDetailCallback(ReportViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Report> call, Response<Report> response) {
        Report report = response.body();
        // An unknown id answers without a report, and nothing is shown.
        if (report == null) {
            return;
        }
        // Set before anything else, because submitFollowup and the reload after an upload both
        // read the report's id.
        viewModel.report = report;
        // The picture list is requested with the same id, once the report is known to exist.
        viewModel.detailReport.postValue(report);
        ((ReportApi) com.bumptech.glide.c_2.i()).getReportImages(String.valueOf(report.getId()))
                .enqueue(new ReportCallback(viewModel, 0));
    }

    /**
     * Failures are dropped, so the screen keeps whatever it last showed.
     */
    @Override
    public void onFailure(Call<Report> call, Throwable t) {
    }
}
