/*
 * Top screen of the home tab: it hosts a ViewPager of two child fragments, a sliding LineView
 * indicator under the tabs, a city label and a filter button. lazyLoad fills the option list,
 * measures the 推荐 tab after layout to size the indicator, builds the pager and calls showLocation.
 * showLocation reads the stored city. While none is stored, it retries through a 3-second
 * TimeCount1 whose onFinish calls it again and counts the attempts in get_location. The filter
 * button opens a Diolg over the option list and passes the chosen value to
 * mHomePageFragment_left.genderChange, which refetches that list. Page selection swaps tab colours
 * and visible labels and keeps index equal to the shown page.
 */
package com.syderix.orange.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.avtivity.NewPeopleActivity;
import com.syderix.orange.avtivity.RecentlyActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utils;
import com.syderix.orange.view.LineView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 首页碎片
 */
public class HomePageFragment extends LazyLoadFragment implements ViewPager.OnPageChangeListener {

    /**
     * Assigned in lazyLoad; showLocation reads the stored city through it, so showLocation must
     * only run after lazyLoad.
     */
    StoreUtils mStoreUtils;
    Context context;
    @BindView(R.id.fragment_homepage_line)
    LineView line;
    @BindView(R.id.fragment_homepage_recommend)
    TextView recommend;
    @BindView(R.id.fragment_homepage_nearby)
    TextView nearby;
    @BindView(R.id.fragment_homepage_nearby1)
    TextView nearby1;
    @BindView(R.id.btnAdd)
    Button mAdd;
    @BindView(R.id.fragment_homepage_view_page_f)
    ViewPager viewPager;
    @BindView(R.id.fragment_left_location1)
    TextView location;
    @BindView(R.id.fragment_left_location_des)
    TextView location_des;
    @BindView(R.id.linearLayout_line)
    TextView line_des;
    @BindView(R.id.linearLayout_line12)
    TextView line_des12;
    @BindView(R.id.linearLayout_line13)
    TextView line_des13;
    @BindView(R.id.linearLayout)
    RelativeLayout linearLayout;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    /**
     * Kept as a field as well as in the pager list, so initPop can hand the filter choice straight
     * to this same instance.
     */
    HomePageFragment_left mHomePageFragment_left = new HomePageFragment_left();

    PopupWindow mPopTop;
    private List<Fragment> fragments;
    MyAdapter pagerAdapter;
    /**
     * Right edge of the 推荐 tab in pixels (its width plus its left), measured after layout; it is
     * both the indicator bar width and the distance the bar moves per page.
     */
    private int width;
    /**
     * Option labels handed to Diolg; lazyLoad appends the three genderOptions into it.
     */
    private ArrayList<String> left = new ArrayList<>();
    private String[] genderOptions = {"全部", "男", "女"};
    /**
     * Page that a 推荐 click sends the pager to; onPageSelected keeps it equal to the selected page.
     */
    private int index = 0;
    private static final String TAG = "HomePageFragment";
    /**
     * Last dialog choice as an int, passed back into Diolg on the next open; stays 0 until a
     * numeric value arrives.
     */
    private int select_index;


