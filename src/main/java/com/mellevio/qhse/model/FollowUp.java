/*
 * Follow-up entry for a report, holding a user id, a report id and a description. Unlike the
 * read-only models around it, every field here also has a setter, so one can be filled in code.
 * Gson writes it out under the same annotated keys it reads.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FollowUp {
    @SerializedName(value = "report_follow_up_user_id")
    private int id_followup_user;
    @SerializedName(value = "report_id")
    private int id_report;
    @SerializedName(value = "report_follow_up_description")
    private String followup_description;

    public String getFollowup_description() { return followup_description; }
    public int getId_followup_user() { return id_followup_user; }
    public int getId_report() { return id_report; }

    public void setFollowup_description(String followup_description) {
        this.followup_description = followup_description;
    }
    public void setId_followup_user(int id_followup_user) {
        this.id_followup_user = id_followup_user;
    }
    public void setId_report(int id_report) {
        this.id_report = id_report;
    }
}
