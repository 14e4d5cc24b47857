package com.syderix.orange.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name MyDynamicActivity's layout uses for MyListview1, the full-height ListView.
 */
public class MyListview extends MyListview1 {

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
