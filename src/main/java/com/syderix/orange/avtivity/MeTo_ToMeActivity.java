/*
 * Shows two tabs whose labels come from the intent extras type_left and type_right. Each tab is
 * backed by a fragment built from the same string in a ViewPager. Tapping a label selects its
 * page. Paging moves an underline in proportion to the scroll offset, and the selected label grows
 * to 18 while the other shrinks to 16.
 */
package com.syderix.orange.avtivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.fragments.MeTo_ToMe_Left;
import com.syderix.orange.fragments.MeTo_ToMe_Right;
import com.syderix.orange.im.R;
import com.syderix.orange.view.LineView;

import java.util.ArrayList;
import java.util.List;

/**
 *   我给的 给我的
 */
public class MeTo_ToMeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.me_to_to_me_line)
    LineView line;
    @BindView(R.id.me_to_to_me_viewpage)
    ViewPager viewPager;
    @BindView(R.id.me_to_left)
    TextView left;
    @BindView(R.id.me_to_right)
    TextView right;
    /**
     * Page chosen by the last label tap: 0 is left, 1 is right.
     */
    private int index = 0;
    /**
     * Underline step in pixels: the left label's width plus its left offset, measured after
     * layout.
     */
    private int w;
    private int[] location;
    private List<Fragment> fragments;
    MyAdapter my;
    private String leftString, rightString;

    @OnClick({R.id.toolbar_back, R.id.me_to_left, R.id.me_to_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
               finishA();
                break;
            case R.id.me_to_left:
                index = 0;
                break;
            case R.id.me_to_right:
                index = 1;
                break;

        }
        // Runs after the switch for every click, the back button included.
        viewPager.setCurrentItem(index);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_me_to__to_me;
    }

    @Override
    protected void initView() {
            setStatusBarL(toolbarBar);
        /**
         * 在initView里面的时候，无法正确得到initView的视图位置，所以在选后执行post函数，这样，实际上是显示之后，重新回调
         */
        location = new int[2];
        rightString = getIntent().getStringExtra("type_right");
        leftString = getIntent().getStringExtra("type_left");
        left.setText(leftString);
        right.setText("  "+rightString);
        View view = findViewById(R.id.me_to_left);
        view.post(() -> {
            // Example: a label 120 px wide that starts at 30 px gives w = 150.
            w = left.getWidth() + left.getLeft();
            line.setBmWidth(w);
            line.setLeft(0);
            line.postInvalidate();
        });

        fragments = new ArrayList<>();
        // Fragment order fixes page order: left is page 0 and right is page 1.
        fragments.add(new MeTo_ToMe_Left().newInstance(leftString));
        fragments.add(new MeTo_ToMe_Right().newInstance(rightString));
        my = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(my);
        viewPager.setOnPageChangeListener(this);
    }


    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with w = 150, halfway from page 0 to page 1 puts the line at 75.
        line.setLeft(w * (position + positionOffset));
        line.postInvalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 also snaps the line back; page 1 relies on the scroll callback.
        if (position == 0) {
            left.setTextSize(18);
            right.setTextSize(16);
            line.setLeft(0);
        } else if (1 == position) {
            right.setTextSize(18);
            left.setTextSize(16);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
