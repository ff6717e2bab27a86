/*
 * Gson-mapped location holding the id and name read from location_id and location_name.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Location {
    @SerializedName(value = "location_id")
    private int id;

    public int getId() { return id; }
    public String getName() { return name; }

    @SerializedName(value = "location_name")
    private String name;
}
