package com.mellevio.qhse.model;

import f.a_2;

import n6.b_2;

@a_2
public class ImageReport {
    @b_2(value = "id")
    private int id;

    public int getId() { return id; }
    public String getImage_url() { return image_url; }

    @b_2(value = "image_url")
    private String image_url;

    /**
     * report_id has no getter, so nothing outside this class reads it.
     */
    @b_2(value = "report_id")
    private int report_id;
}
