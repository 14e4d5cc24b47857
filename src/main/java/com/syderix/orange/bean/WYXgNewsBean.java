package com.syderix.orange.bean;

import java.util.List;

/**
 * One article of the 163 star news list, filled by Gson. ptime is the publish time in
 * milliseconds, and pic_info lists the article's pictures, first one first.
 */
public class WYXgNewsBean {

    private String title;
    private long ptime;
    private String link;
    private List<PicInfoBean> pic_info;

    public String getTitle() {
        return title;
    }

    public long getPtime() {
        return ptime;
    }

    public String getLink() {
        return link;
    }

    public List<PicInfoBean> getPic_info() {
        return pic_info;
    }

    /**
     * One picture of an article.
     */
    public static class PicInfoBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
