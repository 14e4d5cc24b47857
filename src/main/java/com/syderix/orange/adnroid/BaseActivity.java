/*
 * Common base for the app's screens. onCreate locks portrait, inflates the layout id from the
 * subclass, binds views, plays the slide-in animation, warns when offline and then calls initView.
 * HTTP requests started through request are tagged with the activity and cancelled in onDestroy.
 * Analytics pause/resume is reported around each visible period. A static timestamp debounces
 * closing screens through finishA and the back key.
 */
package com.syderix.orange.adnroid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.rest.Request;
import com.syderix.orange.http.CallServer;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Toast;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one timestamp is shared by every screen. A close is ignored if it comes within
     * 500 ms of any earlier close. For example, a finish at t=1000 blocks a back press at 1400
     * (400 ≤ 500) but allows one at 1600.
     */
    protected static long dianJiShiJian = 0L;

    private Context context;

    Unbinder binder;

    //编码获取界面ID
    protected  abstract int setContentView();

    //编码处理自己的业务逻辑
    protected abstract void initView();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        // The layout must be inflated before ButterKnife binds views. initView runs last, so
        // subclasses can use their bound fields there.
        setContentView(setContentView());
        context = this;
        //初始化butterknift
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        //检测网络
        if (!isConnect()){
            // The offline warning does not stop initialization; initView still runs.
            toast("设备无连接，请连接网络");
        }
        initView();
    }

    /**
     * 加入请求队列
     *
     * @param what     标志
     * @param request  请求对象
     * @param callBack 结果回调对象
     */
    public <T> void request(int what, Request<T> request, HttpListener<T> callBack, boolean canCancel, boolean isLoading) {
        // Tagging the request with this activity lets onDestroy cancel everything still queued for
        // it through cancelBySign.
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, what, request, callBack, canCancel, isLoading);
    }

    /**
     * The cast requires the bar's parent to be a RelativeLayout, because layout params come from
     * the parent. The bar's height is set to the system status bar height so it fills the area
     * under it. The change is skipped below KitKat.
     */
    public void setStatusBar(RelativeLayout relativeLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
            int color = Color.parseColor("#ffc31f");
            relativeLayout.setBackgroundColor(color);
            layoutParams.height = getStatusBarHeight();
            relativeLayout.setLayoutParams(layoutParams);
        }
    }
    public void setStatusBarB(RelativeLayout relativeLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
            int color = Color.parseColor("#000000");
            relativeLayout.setBackgroundColor(color);
            layoutParams.height = getStatusBarHeight();
            relativeLayout.setLayoutParams(layoutParams);
        }
    }
    /**
     * Despite the parameter type, these variants cast to LinearLayout params, so the bar's parent
     * must be a LinearLayout. Otherwise the cast throws ClassCastException.
     */
    public void setStatusBarL(RelativeLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
            int color = Color.parseColor("#ffc31f");
            linearLayout.setBackgroundColor(color);
            layoutParams.height = getStatusBarHeight();
            linearLayout.setLayoutParams(layoutParams);
        }
    }
    public void setStatusBarL01(RelativeLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
            int color = Color.parseColor("#000000");
            linearLayout.setBackgroundColor(color);
            layoutParams.height = getStatusBarHeight();
            linearLayout.setLayoutParams(layoutParams);
        }
    }
    public void setStatusBarL02(RelativeLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
            int color = Color.parseColor("#353839");
            linearLayout.setBackgroundColor(color);
            layoutParams.height = getStatusBarHeight();
            linearLayout.setLayoutParams(layoutParams);
        }
    }
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If it is not found, 0 is
        // returned and the bar collapses to zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void toast(){
        Toast.show(context,"网络连接异常，请稍后再试");
    }

    protected void toast(String msg){
        Toast.show(context,msg);
    }

    protected void finishA(){

        if (System.currentTimeMillis() - dianJiShiJian > 500) {
            dianJiShiJian = System.currentTimeMillis();
            ((Activity) context).finish();
            // Plays the reverse of the entry animation for the closing screen.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (System.currentTimeMillis() - dianJiShiJian > 500) {
                dianJiShiJian = System.currentTimeMillis();
                ((Activity) context).finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

            }

            // The back key is always consumed, so a press inside the 500 ms window does nothing at
            // all.
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean isConnect() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        if (networkInfo != null) {  // 注意，这个判断一定要的哦，要不然会出错
            return networkInfo.isAvailable();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {

        if (binder != null) {
            binder.unbind();
        }

        // Cancels requests that are still pending, so their callbacks don't reach a destroyed
        // activity.
        CallServer.getRequestInstance().cancelBySign(this);
        super.onDestroy();
    }

    protected Activity getActivity() {
        return this;
    }

}
