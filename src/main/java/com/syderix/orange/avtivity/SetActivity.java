/*
 * Routes each row click by view id in onClick. Cache clearing runs between showDialog and
 * closeDialog and reports through the SetActivityV methods showSuccess and showFailed. Log-out is
 * confirmed in a MyDialog1 first. logOut then blanks every key in LOGIN_KEYS, logs out of RongIM
 * and restarts the task at LoginActivity.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.V.SetActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.glide.GlideCatchUtil;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;

import io.rong.imkit.RongIM;

/**
 * 设置: rows to the about page, the channel page and feedback; clearing the image cache; logging
 * out. No server call: there is no log-out endpoint, so logging out clears the keys a log-in sets,
 * signs out of the chat and goes back to the login screen.
 */
public class SetActivity extends BaseActivity implements SetActivityV {

    /** The keys LoginActivity.loginSuccess writes that mean "logged in". */
    private static final String[] LOGIN_KEYS = {"header", "headerkey", "login_status", "user_id",
            "rong_token", "password", "profile"};

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.s3_set_cache)
    TextView cache;

    private LoadingDialog mWaitDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("设置");
        // The size GlideCatchUtil reports when the screen opens; only showSuccess changes it
        // afterwards.
        cache.setText(GlideCatchUtil.getInstance().getCacheSize());
        mWaitDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.toolbar_back, R.id.s3_set_about, R.id.s3_set_version, R.id.s3_set_feedback,
            R.id.s3_set_clear_cache, R.id.s3_set_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.s3_set_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.s3_set_version:
                startActivity(new Intent(this, VersionNameActivity.class));
                break;
            case R.id.s3_set_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.s3_set_clear_cache:
                // clearCacheDiskSelf returns its result directly, so the outcome is known before
                // closeDialog runs.
                showDialog();
                if (GlideCatchUtil.getInstance().clearCacheDiskSelf()) {
                    showSuccess();
                } else {
                    showFailed();
                }
                closeDialog();
                break;
            case R.id.s3_set_logout:
                new MyDialog1(this, R.style.dialog, "确定退出登录吗？", new MyDialog1.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // Only confirm logs out; cancel just dismisses the dialog.
                        if (confirm) {
                            logOut();
                        }
                    }
                }).setTitle("提示").show();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        for (String key : LOGIN_KEYS) {
            // Each key is overwritten with an empty string rather than removed.
            LocalStorage.set(key, "");
        }
        RongIM.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the whole back stack, so going back from LoginActivity
        // cannot reach a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** The cache was cleared. */
    @Override
    public void showSuccess() {
        // Sets 0MB directly instead of asking GlideCatchUtil for the size again.
        cache.setText("0MB");
        toast("清理成功");
    }

    @Override
    public void showDialog() {
        mWaitDialog.showDialog();
    }

    @Override
    public void closeDialog() {
        mWaitDialog.closeDialog();
    }

    /** The cache could not be cleared. */
    @Override
    public void showFailed() {
        toast("清理失败");
    }
}
