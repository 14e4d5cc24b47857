/*
 * Holds one attachment record: an id, a filename, the post_id it belongs to and two timestamp
 * Strings. Each setter returns this, so a record can be built in one chain such as new
 * Attach().setId(3).setPost_id(7).
 */
package com.syderix.orange.entity;

import java.io.Serializable;

public class Attach implements Serializable{
    private int id;
    private String filename;
    private int post_id;
    private String created_at;
    /**
     * Spelled updateed_at, and its getter and setter use the same spelling. A rename must change
     * all three together.
     */
    private String updateed_at;

    public int getId() {
        return id;
    }

    public Attach setId(int id) {
        this.id = id;
        return this;
    }

    public String getFilename() {
        return filename;
    }

    public Attach setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public int getPost_id() {
        return post_id;
    }

    public Attach setPost_id(int post_id) {
        this.post_id = post_id;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Attach setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getUpdateed_at() {
        return updateed_at;
    }

    public Attach setUpdateed_at(String updateed_at) {
        this.updateed_at = updateed_at;
        return this;
    }
}
