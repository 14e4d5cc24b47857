/*
 * Activity-details screen whose only actions are going back and opening the share screen. The
 * layout supplies all content. The code only sets the status-bar background and the toolbar title,
 * and routes the two clicks.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class ActivityDetialActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.activity_detail_share_tv)
    TextView share_tv;

    @Override
    protected int setContentView() {
        return R.layout.activity_detial;
    }

    @Override
    protected void initView() {
        // The LinearLayout-params variant is used here, so toolbar_bar's parent in activity_detial
        // must be a LinearLayout.
        setStatusBarL(toolbarBar);
        title.setText("活动详情");
    }

    @OnClick({R.id.toolbar_back, R.id.activity_detail_share_tv})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_detail_share_tv:
                // This screen stays on the back stack, so returning from ShareActivity lands back
                // here.
                Intent intent = new Intent();
                intent.setClass(ActivityDetialActivity.this, ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
