package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.syderix.orange.P.MainActivityP;
import com.syderix.orange.P.MainActivityPImpl;
import com.syderix.orange.V.MainActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.MyDialog1;

/**
 * The hub: a bottom bar of four tabs (home, square, messages, mine) whose fragments are switched
 * by show and hide, and the check for a version the backend no longer accepts.
 */
public class MainActivity extends BaseActivity implements MainActivityV {

    @BindView(R.id.main_tabs)
    RadioGroup tabBar;

    /** The tabs' fragments, in the bar's order; an empty slot shows nothing. */
    private final Fragment[] tabs = new Fragment[4];
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_square, R.id.tab_news, R.id.tab_mine};
    private Fragment current;

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        tabBar.check(R.id.tab_home);
        MainActivityP mainP = new MainActivityPImpl(this);
        mainP.getVersion(this);
    }

    private void showTab(int index) {
        Fragment next = tabs[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (next != null) {
            if (next.isAdded()) {
                transaction.show(next);
            } else {
                transaction.add(R.id.main_content, next);
            }
        }
        transaction.commitAllowingStateLoss();
        current = next;
    }

    //发现新版本
    @Override
    public void dialog() {
        new MyDialog1(this, R.style.dialog, "发现最新版本,是否立即更新", new MyDialog1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
            }
        }).setTitle("提示").show();
    }
}
