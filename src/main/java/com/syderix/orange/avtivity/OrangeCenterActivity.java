/*
 * Shows the orange center screen and routes its taps: the back icon closes the activity, and two
 * text items each open another activity. initView only calls initClick, so all its behaviour
 * depends on the bound views already being set when it runs.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

public class OrangeCenterActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fragment_mine_sign_my_orange_num)
    TextView mFragmentMineSignMyOrangeNum;
    @BindView(R.id.fragment_mine_chou_ji)
    TextView mFragmentMineChouJi;

    @Override
    protected int setContentView() {
        return R.layout.activity_orange_center;
    }

    @Override
    protected void initView() {
        initClick();
    }


    /**
     * Plain listeners are set directly on the bound views. getActivity supplies the context for
     * each Intent, and no extras are passed to the opened screens.
     */
    private void initClick() {
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFragmentMineSignMyOrangeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GetChengBiActivity.class));
            }
        });

        mFragmentMineChouJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RaffleActivity.class));
            }
        });
    }
}
