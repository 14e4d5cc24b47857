/*
 * Holds one page of Topic_center records together with the counters total, current_page, per_page,
 * last_page, from and to, and two link Strings. None of these values is computed from another or
 * checked against the list size. For example, per_page can say 10 while data holds 3 items, so
 * callers must take each value as set. Setters return this for chaining.
 */
package com.syderix.orange.entity;

import java.io.Serializable;
import java.util.List;

public class Text implements Serializable {

    private int total;
    private int current_page;
    private int per_page;
    private int last_page;
    /**
     * A null link means it was never set or was set to null. The class cannot tell these two cases
     * apart.
     */
    private String next_page_url;
    private String prev_page_url;
    private int from;
    private int to;

    private List<Topic_center> data;

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public Text setCurrent_page(int current_page) {
        this.current_page = current_page;
        return this;
    }

    public Text setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getPer_page() {
        return per_page;
    }

    public Text setPer_page(int per_page) {
        this.per_page = per_page;
        return this;
    }

    public int getLast_page() {
        return last_page;
    }

    public Text setLast_page(int last_page) {
        this.last_page = last_page;
        return this;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public Text setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
        return this;
    }

    public String getPrev_page_url() {
        return prev_page_url;
    }

    public Text setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
        return this;
    }

    public int getFrom() {
        return from;
    }

    public Text setFrom(int from) {
        this.from = from;
        return this;
    }

    public int getTo() {
        return to;
    }

    public Text setTo(int to) {
        this.to = to;
        return this;
    }

    /**
     * Returns the stored list itself, or null if setData was never called, so callers should check
     * before iterating.
     */
    public List<Topic_center> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference without copying it. Adding to or removing from that list
     * later changes what getData returns.
     */
    public Text setData(List<Topic_center> data) {
        this.data = data;
        return this;
    }

}
