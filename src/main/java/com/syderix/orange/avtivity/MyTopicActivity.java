/*
 * Shows a titled screen whose toolbar back button closes it through finishA.
 */
package com.syderix.orange.avtivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

/**
 * describe：我的话题
 */

public class MyTopicActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    @Override
    protected int setContentView() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void initView() {
        // The status bar is set up against the toolbar before the title is filled in.
        setStatusBar(toolbarBar);
        title.setText("我的话题");
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        finishA();
    }
}
