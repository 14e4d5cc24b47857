/*
 * Hosts the tab fragments and starts several services from initView. tabs holds one fragment per
 * tab in TAB_IDS order. initView first swaps in any fragments the FragmentManager restored under
 * the tags tab0 to tab3. After that, checking a radio button maps its id to an index, and showTab
 * hides the other fragments and shows or adds that one. Location fixes about once a second
 * overwrite the static pt and the address keys. The local "countdown" broadcast adds one second
 * while home is the current tab. onDestroy unregisters the receiver and stops location.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.syderix.orange.P.MainActivityP;
import com.syderix.orange.P.MainActivityPImpl;
import com.syderix.orange.V.MainActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.fragments.HomePageFragment;
import com.syderix.orange.fragments.MyFragment;
import com.syderix.orange.fragments.NewsFragment;
import com.syderix.orange.fragments.SquareFragment;
import com.syderix.orange.im.R;
import com.syderix.orange.server.TimerService;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.StoreUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * The hub: a bottom bar of four tabs (home, square, messages, mine) whose fragments are switched
 * by show and hide, and the check for a version the backend no longer accepts. It also holds the
 * device's position for the other screens (pt, the bd_addr_* keys and StoreUtils' address),
 * connects the chat with the token the log-in stored, and counts the seconds spent on the home tab
 * with TimerService's ticks.
 */
public class MainActivity extends BaseActivity implements MainActivityV {

    @BindView(R.id.main_tabs)
    RadioGroup tabBar;

    /** The tabs' fragments, in the bar's order. */
    private final Fragment[] tabs = {new HomePageFragment(), new SquareFragment(), new NewsFragment(), new MyFragment()};
    /**
     * Parallel to tabs: TAB_IDS[i] is the radio button for tabs[i], so both arrays must keep the
     * same order and length.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_square, R.id.tab_news, R.id.tab_mine};
    /**
     * The fragment now shown. It is null until the first showTab, and the countdown receiver
     * checks for that.
     */
    private Fragment current;

    /** The device's last position; null until the first fix. */
    public static LatLng pt;
    /**
     * Static and public; each call to startLocation replaces it with a new client.
     */
    public static LocationClient mLocClient;
    private StoreUtils mStoreUtils;

    private final BroadcastReceiver countdown = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Counts only while the home tab is current and StoreUtils reports the home page as
            // being read. mStoreUtils is set in initView before the receiver is registered, so it
            // is non-null here.
            if (current != null && current == tabs[0] && mStoreUtils.getSumHomePageIsReading()) {
                mStoreUtils.setSumHomePage(mStoreUtils.getSumHomePage() + 1);
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The FragmentManager recreates previously added fragments after a restore. Reusing them
        // by tag stops showTab from adding a second copy over the old one.
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
            }
        }
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids in TAB_IDS are distinct, so at most one index matches.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Called after the listener is set, so this check runs showTab(0) on start.
        tabBar.check(R.id.tab_home);
        MainActivityP mainP = new MainActivityPImpl(this);
        mainP.getVersion(this);
        // Must come before startLocation and the receiver registration, since both write through
        // mStoreUtils.
        mStoreUtils = StoreUtils.getInstance(this);
        startLocation();
        connectChat();
        LocalBroadcastManager.getInstance(this).registerReceiver(countdown, new IntentFilter("countdown"));
        // Started after the receiver is registered, so its ticks have somewhere to go.
        TimerService.actionStart(this);
    }

    private void startLocation() {
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude coordinate system, so pt is in those coordinates.
        option.setCoorType("bd09ll");
        // 1000 ms between fixes; each fix rewrites pt and every address key.
        option.setScanSpan(1000);
        // Needed for getAddrStr, getStreet and the other address fields read in the listener.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                pt = new LatLng(location.getLatitude(), location.getLongitude());
                LocalStorage.set("bd_addr_str", location.getAddrStr());
                LocalStorage.set("bd_addr_street", location.getStreet());
                LocalStorage.set("bd_addr_district", location.getDistrict());
                LocalStorage.set("bd_addr_country", location.getCountry());
                LocalStorage.set("bd_addr_province", location.getProvince());
                mStoreUtils.setAddressProvince(location.getProvince());
                mStoreUtils.setAddressCity(location.getCity());
                mStoreUtils.setAddressDistrict(location.getDistrict());
            }
        });
        mLocClient.start();
    }

    private void connectChat() {
        // The local user card is set before connecting, built from user_id, nickname and avatar in
        // LocalStorage.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(LocalStorage.get("user_id").toString(),
                LocalStorage.get("nickname").toString(), Uri.parse(LocalStorage.get("avatar").toString())));
        // rong_token is written at log-in. Success needs no action here; an error only shows a
        // toast.
        RongIM.connect(LocalStorage.get("rong_token").toString(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                toast("聊天连接失败");
            }
        });
    }

    private void showTab(int index) {
        Fragment next = tabs[index];
        // RadioGroup.check reports a change twice; the tab is already shown the second time.
        if (next == current) {
            return;
        }
        // One transaction hides every other added fragment and shows or adds the target. Fragments
        // therefore keep their state across tab switches instead of being recreated.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != next && tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            // The tag "tab" + index is what initView looks up after a restore.
            transaction.add(R.id.main_content, next, "tab" + index);
        }
        // Lets the switch commit even after the state has been saved; such a switch is not kept if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
        // current is updated before SquareFragment is told whether it is hidden: true for every
        // index except 1.
        current = next;
        ((SquareFragment) tabs[1]).setFragmentVisOrHide(index != 1);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no tick reaches the activity while it is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countdown);
        mLocClient.stop();
        super.onDestroy();
    }

    //发现新版本
    @Override
    public void dialog() {
        new MyDialog1(this, R.style.dialog, "发现最新版本,是否立即更新", new MyDialog1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    // Only confirm opens the app store page for this package name; cancel just
                    // dismisses.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
            }
        }).setTitle("提示").show();
    }
}
