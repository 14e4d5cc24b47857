package com.syderix.orange.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.entity.User;

import java.util.List;

/**
 * One item of a post list, filled by Gson: the author, the topic, the text and the attached
 * pictures. title holds the shop or place text chosen when the post was made. Every post is the
 * same kind of row, so getItemType is always 0.
 */
public class PostBean implements MultiItemEntity {

    private String title;
    private String content;
    private User user;
    private Topic topic;
    private List<Attach> attach;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public Topic getTopic() {
        return topic;
    }

    public List<Attach> getAttach() {
        return attach;
    }
}
