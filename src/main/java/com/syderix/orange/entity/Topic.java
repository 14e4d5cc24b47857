/*
 * Holds one topic record: its id, name, logo String and two counters. Setters return this for
 * chaining, and Topic_center nests one Topic per post.
 */
package com.syderix.orange.entity;

import java.io.Serializable;

public class Topic implements Serializable {

    private int topic_id;
    private String topic_name;
    private String logo;
    /**
     * total_post and user_total are stored as given. Nothing here increments them when posts or
     * users change.
     */
    private int total_post;
    private int user_total;

    public int getUser_total() {
        return user_total;
    }

    public Topic setUser_total(int user_total) {
        this.user_total = user_total;
        return this;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public Topic setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public Topic setTopic_name(String topic_name) {
        this.topic_name = topic_name;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public Topic setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getTotal_post() {
        return total_post;
    }

    public Topic setTotal_post(int total_post) {
        this.total_post = total_post;
        return this;
    }
}
