/*
 * Retrofit service interface that declares the app's HTTP endpoints: login and user lookup, report
 * configuration, filtered chunked report listing, report details and images, report saving, and
 * multipart uploads for report and follow-up images and follow-up updates. Each method returns a
 * Call that sends nothing until it is executed or enqueued. Paths are relative to the base URL of
 * the Retrofit instance that creates the implementation.
 */
package app.velveria.support;

import com.mellevio.qhse.model.Config;
import com.mellevio.qhse.model.ImageReport;
import com.mellevio.qhse.model.LoggedInUser;
import com.mellevio.qhse.model.Report;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each method maps one server endpoint; paths ending in "?" take their query values from the Query
 * arguments.
 */
public interface ReportApi {
    /**
     * The caller builds the login body, and the raw ResponseBody comes back unparsed, so the
     * caller also reads the reply.
     */
    @POST(value = "user/login")
    Call<ResponseBody> login(@Body RequestBody request);

    @GET(value = "user/getUserByInput?")
    Call<LoggedInUser> getUserByInput(@Query(value = "inputUser") String inputUser);

    @POST(value = "user/sendForgotPasswordEmail")
    Call<ResponseBody> sendForgotPasswordEmail(@Body RequestBody request);

    @GET(value = "config/getCreateReportConfig")
    Call<Config> getCreateReportConfig();

    /**
     * All five filters are passed as strings. Retrofit leaves out any query parameter whose
     * argument is null, so filters that are not needed can be passed as null.
     */
    @GET(value = "report/getAllReportsChunk?")
    Call<List<Report>> getAllReportsChunk(@Query(value = "limit") String limit,
                                         @Query(value = "report_id") String reportId,
                                         @Query(value = "description") String description,
                                         @Query(value = "start_date") String startDate,
                                         @Query(value = "end_date") String endDate);

    @GET(value = "report/getReportDetailById?")
    Call<Report> getReportDetailById(@Query(value = "report_id") String reportId);

    @GET(value = "report/getReportImages?")
    Call<List<ImageReport>> getReportImages(@Query(value = "report_id") String reportId);

    /**
     * The report goes out exactly as the caller encoded it in reportRequest, and the reply is
     * returned as a raw ResponseBody.
     */
    @POST(value = "report/saveReport")
    Call<ResponseBody> saveReport(@Body RequestBody reportRequest);

    /**
     * The report id travels as a RequestBody value next to the image list, not as a String.
     */
    @Multipart
    @POST(value = "files/upload")
    Call<ResponseBody> uploadReportImages(@Part(value = "report_id") RequestBody reportId,
                                 @Part List<MultipartBody.Part> reportImage);

    @Multipart
    @POST(value = "files/uploadFollowUpImage")
    Call<ResponseBody> uploadFollowUpImages(@Part(value = "report_id") RequestBody reportId,
                                   @Part List<MultipartBody.Part> reportImage);

    /**
     * All three fields are RequestBody values, not plain strings.
     */
    @Multipart
    @POST(value = "report/updateFollowUpReport")
    Call<ResponseBody> updateFollowUpReport(@Part(value = "report_id") RequestBody reportId,
                                   @Part(value = "report_follow_up_description") RequestBody description,
                                   @Part(value = "report_follow_up_user_id") RequestBody userId
    );

    /**
     * It returns the same ImageReport list type as getReportImages, read from the follow-up images
     * endpoint.
     */
    @GET(value = "report/getFollowUpReportImages?")
    Call<List<ImageReport>> getFollowUpReportImages(@Query(value = "report_id") String reportId);
}
