package com.mellevio.qhse.model;

import f.a_2;

import n6.b_2;

/**
 * Read-only. With no setters, id and name stay 0 and null unless populated.
 */
@a_2
public class Institution {
    @b_2(value = "report_institution_id")
    private int id;

    public int getId() { return id; }
    public String getName() { return name; }

    @b_2(value = "report_institution_name")
    private String name;
}
