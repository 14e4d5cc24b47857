/*
 * Shows a web page in an embedded WebView whose address is cached in LocalStorage under
 * web_game_001. initView configures the WebView, loads the cached address at once and then calls
 * getData, which fetches the current address from the server and stores it. The fetched address is
 * loaded right away only when nothing was cached, so a changed address otherwise takes effect on
 * the next visit. Back, from the toolbar or the hardware key, reloads the WebView and closes the
 * screen.
 */
package com.syderix.orange.avtivity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的游戏
 */

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.wv_detail)
    WebView wvDetail;

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Any exception from the WebView is swallowed so that finish below always runs.
                try {
                    wvDetail.reload();
                } catch (Exception e) {
                }
                finish();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("我的游戏");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设备屏幕长亮
        WebSettings setting = wvDetail.getSettings();

        // JavaScript, DOM storage and database storage are enabled for the page, while file
        // access, including access from file URLs, stays off.
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);// 设置不允许访问文件数据
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDisplayZoomControls(true);
        setting.setSupportZoom(true); // 支持缩放
        setting.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        setting.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        setting.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        setting.setDatabaseEnabled(true);// 开启 database storage API 功能
        setting.setDefaultFontSize(15);
        setting.setSupportMultipleWindows(true);
        setting.setPluginState(WebSettings.PluginState.ON);

        //视频播放
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setMediaPlaybackRequiresUserGesture(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        // A private app directory named cache is used as the application-cache location.
        String cacheDir = this.getDir("cache", Context.MODE_PRIVATE).getPath();// 设置缓存路径
        setting.setAppCacheEnabled(true); // 应用可以有缓存
        setting.setAppCachePath(cacheDir); // 设置 Application Caches 缓存目录

        // Loads the address cached on an earlier visit; getData below fetches the current one.
        String mSize = LocalStorage.get("web_game_001").toString();
        System.out.println("mSize:=" + mSize);
        wvDetail.loadUrl(mSize);

        getData();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press is handled, so a held key that repeats does not
        // run this again. The WebView is reloaded and destroyed before the screen finishes, and
        // the event is still passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // 按下的如果是BACK，同时没有重复
            try {
                wvDetail.reload();
                wvDetail.destroy();
            } catch (Exception e) {
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code 1 tags this call; the URL is fixed, while the header pair comes from
     * LocalStorage.
     */
    public void getData() {
        Request<String> request = NoHttp.createStringRequest("http://203.0.113.10/g", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                try {
                    JSONObject json = new JSONObject(new String(response.get()).trim());
                    String mSize = json.getJSONObject("data").optString("data");

                    // Compares against the value cached before this response. If it was empty, the
                    // new address is loaded now; otherwise the page from the cache stays and the
                    // new address is only saved for next time.
                    if (LocalStorage.get("web_game_001").toString().equals("")) {
                        wvDetail.loadUrl(mSize);
                    }
                    LocalStorage.set("web_game_001", mSize);

                    System.out.println("mSize:=" + mSize);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }
}
