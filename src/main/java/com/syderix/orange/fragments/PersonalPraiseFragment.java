/*
 * A lazily loaded fragment with a toolbar, a row of tab buttons and a two-page ViewPager holding
 * PersonalPraiseFragment1 and PersonalPraiseFragment2. lazyLoad builds the child fragment list and
 * hands it to the pager through MyAdapter. The fragment is also the pager's page listener and
 * recolours the tab buttons as pages scroll, while clicks on the left and right buttons move the
 * pager to page 0 or 1.
 */
package com.syderix.orange.fragments;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.im.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalPraiseFragment extends LazyLoadFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.personal_praise_viewpage)
    ViewPager viewPager;
    @BindView(R.id.personal_praise_buttons)
    LinearLayout tabs;
    private Button tv;
    /**
     * Page chosen by the last tab click: 0 for the left button, 1 for the right. Any other id
     * keeps the previous value.
     */
    private int index = 0;
    /**
     * Index of the tab button highlighted last, kept so onPageScrolled can turn it back to black
     * before colouring the new one.
     */
    private int before = 0;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @Override
    protected int setContentView() {
        return R.layout.fragment_personal_praise;
    }

    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);

        viewPager.setOnPageChangeListener(this);
        // The list must be filled before setAdapter, since MyAdapter reads it for getCount and
        // getItem.
        fragments = new ArrayList<>();
        fragments.add(new PersonalPraiseFragment1());
        fragments.add(new PersonalPraiseFragment2());
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both child fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is handled. A grant needs no action, and a denial or an empty
        // result shows the toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(getActivity(), "需要允许写入权限来存储图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
        // This runs many times during a drag, and i is the page at the left edge. Dragging from
        // page 0 to 1 keeps i at 0 until the pager settles on 1. The tabs layout needs a Button
        // child at each page index.
        tv = (Button) tabs.getChildAt(before);
        tv.setTextColor(Color.BLACK);
        tv = (Button) tabs.getChildAt(i);
        tv.setTextColor(Color.parseColor("#ffc31f"));
        before = i;
    }
    @Override
    public void onPageSelected(int i)
    {

    }
    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
    /**
     * The ViewPager reads this list only through MyAdapter. It is null until lazyLoad runs.
     */
    private List<Fragment> fragments;
    private class MyAdapter extends FragmentPagerAdapter
    {

        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0)
        {
            // Returns the already-built instance instead of creating one, so each page keeps the
            // fragment made in lazyLoad.
            return fragments.get(arg0);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

    }
    @OnClick({R.id.personal_praise_left, R.id.personal_praise_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_praise_left:
                index = 0;
                break;
            case R.id.personal_praise_right:
                index = 1;
                break;
            default:
                break;
        }
        // Animates to the chosen page. The scroll callbacks then move the tab highlight, so clicks
        // need no recolouring of their own.
        viewPager.setCurrentItem(index, true);
    }

}
