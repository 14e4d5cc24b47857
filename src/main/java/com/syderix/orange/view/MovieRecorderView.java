package com.syderix.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The place of the recorder preview in VideoRecordActivity's layout; the recording itself is done
 * by the short-video recorder, so this view draws nothing.
 */
public class MovieRecorderView extends View {

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
