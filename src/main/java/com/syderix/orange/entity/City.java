package com.syderix.orange.entity;

import java.util.List;

/** A city of the region file: name, numeric id as text, its counties. */
public class City {
    private String name;
    private String value;
    private List<County> county;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<County> getCounty() {
        return county;
    }
}
