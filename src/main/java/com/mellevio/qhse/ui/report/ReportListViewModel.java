/*
 * Fetches reports page by page through the shared ReportApi and publishes them as LiveData.
 * searchQuery turns a page number into an offset and keeps the query for later pages. Its callback
 * either replaces or extends rvDataList and then posts a Result holding a copy, while isLastPage
 * is set from the size of the page received.
 */
package com.mellevio.qhse.ui.report;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.velveria.support.ReportApi;

import com.mellevio.qhse.model.Report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The report list: pages of PAGE_SIZE reports filtered by description and by a date range, the
 * rows loaded so far, and whether the last page has been reached. The first page loads at once.
 */
public class ReportListViewModel extends ViewModel {
    public static final int PAGE_SIZE = 10;

    public final MutableLiveData<Result> result = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLastPage = new MutableLiveData<>();
    public List<Report> rvDataList = new ArrayList<>();
    /**
     * The date range is read when each request is built, so changing it affects only later calls.
     */
    public String dateFrom = "";
    public String dateTo = "";
    /** The description searched for, which the next pages keep. */
    public String query = "";

    public ReportListViewModel() {
        // Runs on construction, so the first page is requested before any observer exists;
        // LiveData hands the latest value to an observer when it attaches.
        searchQuery("", 0);
    }

    public List<Report> getRvDataList() {
        return rvDataList;
    }

    /**
     * Asks for one page. Page 0 starts the rows afresh; a later page adds to them. The result holds
     * every row loaded so far, or the server's error body.
     */
    public void searchQuery(String query, int page) {
        this.query = query;
        ReportApi api = com.bumptech.glide.c_2.i();
        // The offset is page * PAGE_SIZE, so page 2 asks from item 20; the second argument is
        // always an empty string.
        api.getAllReportsChunk(String.valueOf(page * PAGE_SIZE), "", query, dateFrom, dateTo)
                .enqueue(new Callback<List<Report>>() {
                    @Override
                    public void onResponse(Call<List<Report>> call, Response<List<Report>> response) {
                        // c_2 gives Retrofit a main-thread callback executor, so these callbacks
                        // run on the main thread, where setValue may be called.
                        if (response.isSuccessful()) {
                            if (page == 0) {
                                rvDataList = new ArrayList<>();
                            }
                            rvDataList.addAll(response.body());
                            // A page shorter than PAGE_SIZE ends paging: 7 rows marks the last
                            // page, while exactly 10 still allows one more request, which may
                            // return none.
                            isLastPage.setValue(response.body().size() < PAGE_SIZE);
                            // The copy keeps later addAll calls from changing a list already
                            // handed to the adapter.
                            result.setValue(new Result(new ArrayList<>(rvDataList), null));
                        } else {
                            try {
                                result.setValue(new Result(null, response.errorBody().string()));
                            } catch (IOException e) {
                                // String.valueOf turns a null message into the text null, so the
                                // result always carries an error string.
                                result.setValue(new Result(null, String.valueOf(e.getMessage())));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Report>> call, Throwable t) {
                        result.setValue(new Result(null, String.valueOf(t.getMessage())));
                    }
                });
    }

    /** The rows of a successful answer, or the error body of a refused one. */
    public static final class Result {
        private final List<Report> data;
        private final String error;

        public Result(List<Report> data, String error) {
            this.data = data;
            this.error = error;
        }

        public boolean isSuccess() {
            return data != null;
        }

        public List<Report> getData() {
            return data;
        }

        public String getError() {
            return error;
        }
    }
}
