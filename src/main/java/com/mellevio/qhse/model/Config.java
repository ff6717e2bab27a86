/*
 * Holds the lookup lists delivered in one JSON object: buildings, SGAs, locations, categories and
 * institutions, each under its own key. Gson leaves a list null when its key is missing, so
 * callers get null rather than an empty list in that case.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Config {
    @SerializedName(value = "building")
    private List<Building> list_building;

    public List<Building> getList_building() {
        return list_building;
    }

    public List<SGA> getList_sga() {
        return list_sga;
    }

    @SerializedName(value = "sga")
    private List<SGA> list_sga;

    @SerializedName(value = "location")
    private List<Location> list_location;

    public List<Location> getList_location() {
        return list_location;
    }

    @SerializedName(value = "category")
    private List<Category> list_category;

    public List<Category> getList_category() {
        return list_category;
    }


    @SerializedName(value = "institution")
    private List<Institution> list_institution;

    public List<Institution> getList_institution() {
        return list_institution;
    }
}
