/*
 * Static screen that shows the step-counting rules. The base class takes the layout id from
 * setContentView, and initView colours the status bar area with the toolbar and sets the title.
 * The toolbar back button closes the screen.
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

public class JiBuDescribe extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:// 返回
                JiBuDescribe.this.finish();
                break;
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_ji_bu_describe;
    }
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @Override
    protected void initView() {
            // Passes the toolbar so the status bar area is styled against it before the title text
            // is set.
            setStatusBarL(toolbarBar);
        title.setText("计步规则");
    }

}
