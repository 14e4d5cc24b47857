package com.syderix.orange.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that PullToRefreshLayout can pull: down when it shows its top, up when it shows its
 * end.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the list is empty or its first row shows whole.
     */
    @Override
    public boolean canPullDown() {
        return getCount() == 0
                || getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    /**
     * True when its last row shows whole; an empty list has nothing more to load.
     */
    @Override
    public boolean canPullUp() {
        int last = getChildCount() - 1;
        return getCount() > 0 && last >= 0 && getLastVisiblePosition() == getCount() - 1
                && getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
    }
}
