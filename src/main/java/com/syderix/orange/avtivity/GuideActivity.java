/*
 * GuideActivityPImpl builds the page views once. The activity wires the start button on the last
 * of them and serves the same list to a plain PagerAdapter, which adds and removes those views as
 * pages come and go.
 */
package com.syderix.orange.avtivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.syderix.orange.P.GuideActivityP;
import com.syderix.orange.P.GuideActivityPImpl;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

import java.util.ArrayList;

/**
 * The launcher: the guide's pages in a pager; the last page's button opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;

    private GuideActivityP guideP;

    @Override
    protected int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        guideP = new GuideActivityPImpl();
        final ArrayList<View> views = guideP.addView(this);
        // Only the last page's guide_start is wired. An empty list from addView would make the
        // index -1, and get would throw.
        views.get(views.size() - 1).findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideP.turnLogin(GuideActivity.this, LoginActivity.class);
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, because instantiateItem returns it, so
                // an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed here so that instantiateItem can add the same view again
                // later; a view can have only one parent.
                container.removeView((View) object);
            }
        });
    }
}
