package com.syderix.orange.entity;

import java.util.List;

/** A province of the region file: name, numeric id as text, its cities. */
public class Province {
    private String name;
    private String value;
    private List<City> city;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }
}
