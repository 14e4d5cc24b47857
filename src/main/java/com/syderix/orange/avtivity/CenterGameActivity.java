/*
 * Game-centre screen: it sets the status bar and title, shows a player count, and closes from the
 * toolbar back button.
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

import java.util.Random;

public class CenterGameActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.pai_hang_bang_wan)
    TextView wan;

    @Override
    protected int setContentView() {
        return R.layout.activity_center_game;
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("游戏中心");
        // The player count is generated locally: nextInt(500) gives 0 to 499, so the label shows a
        // random number from 1000 to 1499 on each initView, e.g. "(1234人在玩)", meaning 1234 people
        // playing.
        int medam = new Random().nextInt(500) + 1000;
        wan.setText("(" + medam + "人在玩)");
    }

}
