package com.syderix.orange.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tab host whose tabs are fragments (declared by PersonalPraiseActivity and RecentlyActivity,
 * which use none of it).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
