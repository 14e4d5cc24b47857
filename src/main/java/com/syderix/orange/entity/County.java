package com.syderix.orange.entity;

/** A county of the region file: name and numeric id as text. */
public class County {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
