package com.syderix.orange.avtivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.Utils;

/**
 * Video verification ("视频认证"), opened from the mine tab when the video check has not passed:
 * shows the state of the check and leads to the recording screen (through
 * Utils.startVideoVerification, which asks for the camera first), to a try-out recorder with the
 * beauty sliders and to the sample page.
 */
public class VideoActivity extends BaseActivity {
    /** Utils.requestion's request code. */
    private static final int REQUEST_VIDEO_PERMISSIONS = 123;

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.s6_video_state)
    TextView state;

    @Override
    protected int setContentView() {
        return R.layout.s6_activity_video;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("视频认证");
        // is_video_verify as log in stores it: 1 passed, -3 waiting for review
        String verify = LocalStorage.get("is_video_verify").toString();
        if ("1".equals(verify)) {
            state.setText("已通过视频认证");
        } else if ("-3".equals(verify)) {
            state.setText("视频审核中");
        } else {
            state.setText("未认证");
        }
    }

    @OnClick({R.id.toolbar_back, R.id.s6_video_record, R.id.s6_video_try, R.id.s6_video_sample})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finishA();
                break;
            case R.id.s6_video_record:// 开始录制
                Utils.startVideoVerification(this);
                break;
            case R.id.s6_video_try:// 美颜试拍
                startActivity(new Intent(this, ShootingActivity.class));
                break;
            case R.id.s6_video_sample:// 查看示例
                startActivity(new Intent(this, VideoShowActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_VIDEO_PERMISSIONS) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                toast("需要允许录音和摄像头权限来录制视频");
                return;
            }
        }
        Utils.startVideoVerification(this);
    }
}
