/*
 * Gson model read from category_id, category_name and category_type; @Keep stops code shrinking
 * from renaming the fields those annotations bind.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A report category; its type ("L" or "P") tells which report types offer it.
 */
@Keep
public class Category {
    @SerializedName(value = "category_id")
    private int id;
    public int getId() { return id; }

    @SerializedName(value = "category_name")
    private String name;
    public String getName() { return name; }

    @SerializedName(value = "category_type")
    private String type;
    public String getType() { return type; }
}
