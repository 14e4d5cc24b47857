package com.syderix.orange.avtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

/** SKELETON (screens part 6 writes it). */
public class JibuActivity extends BaseActivity {
    LinearLayout movementCalenderLl;
    TextView kmTimeTv;
    TextView totalKmTv;
    TextView stepsTimeTv;
    TextView totalStepsTv;
    TextView supportTv;
    RelativeLayout toolbarBar;
    TextView title;
    ImageView toolbar_back;

    @Override
    protected int setContentView() {
        return R.layout.title_bar;
    }

    @Override
    protected void initView() {
    }

    public void onClick(View view) {
    }
}
