package com.mellevio.qhse.model;

import f.a_2;

import n6.b_2;

/**
 * id carries the location_id key that Building also uses for its location_id.
 */
@a_2
public class Location {
    @b_2(value = "location_id")
    private int id;

    public int getId() { return id; }
    public String getName() { return name; }

    @b_2(value = "location_name")
    private String name;
}
