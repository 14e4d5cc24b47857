/*
 * Static About Us screen. It sets the yellow bar over the status area, titles the toolbar, and
 * closes when the back arrow is tapped.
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

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back ;
    @BindView(R.id.toolbar_title)
    TextView title ;
    @Override
    protected int setContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // setStatusBarL casts to LinearLayout params, so this layout must place toolbar_bar inside
        // a LinearLayout.
        setStatusBarL(toolbarBar);
        title.setText("关于我们");
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_back:
                // Calls plain finish(), which skips the base class's 500 ms debounce and exit
                // animation. The hardware back key still goes through the base onKeyDown.
                finish();
                break;
            default:
                break;
        }
    }
}
