/*
 * Profile of the signed-in user as Gson reads it: id, email, name, gender code, location and title
 * names, picture URL and an SGA list. There are only getters, so the object changes only by being
 * parsed again.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoggedInUser {

    @SerializedName(value = "user_id")
    private int id;
    public int getId() { return id; }

    @SerializedName(value = "user_email")
    private String email;
    public String getEmail() { return email; }

    @SerializedName(value = "user_full_name")
    private String name;
    public String getName() {
        return name;
    }

    @SerializedName(value = "user_gender")
    private int gender;
    /**
     * Maps code 0 to "Male", 1 to "Female" and any other code to "". A missing key leaves the int
     * at 0, so it also yields "Male".
     */
    public String getTXT_Gender() {
        String result = "";
        if(gender == 0) result = "Male";
        else if(gender == 1) result = "Female";
        return result;
    }

    @SerializedName(value = "user_location_name")
    private String location;
    public String getLocation() { return location; }

    @SerializedName(value = "user_title_name")
    private String title;
    public String getTitle() { return title; }

    @SerializedName(value = "listSGA")
    private List<SGA> list_sga;
    public List<SGA> getList_sga() { return list_sga; }

    @SerializedName(value = "url_picture")
    private String url_picture;
    public String getUrl_picture() { return url_picture; }
}
