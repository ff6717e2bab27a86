/*
 * Gson-mapped institution that pairs the report_institution_id key with its display name, read
 * through getters only.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Institution {
    @SerializedName(value = "report_institution_id")
    private int id;

    public int getId() { return id; }
    public String getName() { return name; }

    @SerializedName(value = "report_institution_name")
    private String name;
}
