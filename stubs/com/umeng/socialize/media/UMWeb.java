// Stand-in for umeng share's UMWeb: a web page card (link, title, description, thumbnail).
package com.umeng.socialize.media;

import android.content.Intent;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /**
     * The stand-in's own: puts the card on a share intent: the title as subject, the description
     * and the link after the text already there, the thumbnail as the image.
     */
    public void addTo(Intent send) {
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder text = new StringBuilder();
        String before = send.getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{before, description, url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (thumb != null) {
            thumb.addTo(send);
        }
    }
}
