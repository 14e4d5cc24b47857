package com.syderix.orange.adnroid;

import android.app.Application;
import android.content.pm.PackageManager;

import com.syderix.orange.glide.GlideCatchUtil;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyExtensionModule;
import com.syderix.orange.utils.StoreUtils;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

/**
 * The application: holds the backend's base URL and the label arrays that profile values index,
 * and sets up what every screen relies on (LocalStorage, NoHttp, Glide's cache, the chat's
 * extension module, the app channel the manifest names under UMENG_CHANNEL).
 */
public class LocationApplication extends Application {

    /** Base of every backend call; ends in "/". Read from the string resource server_url. */
    public static String URL;
    /** Education labels; a profile's education is an index, 0 is the placeholder. */
    public static String[] education = {"不限", "高中", "大专", "本科", "硕士", "博士"};
    /** Monthly income labels; a profile's income is an index, 0 is the placeholder. */
    public static String[] income = {"不限", "0-2000", "2000-5000", "5000-10000", "10000-20000", "20000以上"};
    public static String pagerName;

    @Override
    public void onCreate() {
        super.onCreate();
        URL = getString(R.string.server_url);
        pagerName = getPackageName();
        LocalStorage.initContext(this);
        NoHttp.initialize(this);
        GlideCatchUtil.init(this);
        RongIM.registerExtensionModule(new MyExtensionModule());
        try {
            StoreUtils.getInstance(this).setAppChannel(getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
