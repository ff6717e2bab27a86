package com.mellevio.qhse.model;

import f.a_2;

import java.util.List;

import n6.b_2;

/**
 * Getters return the stored lists themselves. Any list that is never filled stays null, not empty,
 * so callers must check for null.
 */
@a_2
public class Config {
    @b_2(value = "building")
    private List<Building> list_building;

    public List<Building> getList_building() {
        return list_building;
    }

    public List<SGA> getList_sga() {
        return list_sga;
    }

    @b_2(value = "sga")
    private List<SGA> list_sga;

    @b_2(value = "location")
    private List<Location> list_location;

    public List<Location> getList_location() {
        return list_location;
    }

    @b_2(value = "category")
    private List<Category> list_category;

    public List<Category> getList_category() {
        return list_category;
    }


    @b_2(value = "institution")
    private List<Institution> list_institution;

    public List<Institution> getList_institution() {
        return list_institution;
    }
}
