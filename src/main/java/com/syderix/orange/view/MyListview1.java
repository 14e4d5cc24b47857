/*
 * A ListView that reports the full height of all its rows instead of a height limited by its
 * parent.
 */
package com.syderix.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ListView;

public class MyListview1 extends ListView {
    private GestureDetector mGestureDetector;

    public MyListview1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListview1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview1(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold. Under
        // AT_MOST, ListView measures every row and reports their summed height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
