/*
 * The activity checks the input and hands the work to FindPassWord_RegisterActivityPImpl. That
 * presenter is built with this view, so its results can come back through the view methods:
 * showMessage with a text, and the turn methods. The mode string lei goes unchanged into both
 * presenter calls. The countdown's subscription is kept so onDestroy can stop it.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.functions.Action1;

import com.syderix.orange.P.FindPassWord_RegisterActivityP;
import com.syderix.orange.P.FindPassWord_RegisterActivityPImpl;
import com.syderix.orange.V.FindPassWord_RegisterActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Utils;

/**
 * Register, or find the password: both send an SMS code to the phone and then log in by phone and
 * code. The mode comes from the extra Login_type ("注册" or "找回密码"); without it the screen
 * registers. Only the find-password mode sends action=find_password with the SMS request.
 */
public class FindPassWord_RegisterActivity extends BaseActivity implements FindPassWord_RegisterActivityV {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.register_phone)
    EditText phone;
    @BindView(R.id.register_code)
    EditText code;
    @BindView(R.id.register_get_code)
    Button getCode;

    private FindPassWord_RegisterActivityP registerP;
    private String lei;
    private Subscription countSubscription;

    @Override
    protected int setContentView() {
        return R.layout.activity_find_pwd_register;
    }

    @Override
    protected void initView() {
        // The mode is read once here. The same string is both the title and the mode passed to
        // every presenter call.
        lei = getIntent().getStringExtra("Login_type");
        if (lei == null) {
            lei = "注册";
        }
        title.setText(lei);
        registerP = new FindPassWord_RegisterActivityPImpl(this);
    }

    @OnClick({R.id.tv_back, R.id.register_get_code, R.id.register_submit})
    public void onClick(View view) {
        // Spaces are stripped, so a number typed in groups such as "138 1234 5678" is checked and
        // sent as one run of digits.
        String mobile = phone.getText().toString().replace(" ", "");
        switch (view.getId()) {
            case R.id.tv_back:
                turnLogin();
                break;
            case R.id.register_get_code:
                if (!Utils.isMobile(mobile)) {
                    toast("请正确输入手机号码");
                    return;
                }
                registerP.getSms(this, lei, mobile);
                // The countdown starts as soon as the request is handed off, not when it is
                // answered, so a send that fails still locks the button for 60 seconds.
                countDown();
                break;
            case R.id.register_submit:
                if (!Utils.isMobile(mobile)) {
                    toast("请正确输入手机号码");
                } else if (code.getText().toString().trim().isEmpty()) {
                    toast("请输入验证码");
                } else {
                    // Both checks above must pass first. The code is trimmed again here, so the
                    // value sent is the same one that was tested for emptiness.
                    registerP.regitsterOrFindPwd(this, lei, mobile, "", code.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message; the login's outcome also decides where the user goes next.
     */
    @Override
    public void showMessage(String tag) {
        toast(tag);
        // The outcome is matched by exact message text, so a message that differs by even one
        // character leaves the user on this screen with only the toast.
        if ("登录成功".equals(tag)) {
            turnMain();
        } else if ("注册成功".equals(tag) || "您还未完善资料，快去完善吧".equals(tag)) {
            turnInformation();
        }
    }

    /** The code button waits 60 seconds before it can send again. */
    @Override
    public void countDown() {
        getCode.setEnabled(false);
        // Each value is the number of seconds left. Any value above 0 shows as a label, so 60
        // gives "60s". A value of 0 or below restores the label and enables the button again.
        countSubscription = registerP.countdown(60).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer time) {
                if (time > 0) {
                    getCode.setText(time + "s");
                } else {
                    getCode.setText("获取验证码");
                    getCode.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void turnInformation() {
        startActivity(new Intent(this, InformationForRegister.class));
        finish();
    }

    @Override
    public void turnLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finishA();
    }

    @Override
    public void turnMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The reference is null if the code button was never tapped. Unsubscribing stops later
        // ticks from touching a button on a screen that is gone.
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
