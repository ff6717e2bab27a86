/*
 * Gson model of sga_id, sga_name and building_id. Its fields are read only through getters, and a
 * missing int key leaves that field at 0.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A safety group area: the unit a report is filed under and a user follows.
 */
@Keep
public class SGA {
    @SerializedName(value = "sga_id")
    private int id;
    public int getId() { return id; }

    @SerializedName(value = "sga_name")
    private String name;
    public String getName() { return name; }

    @SerializedName(value = "building_id")
    private int building_id;
    public int getBuilding_id() { return building_id; }
}
