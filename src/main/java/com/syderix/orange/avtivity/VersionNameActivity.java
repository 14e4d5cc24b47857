/*
 * Screen that shows the app's distribution channel, read through StoreUtils, under a toolbar
 * titled 应用渠道; the toolbar back button closes it.
 */
package com.syderix.orange.avtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StoreUtils;

public class VersionNameActivity extends BaseActivity {

    private StoreUtils mStoreUtils;

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.activity_version_name)
    TextView version_name;

    @Override
    protected int setContentView() {
        return R.layout.activity_version_name;
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("应用渠道");
        // StoreUtils is obtained through getInstance using this activity as the context.
        mStoreUtils = StoreUtils.getInstance(VersionNameActivity.this);
        // The channel from getAppChannel is turned into text with toString and shown after the
        // 渠道为： label.
        version_name.setText("渠道为："+mStoreUtils.getAppChannel().toString());


    }
}
