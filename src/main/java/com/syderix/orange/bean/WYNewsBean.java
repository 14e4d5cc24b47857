package com.syderix.orange.bean;

/**
 * One article of a 163 news list, filled by Gson. imgsrc may hold several image URLs separated by
 * commas, and ptime is the publish time as "yyyy-MM-dd HH:mm:ss" text. An article with a
 * skipType is a special entry (an album, a live show) rather than a plain article. from is not
 * part of the feed: the caller sets it to the name of the list the article came from.
 */
public class WYNewsBean {

    private String title;
    private String imgsrc;
    private String ptime;
    private String skipType;
    private String url;
    private String from;

    public String getTitle() {
        return title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getPtime() {
        return ptime;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