    @Override
    protected int setContentView() {
        context = getActivity();
        return R.layout.fragment_homepage;
    }


    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);
        // Appended in order 全部, 男, 女, so option 0 is 全部.
        for (int i = 0; i < 3; i++)
            left.add(genderOptions[i]);
        String wo = getActivity().getIntent().getStringExtra("wo");
        this.mStoreUtils = StoreUtils.getInstance(getActivity());
        String wo1 = getTag();
        System.out.println("wwww:=123  " + wo + "wo1:=" + wo1);
        //布局完成后获取推荐标签的宽度并赋值给指示器
        //LineView为自定义的指示器
        recommend.post(() -> {
            // post defers this until after layout, when getWidth is measured; a result of 0 still
            // falls back to a fixed 150-pixel bar at offset 0.
            width = recommend.getWidth() + recommend.getLeft();
            System.out.println("wwww:=  " + width);
            if (width == 0) {
                line.setBmWidth(150);
                line.setLeft(0);
                line.postInvalidate();
                System.out.println("wwww:0=  " + width);
            } else {
                line.setBmWidth(width);
                line.postInvalidate();
                System.out.println("wwww:1=  " + line.getWidth());
            }
        });
        fragments = new ArrayList<>();
        fragments.add(mHomePageFragment_left);
        // 新人 gated by ID verification, with the paid verification panel, one swipe away
        fragments.add(new HomePageFragment_new1());
        // The child manager makes both pages children of this fragment, which is how
        // HomePageFragment_left reaches back here through getParentFragment.
        pagerAdapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any listener already set instead of adding one.
        viewPager.setOnPageChangeListener(this);
        showLocation();

    }


    private void initPop() {
        // Diolg is given the subscriber, so whatever it emits arrives in the lambda below as s.
        Observable.create(subscriber -> new Diolg(getActivity(), left, subscriber, 16, select_index)).subscribe(s -> {
            if (mHomePageFragment_left != null) {
                try {
                    // If s is not numeric, select_index keeps its old value, but genderChange is
                    // still called and rejects the same value on its own.
                    select_index = Integer.valueOf(s.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHomePageFragment_left.genderChange(s.toString());

            }
        });
    }

    private int is_black;

    protected void showLocation() {
        String str_address = mStoreUtils.getAddressCity();
        if (TextUtils.isEmpty(str_address)) {
            // At 0 or 1 finished retries another 3-second wait starts; from 2 on the label instead
            // reports why no city is known.
            if (0 == get_location || 1 == get_location) {
                location.setText("定位中");
                btnGetIdentifyTimeCount.start();
            } else {
                if (Utils.isMobileConnected(getActivity())) {
                    location.setText("定位未打开");
                } else {
                    location.setText("定位无法获取");
                }
            }
        } else {
            // Any name containing 市 loses its last character, so 杭州市 is shown as 杭州.
            if (str_address.contains("市"))
                str_address = str_address.substring(0, str_address.length() - 1);
            location.setText(str_address);
        }
    }

    /**
     * Countdown used only to call showLocation again when it finishes; the per-second ticks do
     * nothing.
     */
    class TimeCount1 extends CountDownTimer {
        private String btnTitle;

        public TimeCount1(long millisInFuture, long countDownInterval, String btnTitle) {
            super(millisInFuture, countDownInterval);
            this.btnTitle = btnTitle;

        }

        @Override
        public void onTick(long millisUntilFinished) {


        }

        /**
         * showLocation runs before the increment, so the retry count goes 0 → 1 → 2. The timer starts
         * three times (about 9 s) before the status text replaces "定位中".
         */
        @Override
        public void onFinish() {
            showLocation();
            get_location++;
        }

    }

    /**
     * Retry counter read by showLocation; it is only ever incremented, so once it passes 1, later
     * showLocation calls with no stored city start no timer.
     */
    int get_location = 0;
    /**
     * 3000 ms with 1000 ms ticks; this single instance is started again by showLocation on each
     * retry.
     */
    private TimeCount1 btnGetIdentifyTimeCount = new TimeCount1(3000, 1000, "获取验证码");

    /**
     * 推荐 sets index, and the shared setCurrentItem call below applies it; 附近 and 新人 open
     * their screens and leave the pager as it is. btnAdd leaves index unchanged and only opens
     * the dialog.
     */
    @OnClick({R.id.fragment_homepage_recommend, R.id.fragment_homepage_nearby, R.id.fragment_homepage_nearby1, R.id.btnAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_homepage_recommend:
                index = 0;
                // These labels are hidden here, but if setCurrentItem below actually changes the
                // page, onPageSelected(0) makes location and location_des visible again.
                location.setVisibility(View.GONE);
                location_des.setVisibility(View.GONE);
                line_des.setVisibility(View.VISIBLE);
                line_des12.setVisibility(View.GONE);
                line_des13.setVisibility(View.GONE);
                break;
            case R.id.fragment_homepage_nearby:
                // 附近 and 新人 open their screens
                startActivity(new Intent(getActivity(), RecentlyActivity.class));
                return;
            case R.id.fragment_homepage_nearby1:
                startActivity(new Intent(getActivity(), NewPeopleActivity.class));
                return;
            case R.id.btnAdd:
                {
                    Log.i("mAdd:=", " 123:=index:=" + index);
                    // The dialog's result is handled asynchronously in initPop's subscriber, not
                    // here.
                    initPop();

                }
                break;
            default:
                break;
        }
        // Also reached after btnAdd, with index unchanged, so the pager is asked for the page it
        // already shows.
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The tab is measured again only when width is exactly 1; any other value, including 0, is
        // used as it stands.
        if (width == 1) {
            recommend.post(() -> {
                width = recommend.getWidth() + recommend.getLeft();
                if (width == 0) {
                    System.out.println("wwww:=12  " + width);
                    line.setBmWidth(150);
                    line.setLeft(0);
                    line.postInvalidate();
                } else {
                    System.out.println("wwww:=1231  " + width);
                    line.setBmWidth(width);
                    line.setLeft(0);
                    line.postInvalidate();
                }
            });
        }
        System.out.println("position:=" + position + "positionOffset:=" + positionOffset);
        // Bar offset is width times the fractional page: width 300, position 0 and offset 0.25
        // give 75, and settling on page 1 gives 300.
        line.setLeft(width * (position + positionOffset));
        line.postInvalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Each branch colours its own tab black01 and the other tabs text_color_video, and shows
        // only the underline label for that page.
        if (position == 0) {
            index = 0;
            Log.i("mAdd:=", " 123:=index:=" + index);
            recommend.setTextColor(getActivity().getResources().getColor(R.color.black01));
            nearby.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            location.setVisibility(View.VISIBLE);
            location_des.setVisibility(View.VISIBLE);
            line_des.setVisibility(View.VISIBLE);
            line_des12.setVisibility(View.GONE);
            line_des13.setVisibility(View.GONE);
            nearby1.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            mAdd.setVisibility(View.VISIBLE);
        } else if (1 == position) {
            index = 1;
            Log.i("mAdd:=", " 0123:=index:=" + index);
            nearby.setTextColor(getActivity().getResources().getColor(R.color.black01));
            recommend.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            location.setVisibility(View.GONE);
            location_des.setVisibility(View.GONE);
            line_des.setVisibility(View.GONE);
            line_des12.setVisibility(View.VISIBLE);
            line_des13.setVisibility(View.GONE);
            nearby1.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            mAdd.setVisibility(View.VISIBLE);
        } else if (2 == position) {
            index = 2;
            Log.i("mAdd:=", " 0123:=index:=" + index);
            nearby1.setTextColor(getActivity().getResources().getColor(R.color.black01));
            nearby.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            recommend.setTextColor(getActivity().getResources().getColor(R.color.text_color_video));
            location.setVisibility(View.GONE);
            location_des.setVisibility(View.GONE);
            line_des.setVisibility(View.GONE);
            line_des12.setVisibility(View.GONE);
            line_des13.setVisibility(View.VISIBLE);
            mAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * getItem returns the existing instances from fragments, so the list must be filled before
     * setAdapter, as lazyLoad does.
     */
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

}
