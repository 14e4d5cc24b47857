/*
 * Inflates one guide page per drawable in PAGES and lets the activity move on to the login screen.
 * turnLogin starts the target and then finishes the current activity.
 */
package com.syderix.orange.P;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syderix.orange.im.R;

import java.util.ArrayList;

/**
 * Builds the guide's pages, one picture each; the last page carries the button to the login screen.
 */
public class GuideActivityPImpl implements GuideActivityP {

    /**
     * This array sets the page order; adding an entry adds a page, and the start button moves to
     * the new last page.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    public ArrayList<View> addView(Context mContext) {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < PAGES.length; i++) {
            View page = LayoutInflater.from(mContext).inflate(R.layout.guide_page, null);
            ((ImageView) page.findViewById(R.id.guide_image)).setImageResource(PAGES[i]);
            // Only index PAGES.length - 1 (2 with three pages) shows the start button; the others
            // use GONE, so it takes no space.
            page.findViewById(R.id.guide_start).setVisibility(i == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            views.add(page);
        }
        return views;
    }

    @Override
    public void turnLogin(Context context, Class<?> classz) {
        // context must be an Activity, because the cast on the next line requires it.
        context.startActivity(new Intent(context, classz));
        ((Activity) context).finish();
    }
}
