// Stand-in for RichText (com.zzhoujay.richtext, not served by any registry): shows an HTML string
// in a TextView through android.text.Html, each <img> as a grey placeholder (as wide as the
// TextView when autoFix is on), links tappable when clickable is on; then calls the done callback,
// unless clear(tag) has released the work bound to that tag first.
package com.zzhoujay.richtext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RichText {
    private static final Map<Object, List<RichText>> BOUND = new WeakHashMap<>();

    private final String html;
    private boolean autoFix = true;
    private boolean clickable;
    private Object tag;
    private Callback callback;
    private volatile boolean cleared;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** GIFs would play by themselves; images are placeholders here, so nothing plays. */
    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void into(final TextView textView) {
        if (tag != null) {
            synchronized (BOUND) {
                List<RichText> list = BOUND.get(tag);
                if (list == null) BOUND.put(tag, list = new ArrayList<>());
                list.add(this);
            }
        }
        final boolean[] hasImages = {false};
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            hasImages[0] = true;
            return placeholder(textView);
        }, null));
        if (clickable) textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (callback != null) {
            textView.post(() -> {
                if (!cleared) callback.done(!hasImages[0]);
            });
        }
    }

    private Drawable placeholder(TextView textView) {
        float density = textView.getResources().getDisplayMetrics().density;
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) width = textView.getResources().getDisplayMetrics().widthPixels;
        if (!autoFix) width = Math.min(width, (int) (160 * density));
        Drawable drawable = new ColorDrawable(0xFFE0E0E0);
        drawable.setBounds(0, 0, width, width / 2);
        return drawable;
    }

    /** Releases the work bound to the tag: its pending done callbacks are not called. */
    public static void clear(Object tag) {
        List<RichText> list;
        synchronized (BOUND) {
            list = BOUND.remove(tag);
        }
        if (list != null) for (RichText richText : list) richText.cleared = true;
    }
}
