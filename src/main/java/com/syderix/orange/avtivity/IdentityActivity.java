package com.syderix.orange.avtivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份认证, step 1: the real name, the ID number and the front photo of the ID card (picked on
 * PhotoWallActivity, from="id_pic"). 下一步 leads on to IdentitySecondStopActivity (id_name,
 * id_num, first_pic), which adds the second photo, uploads both (upload, then user/card through
 * IdentityActivityPImpl) and saves the name and number to the profile.
 */
public class IdentityActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.identity_name)
    EditText name;
    @BindView(R.id.identity_num)
    EditText num;
    @BindView(R.id.s1_identity_pic)
    ImageView pic;

    private String firstPic;

    @Override
    protected int setContentView() {
        return R.layout.s1_activity_identity;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("身份认证");
    }

    @OnClick({R.id.toolbar_back, R.id.s1_identity_pic, R.id.identity_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.s1_identity_pic:
                Intent wall = new Intent(this, PhotoWallActivity.class);
                wall.putExtra("from", "id_pic");
                startActivity(wall);
                break;
            case R.id.identity_commit:
                String idName = name.getText().toString().replace(" ", "");
                String idNum = num.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(idName)) {
                    toast("姓名不能为空，请重新填写");
                } else if (!idNum.matches("\\d{17}[\\dXx]")) {
                    toast("身份证号码有误，请重新填写");
                } else if (firstPic == null) {
                    toast("请上传身份证正面照片");
                } else {
                    Intent next = new Intent(this, IdentitySecondStopActivity.class);
                    next.putExtra("id_name", idName);
                    next.putExtra("id_num", idNum);
                    next.putExtra("first_pic", firstPic);
                    startActivity(next);
                    finish();
                }
                break;
        }
    }

    /** PhotoWallActivity's answer: code 100 and the picked paths; the last one is the photo. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<String> paths = intent.getStringArrayListExtra("paths");
        if (intent.getIntExtra("code", -1) == 100 && paths != null && !paths.isEmpty()) {
            firstPic = paths.get(paths.size() - 1);
            Glide.with(this).load(new File(firstPic)).centerCrop().into(pic);
        }
    }
}
