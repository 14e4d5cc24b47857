/*
 * Presenter contract for the guide screen: building the pager's pages and moving on to login.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public interface GuideActivityP {

    //viewpager填页
    ArrayList<View> addView(Context mContext);
    //前往登录
    void turnLogin(Context context, Class<?> classz);
}
