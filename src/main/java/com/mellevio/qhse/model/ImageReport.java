/*
 * Gson-mapped image of a report that exposes its id and URL; report_id is filled from JSON but has
 * no getter.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImageReport {
    @SerializedName(value = "id")
    private int id;

    public int getId() { return id; }
    public String getImage_url() { return image_url; }

    @SerializedName(value = "image_url")
    private String image_url;

    @SerializedName(value = "report_id")
    private int report_id;
}
