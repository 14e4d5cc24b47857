package com.syderix.orange.avtivity;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

/** SKELETON (screens part 3 writes it). */
public class CouponsActivity extends BaseActivity {
    @Override
    protected int setContentView() {
        return R.layout.title_bar;
    }

    @Override
    protected void initView() {
    }
}
