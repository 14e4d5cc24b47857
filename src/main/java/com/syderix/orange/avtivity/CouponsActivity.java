/*
 * The activity wires a two-page pager to two tab labels and keeps them in step both ways. A tab
 * tap moves the pager with setCurrentItem. Every page change, from a tap or a swipe, recolors the
 * tabs through markTab. Both fragments are made once, with the activity, and the pager gets them
 * by index.
 */
package com.syderix.orange.avtivity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.fragments.CouponsLeftFragment;
import com.syderix.orange.fragments.CouponsRightFragment;
import com.syderix.orange.im.R;

/**
 * 优惠券: two tabs over a pager, CouponsLeftFragment and CouponsRightFragment, which load their
 * own lists. Started by WalletActivity with no extras.
 */
public class CouponsActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.s3_coupons_tab_left)
    TextView tabLeft;
    @BindView(R.id.s3_coupons_tab_right)
    TextView tabRight;
    @BindView(R.id.s3_coupons_pager)
    ViewPager pager;

    /**
     * The array order is the tab order: index 0 is the left tab and index 1 the right. getItem
     * returns these same instances, and FragmentPagerAdapter asks for a position only when it
     * holds no fragment for it yet.
     */
    private final Fragment[] pages = {new CouponsLeftFragment(), new CouponsRightFragment()};

    @Override
    protected int setContentView() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("优惠券");
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This also runs for tab taps, since setCurrentItem to a different page ends in
                // onPageSelected.
                markTab(position);
            }
        });
        // The listener fires only when the page changes, so the first tab, at start page 0, is
        // colored here by hand.
        markTab(0);
    }

    private void markTab(int position) {
        // Exactly one tab gets the highlight color for position 0 or 1; any other position would
        // leave both tabs grey.
        tabLeft.setTextColor(Color.parseColor(position == 0 ? "#e08a00" : "#666666"));
        tabRight.setTextColor(Color.parseColor(position == 1 ? "#e08a00" : "#666666"));
    }

    @OnClick({R.id.toolbar_back, R.id.s3_coupons_tab_left, R.id.s3_coupons_tab_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.s3_coupons_tab_left:
                pager.setCurrentItem(0);
                break;
            case R.id.s3_coupons_tab_right:
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
