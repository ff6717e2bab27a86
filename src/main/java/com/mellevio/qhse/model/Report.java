/*
 * One report as exchanged through Gson. The getters expose the SGA, type, creator, building,
 * location, institution and category names. They also expose the description, suggestion, preview
 * URL, status, creation date, and follow-up text and user. Setters cover the ids, description,
 * suggestion, status and follow-up fields, so a report built in code carries ids where a parsed
 * one is read through names.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Report {
    /**
     * Has no setter, so only parsing fills the id; a report built in code keeps 0.
     */
    @SerializedName(value = "report_id")
    private int id;
    public int getId() { return id; }

    @SerializedName(value = "report_sga_id")
    private int id_sga;
    public int getId_sga() { return id_sga; }
    public void setId_sga(int id_sga) { this.id_sga = id_sga; }

    @SerializedName(value = "report_type_id")
    private int id_type;
    public int getId_type() { return id_type; }
    public void setId_type(int id_type) { this.id_type = id_type; }

    @SerializedName(value = "report_sga_name")
    private String sga;
    public String getSga() { return sga; }

    @SerializedName(value = "report_type_name")
    private String type;
    public String getType() { return type; }

    /**
     * Write-only: set when a report is built, with no getter to read it back.
     */
    @SerializedName(value = "report_create_user_id")
    private int id_username;
    public void setId_username(int id_username) { this.id_username = id_username; }

    @SerializedName(value = "report_create_user_full_name")
    private String username;
    public String getUsername() { return username; }

    @SerializedName(value = "report_building_name")
    private String building;
    public String getBuilding() { return building; }

    @SerializedName(value = "report_location_name")
    private String location;
    public String getLocation() { return location; }

    @SerializedName(value = "report_institution_name")
    private String institution;
    public String getInstitution() { return institution; }

    @SerializedName(value = "report_category_name")
    private String category;
    public String getCategory() { return category; }

    @SerializedName(value = "report_description")
    private String description;
    public String getDescription() { return description; }

    @SerializedName(value = "report_suggestion")
    private String suggestion;
    public String getSuggestion() { return suggestion; }
    public void setSuggestion(String suggestion) { this.suggestion = suggestion; }

    @SerializedName(value = "report_preview_url")
    private String url_picture;
    public String getUrl_picture() { return url_picture; }

    /**
     * Stored as a plain int code; any value the server sends is kept as it is, and a missing key
     * reads as 0.
     */
    @SerializedName(value = "report_status")
    private int status;
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /**
     * Kept as the raw string from JSON, with no date parsing here.
     */
    @SerializedName(value = "report_created_datetime")
    private String date;
    public String getDate() { return date; }

    /**
     * These four ids have setters but no getters, while the category, institution, location and
     * building names have only getters. A parsed report therefore exposes only the names.
     */
    public void setId_category(int id_category) { this.id_category = id_category; }
    public void setId_institution(int id_institution) { this.id_institution = id_institution; }
    public void setId_location(int id_location) { this.id_location = id_location; }
    public void setId_building(int id_building) { this.id_building = id_building; }
    public void setDescription(String description) { this.description = description; }

    @SerializedName(value = "report_category_id")
    private int id_category;

    @SerializedName(value = "report_institution_id")
    private int id_institution;

    @SerializedName(value = "report_location_id")
    private int id_location;

    @SerializedName(value = "report_building_id")
    private int id_building;

    @SerializedName(value = "report_follow_up_description")
    private String followup_description;
    public String getFollowup_description() { return followup_description; }
    public void setFollowup_description(String followup_description) { this.followup_description = followup_description; }

    /**
     * Filled by Gson but not reachable through any accessor.
     */
    @SerializedName(value = "report_follow_up_datetime")
    private String followup_date;

    @SerializedName(value = "report_follow_up_user_full_name")
    private String followup_username;
    public String getFollowup_username() { return followup_username;
    }
    public void setFollowup_username(String followup_username) { this.followup_username = followup_username; }
}
