/*
 * Hosts a one-page ViewPager holding a single HomePageFragment_right, and keeps a Baidu location
 * client running while the activity lives. Each fix is written to the static pt and to
 * MainActivity.pt. The add button opens a popup with three rows; a row writes "select_sex" to
 * LocalStorage, resets the fragment's page and load fields and calls its getLazy() to reload. The
 * lifecycle methods pair Umeng page tracking in onResume and onPause, stop location updates in
 * onDestroy, and re-request a set of permissions after a permission result.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.entity.Tab;
import com.syderix.orange.fragments.HomePageFragment_right;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.view.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RecentlyActivity extends BaseActivity implements BDLocationListener {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    /**
     * Filled in initView before setAdapter, because MyAdapter reads this list for both getItem and
     * getCount.
     */
    private List<Fragment> fragments;
    @BindView(R.id.activity_view_page_recently)
    ViewPager viewPager;
    @BindView(R.id.activity_recently_btnAdd)
    Button mAdd;
    private FragmentTabHost mTabhost;
    MyAdapter my;
    private LayoutInflater mInflater;
    private int index = 0;
    private List<Tab> mTabs = new ArrayList<Tab>();
    /**
     * The same instance is both the pager's page and the target of the popup handlers, so a filter
     * change reloads the fragment on screen.
     */
    private HomePageFragment_right homePageFragment_right = new HomePageFragment_right();
    /**
     * Created on each add-button press by setMyPop().
     */
    IvListenerSelectSex1 listener;

    LocationClient mLocClient;

    @Override
    protected int setContentView() {
        return R.layout.activity_recently;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        fragments = new ArrayList<>();
        fragments.add(homePageFragment_right);
        my = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(my);

        // This activity is the registered listener, so every fix arrives in onReceiveLocation.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        // "bd09ll" asks for latitude and longitude in Baidu's BD-09 coordinate system, so pt is in
        // those coordinates.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms requests a fix about once a second until onDestroy stops the
        // client.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);//需要地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();
        System.out.println("bdLocation1:="+bdLocation1);
    }

    public BDLocation bdLocation1 = new BDLocation();

    private void setMyPop() {
        listener = new IvListenerSelectSex1(mAdd, RecentlyActivity.this);
        mAdd.setOnClickListener(listener);
    }

    /**
     * Static and shared; it stays null until the first fix arrives.
     */
    public static LatLng pt = null;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null callback is ignored, so the last known point is kept.
        if (bdLocation != null) {
            pt = MainActivity.pt = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()); // the embedded fragment reads MainActivity.pt
        }
    }

    /**
     * Click handler that rebuilds and shows the filter popup under the given button. sexFilter
     * starts at 0, which matches none of the title branches in initPop, so the first text view
     * keeps the text from its layout.
     */
    class IvListenerSelectSex1 implements View.OnClickListener {

        private Button iv;
        private PopupWindow pw;
        private Subscriber subscriber;
        private Context context;
        private int sexFilter;

        public IvListenerSelectSex1(Button iv, Context context) {
            this.iv = iv;
            this.context = context;
        }

        public void setSexFilter(int sexFilter) {
            this.sexFilter = sexFilter;
        }

        @Override
        public void onClick(View v) {
            initPop();
            pw.showAsDropDown(iv);
        }

        /**
         * A new PopupWindow is inflated on every click; no earlier instance is reused.
         */
        private void initPop() {
            View v = LayoutInflater.from(context).inflate(R.layout.item_more_pop1, null);
            pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable set for setOutsideTouchable to dismiss it on
            // a tap outside.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            RelativeLayout r = (RelativeLayout) v.findViewById(R.id.edit_data_lay_title);
            RelativeLayout r1 = (RelativeLayout) v.findViewById(R.id.edit_data_lay_center);
            RelativeLayout r2 = (RelativeLayout) v.findViewById(R.id.edit_data_lay_bottom);
            TextView t = (TextView) v.findViewById(R.id.item_more_pop_black1);
            TextView t1 = (TextView) v.findViewById(R.id.item_more_pop_all);
            TextView t2 = (TextView) v.findViewById(R.id.item_more_pop_report1);

            // Colors the row matching the stored "select_sex": "man" highlights t, "0" highlights
            // t1 and "woman" highlights t2. Any other stored value leaves the layout's own colors.
            if (LocalStorage.get("select_sex").toString().equals("man")) {
                t.setTextColor(context.getResources().getColor(R.color.orange));
                t1.setTextColor(context.getResources().getColor(R.color.gray));
                t2.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("select_sex").toString().equals("0")) {
                t.setTextColor(context.getResources().getColor(R.color.gray));
                t1.setTextColor(context.getResources().getColor(R.color.orange));
                t2.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("select_sex").toString().equals("woman")) {
                t.setTextColor(context.getResources().getColor(R.color.gray));
                t1.setTextColor(context.getResources().getColor(R.color.gray));
                t2.setTextColor(context.getResources().getColor(R.color.orange));
            }

            if (1 == sexFilter) {
                t.setText("筛选");
            } else if (2 == sexFilter) {
                t.setText("男");
            } else if (3 == sexFilter) {
                t.setText("女");
            }
            // Each handler sets page 0 and load 1 before calling getLazy(), so the fragment
            // reloads from its first page with the new filter, and then it closes the popup.
            r1.setOnClickListener(view -> {
                LocalStorage.set("select_sex", "man");
                homePageFragment_right.page = 0;
                homePageFragment_right.load = 1;
                homePageFragment_right.getLazy();
                pw.dismiss();
            });
            r.setOnClickListener(view -> {
                homePageFragment_right.page = 0;
                homePageFragment_right.load = 1;
                homePageFragment_right.getLazy();
                LocalStorage.set("select_sex", "0");
                pw.dismiss();
            });
            r2.setOnClickListener(view -> {
                homePageFragment_right.page = 0;
                homePageFragment_right.load = 1;
                homePageFragment_right.getLazy();
                LocalStorage.set("select_sex", "woman");
                pw.dismiss();
            });
        }
    }

    /**
     * Handles the back button and the add button for the activity.
     */
    @OnClick({R.id.toolbar_back, R.id.activity_recently_btnAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.activity_recently_btnAdd:
                // setMyPop() replaces the button's ButterKnife listener with IvListenerSelectSex1,
                // so this branch runs only on the first tap. Later taps go straight to the popup
                // listener.
                setMyPop();
                listener.onClick(view);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }

        // On API 23 and up, every result except request code 123 triggers a new request using 123,
        // so the answer to that request does not start another one.
        if (Build.VERSION.SDK_INT >= 23 && requestCode != 123) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end and pause calls mirror the start and resume calls in onResume, so Umeng can
        // measure time on this screen.
        MobclickAgent.onPageEnd("RecentlyActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecentlyActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before super.onDestroy() so no further fixes are
        // delivered to a destroyed activity.
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * One page per entry in fragments; with the single fragment added in initView, the pager has
     * exactly one page.
     */
    private class MyAdapter extends FragmentPagerAdapter {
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
