/*
 * Read-only building record that Gson fills by reflection from the annotated JSON keys, giving the
 * id, name, owning location id and map image URL. @Keep stops shrinking from renaming those
 * fields.
 */
package com.mellevio.qhse.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Building {
    @SerializedName(value = "building_id")
    private int id;

    public int getId() { return id; }

    public String getName() { return name; }

    @SerializedName(value = "building_name")
    private String name;

    @SerializedName(value = "location_id")
    private int location_id;

    public int getLocation_id() { return location_id; }
    public String getImage_url() { return image_url; }

    @SerializedName(value = "map_image_url")
    private String image_url;
}
