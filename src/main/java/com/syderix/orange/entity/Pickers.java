/*
 * Holds one option for a picker: a display String, an int id and a String showId, with three
 * constructors and fluent setters. showId is only ever set through setShowId, so every constructor
 * leaves it null. The no-argument constructor also leaves the display text null and id at 0.
 */
package com.syderix.orange.entity;

import java.io.Serializable;

public class Pickers implements Serializable {
    private String showConetnt;
    private int id;

    public int getId() {
        return id;
    }

    public Pickers setId(int id) {
        this.id = id;
        return this;
    }

    public Pickers setShowConetnt(String showConetnt) {
        this.showConetnt = showConetnt;
        return this;
    }

    public Pickers setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    /**
     * Declared after the methods that read it. Field order has no effect on how Java compiles or
     * uses it.
     */
    private String showId;

    public Pickers(String showConetnt) {
        this.showConetnt = showConetnt;
    }
    public Pickers(String showConetnt,int id) {
        this.showConetnt = showConetnt;
        this.id=id;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }

    public Pickers() {
    }
}
