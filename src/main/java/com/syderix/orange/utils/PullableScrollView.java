package com.syderix.orange.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that PullToRefreshLayout can pull: down when it shows its top, up when it shows its
 * end. The layouts use it where a page scrolls as a whole around a full-height list (a post and its
 * comments, my posts, the square's "mine" page).
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        View child = getChildAt(0);
        return child != null && getScrollY() + getHeight() >= child.getHeight();
    }
}
