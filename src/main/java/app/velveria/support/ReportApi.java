package app.velveria.support;

import com.mellevio.qhse.model.Config;
import com.mellevio.qhse.model.ImageReport;
import com.mellevio.qhse.model.LoggedInUser;
import com.mellevio.qhse.model.Report;

import d8.a0_2;
import d8.f0_2;
import d8.s_2;

import java.util.List;

import v8.d_2;

import x8.a_2;
import x8.f_2;
import x8.l_2;
import x8.o_2;
import x8.q_2;
import x8.t_2;

/**
 * Each method maps one server endpoint; paths ending in "?" take their query values from the t_2
 * arguments.
 */
public interface ReportApi {
    @o_2(value = "user/login")
    d_2<f0_2> login(@a_2 a0_2 request);

    @f_2(value = "user/getUserByInput?")
    d_2<LoggedInUser> getUserByInput(@t_2(value = "inputUser") String inputUser);

    @o_2(value = "user/sendForgotPasswordEmail")
    d_2<f0_2> sendForgotPasswordEmail(@a_2 a0_2 request);

    @f_2(value = "config/getCreateReportConfig")
    d_2<Config> getCreateReportConfig();

    /**
     * All five filters are passed as strings, so the caller formats the limit and the dates.
     */
    @f_2(value = "report/getAllReportsChunk?")
    d_2<List<Report>> getAllReportsChunk(@t_2(value = "limit") String limit,
                                         @t_2(value = "report_id") String reportId,
                                         @t_2(value = "description") String description,
                                         @t_2(value = "start_date") String startDate,
                                         @t_2(value = "end_date") String endDate);

    @f_2(value = "report/getReportDetailById?")
    d_2<Report> getReportDetailById(@t_2(value = "report_id") String reportId);

    @f_2(value = "report/getReportImages?")
    d_2<List<ImageReport>> getReportImages(@t_2(value = "report_id") String reportId);

    @o_2(value = "report/saveReport")
    d_2<f0_2> saveReport(@a_2 a0_2 reportRequest);

    /**
     * The report id travels as an a0_2 value next to the image list, not as a String.
     */
    @l_2
    @o_2(value = "files/upload")
    d_2<f0_2> uploadReportImages(@q_2(value = "report_id") a0_2 reportId,
                                 @q_2 List<s_2> reportImage);

    /**
     * Same shape as uploadReportImages, sent to the follow-up image path.
     */
    @l_2
    @o_2(value = "files/uploadFollowUpImage")
    d_2<f0_2> uploadFollowUpImages(@q_2(value = "report_id") a0_2 reportId,
                                   @q_2 List<s_2> reportImage);

    /**
     * All three fields are a0_2 values, not plain strings.
     */
    @l_2
    @o_2(value = "report/updateFollowUpReport")
    d_2<f0_2> updateFollowUpReport(@q_2(value = "report_id") a0_2 reportId,
                                   @q_2(value = "report_follow_up_description") a0_2 description,
                                   @q_2(value = "report_follow_up_user_id") a0_2 userId
    );

    @f_2(value = "report/getFollowUpReportImages?")
    d_2<List<ImageReport>> getFollowUpReportImages(@t_2(value = "report_id") String reportId);
}
