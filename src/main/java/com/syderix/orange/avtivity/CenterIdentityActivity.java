/*
 * Education-verification entry screen: it uses the activity_edu_id layout titled "学历认证" (education
 * verification). Tapping its main area opens ZhiMaActivity, and the toolbar back button finishes
 * the screen.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class CenterIdentityActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to BaseActivity's onCreate.
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.toolbar_back, R.id.activity_center_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.activity_center_lay:
                startActivity(new Intent(this, ZhiMaActivity.class));
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_edu_id;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("学历认证");
    }
}
