package com.syderix.orange.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's width in pixels, measured once by initScreen; getScreenW reads 0 before that.
 */
public class ScreenUtils {

    private static int screenW;

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
    }

    public static int getScreenW() {
        return screenW;
    }
}
