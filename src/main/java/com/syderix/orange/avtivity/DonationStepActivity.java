/*
 * Shows the step-donation screen: setContentView supplies its layout and initView pads the toolbar
 * for the status bar and sets the title 捐步 (donate steps), while the toolbar back arrow closes the
 * screen.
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

public class DonationStepActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @Override
    protected int setContentView() {
        return R.layout.activity_doantion_step;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("捐步");
    }


    /**
     * The switch covers only toolbar_back, the one id bound here; any other id reaches default and
     * does nothing.
     */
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
}
