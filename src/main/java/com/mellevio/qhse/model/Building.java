package com.mellevio.qhse.model;

import f.a_2;

import n6.b_2;

/**
 * Read-only record: location_id carries the same key as Location's id.
 */
@a_2
public class Building {
    @b_2(value = "building_id")
    private int id;

    public int getId() { return id; }

    public String getName() { return name; }

    @b_2(value = "building_name")
    private String name;

    @b_2(value = "location_id")
    private int location_id;

    public int getLocation_id() { return location_id; }
    public String getImage_url() { return image_url; }

    @b_2(value = "map_image_url")
    private String image_url;
}
