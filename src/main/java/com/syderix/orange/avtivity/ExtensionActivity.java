/*
 * Shows a web page in a WebView under a toolbar titled 好评 (good review). initView starts the load
 * and then configures the settings: JavaScript, DOM and database storage, zoom controls, wide
 * viewport with overview mode, and an app cache in a private directory, with file access off. A
 * WebViewClient keeps link navigation inside this WebView, and the back key steps through page
 * history before the screen closes.
 */
package com.syderix.orange.avtivity;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class ExtensionActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.webView_extension)
    WebView extension;

    @Override
    protected int setContentView() {
        return R.layout.activity_extention;
    }


    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("好评");
        WebSettings wSet = extension.getSettings();
        extension.loadUrl("http://zhushou.360.cn/detail/index/soft_id/3627531");
        wSet.setAllowFileAccess(false);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setDisplayZoomControls(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        wSet.setUseWideViewPort(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDatabaseEnabled(true);//开启 database storage API 功能
        wSet.setJavaScriptEnabled(true);

        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setAllowUniversalAccessFromFileURLs(false);
        wSet.setMediaPlaybackRequiresUserGesture(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        // getDir creates the directory if needed, private to this app, so cached H5 data stays out
        // of shared storage.
        String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
        wSet.setAppCacheEnabled(true);
        wSet.setAppCachePath(cacheDirPath);// H5 api缓存路径
        // Link taps load in this same WebView instead of being handed to an outside browser.
        extension.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the screen only when no history is
        // left. A history step consumes the key; otherwise it still goes on to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && extension.canGoBack()) {
            extension.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            finishA();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar arrow closes the screen at once, without stepping back through page history as
     * the back key does.
     */
    @OnClick(R.id.toolbar_back)
    public void onClick() {
       finishA();
    }
}
