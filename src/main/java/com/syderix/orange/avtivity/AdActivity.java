/*
 * Ad landing screen. Its button opens the share screen, and the toolbar arrow closes it. It reuses
 * the activity-details title.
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

public class AdActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back ;
    @BindView(R.id.toolbar_title)
    TextView title;

    @Override
    protected int setContentView() {
        return R.layout.ad_squment;
    }

    @Override
    protected void initView() {
        // Unlike the other screens, this uses the RelativeLayout-params variant, so toolbar_bar's
        // parent in ad_squment must be a RelativeLayout.
        setStatusBar(toolbarBar);
        title.setText("活动详情");
    }

    @OnClick({R.id.toolbar_back,R.id.ad_button})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.ad_button:
                // ad_button is bound only through @OnClick, so the layout must contain that id or
                // binding fails.
                Intent intent = new Intent(this,ShareActivity.class);
                startActivity(intent);
                break;
                default:break;

        }
    }
}
