/*
 * Shows a fixed screen with a toolbar. initView styles the status bar around the toolbar and sets
 * the title, and the back icon closes the activity.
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

public class VideoShowActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void initView() {
        // Passes the toolbar layout to the base class's status-bar setup before the title is set.
        setStatusBarL(toolbarBar);
        title.setText("视频");
    }
}
