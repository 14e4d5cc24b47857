/*
 * Shows an activity-rules screen and sends the toolbar back button and the hardware back key
 * through the same exit. When the launching intent carried a non-empty "from_where" extra, the
 * exit only calls finishA. Otherwise it first starts MainActivity and then calls finishA.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class StartAdRuleActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    /**
     * 0 means MainActivity is opened on exit. initView sets it to 1 when the "from_where" extra is
     * non-empty; a missing or empty extra leaves it 0.
     */
    private int is_from_edu = 0;

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (is_from_edu == 0) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finishA();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_start_ad_rule;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);

        title.setText("活动规则");

        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_where"))){
            is_from_edu = 1;
        }

    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_from_edu == 0) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finishA();
            // Returning true consumes the back key, so the default back handling does not also
            // run. Every other key goes to the superclass.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
