/*
 * Shows a fixed rules page. The base activity inflates the layout that setContentView returns,
 * then initView styles the status bar from the toolbar and sets the title. Only the back button is
 * wired, and it finishes the activity.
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

public class PraiseRule extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    @Override
    protected int setContentView() {
        return R.layout.activity_praise_rule;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("点赞规则");
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        // Only toolbar_back is bound to this handler, so any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

}
