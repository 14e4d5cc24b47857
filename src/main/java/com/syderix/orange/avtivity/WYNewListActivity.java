/*
 * Shows two tabs, each a WYNewListFragment created from a fixed key string, inside a ViewPager
 * that the TabLayout mirrors. initView wires the pager's adapter to the tabs, and back finishes
 * the activity. The adapter caches the two fragments in fields of the activity, so a position
 * asked for again gets the same instance.
 */
package com.syderix.orange.avtivity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.fragments.WYNewListFragment;
import com.syderix.orange.im.R;

public class WYNewListActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.toolbar_sub_title)
    TextView mToolbarSubTitle;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_bar)
    RelativeLayout mToolbarBar;
    @BindView(R.id.toolbar_bar_lay)
    RelativeLayout mToolbarBarLay;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.xtabs)
    TabLayout mTabs;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    /**
     * Created lazily by TabsAdapter.getItem for positions 0 and 1; they are null until then.
     */
    private WYNewListFragment yuleFragment, tiyuFragment;

    @Override
    protected int setContentView() {
        return R.layout.activity_wy_news_list;
    }


    @Override
    protected void initView() {

        setStatusBarL(mToolbarBar);

        mViewpager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // The limit of 4 is larger than the two pages, so both fragments stay alive while the user
        // switches tabs.
        mViewpager.setOffscreenPageLimit(4);
        mTabs.setupWithViewPager(mViewpager);

        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    class TabsAdapter extends FragmentPagerAdapter {


        private TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem and getPageTitle; any other position
            // would get a null fragment and an empty title.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The cached field is returned on any later call for this position, so the key
                    // is applied only the first time.
                    if (yuleFragment == null) {
                        // The key string is passed to the fragment unchanged.
                        yuleFragment = WYNewListFragment.getInstance("BA10TA81wangning");
                        fragment = yuleFragment;
                    } else {
                        fragment = yuleFragment;
                    }
                    break;
                case 1:
                    if (tiyuFragment == null) {
                        tiyuFragment = WYNewListFragment.getInstance("BA8E6OEOwangning");
                        fragment = tiyuFragment;
                    } else {
                        fragment = tiyuFragment;
                    }
                    break;
            }

            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same positions as getItem: 0 is the first fragment, 1 the second.
            String title = "";
            switch (position) {
                case 0:
                    title = "娱乐";
                    break;
                case 1:
                    title = "体育";
                    break;
            }
            return title;
        }
    }


}
