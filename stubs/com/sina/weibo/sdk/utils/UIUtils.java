// Stand-in for the Sina Weibo SDK's UIUtils (the served weibo SDK has no such class): dp to pixels.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class UIUtils {
    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
