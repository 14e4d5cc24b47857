/*
 * Holds one post record for display in a list. It carries ids, title, body text, counters,
 * timestamps, the author User, its Topic, a list of Attach records and two String lists. It
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters call
 * getItemType to choose a layout per item. Text groups these records into a page, and setters
 * return this for chaining.
 */
package com.syderix.orange.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Topic_center implements Serializable,MultiItemEntity {

    private int itemType = 0;

    // Always reports the default item type, regardless of itemType.
    @Override
    public int getItemType() {
        return 0;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * is_like is an int, not a boolean. No method ties it to the likes counter below.
     */
    private int is_like;
    private int post_id;
    private int topic_id;
    private String title;
    /**
     * centent holds the post body, and its getter and setter use the same spelling.
     */
    private String centent;
    private int user_id;
    private int replies;
    private int likes;
    private int views;
    private String created_at;
    private String updated_at;
    private User user;
    private Topic topic;
    /**
     * attaches, strs_id and strs stay null until set. They hold the caller's list objects as
     * given, so a null check is needed before iterating.
     */
    private List<Attach> attaches;
    private List<String> strs_id;
    private List<String> strs;

    public List<String> getStrs_id() {
        return strs_id;
    }

    /**
     * Keeps the given list reference without copying it. Nothing keeps strs_id and strs the same
     * length or in matching order.
     */
    public Topic_center setStrs_id(List<String> strs_id) {
        this.strs_id = strs_id;
        return this;
    }

    public Topic_center setStrs_id() {
        return this;
    }

    public List<String> getStrs() {
        return strs;
    }

    public Topic_center setStrs(List<String> strs) {
        this.strs = strs;
        return this;
    }

    public int getIs_like() {
        return is_like;
    }

    public Topic_center setIs_like(int is_like) {
        this.is_like = is_like;
        return this;
    }

    public int getPost_id() {
        return post_id;
    }

    public Topic_center setPost_id(int post_id) {
        this.post_id = post_id;
        return this;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public Topic_center setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Topic_center setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCentent() {
        return centent;
    }

    public Topic_center setCentent(String centent) {
        this.centent = centent;
        return this;
    }

    public int getUser_id() {
        return user_id;
    }

    public Topic_center setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public int getReplies() {
        return replies;
    }

    public Topic_center setReplies(int replies) {
        this.replies = replies;
        return this;
    }

    public int getLikes() {
        return likes;
    }

    public Topic_center setLikes(int likes) {
        this.likes = likes;
        return this;
    }

    public int getViews() {
        return views;
    }

    public Topic_center setViews(int views) {
        this.views = views;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Topic_center setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Topic_center setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    /**
     * Returns the stored User instance itself, so edits through it change this post's author
     * object.
     */
    public User getUser() {
        return user;
    }

    public Topic_center setUser(User user) {
        this.user = user;
        return this;
    }

    public Topic getTopic() {
        return topic;
    }

    public Topic_center setTopic(Topic topic) {
        this.topic = topic;
        return this;
    }

    public List<Attach> getAttaches() {
        return attaches;
    }

    /**
     * Stores the caller's list, so later changes to that list appear in getAttaches. Passing null
     * clears the attachments.
     */
    public Topic_center setAttaches(List<Attach> attaches) {
        this.attaches = attaches;
        return this;
    }
}
