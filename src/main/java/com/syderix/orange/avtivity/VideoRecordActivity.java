/*
 * Records a short video from the front camera with live face-beauty filters, using the Qiniu
 * short-video recorder. initView requests permissions, reads the launch extra and prepares the
 * recorder on a GL surface. The seek bars change fields of one shared beauty setting, and each
 * change is pushed back to the recorder. Tapping shoot begins a section and starts a background
 * thread that fills the progress bar. The recorder callbacks clear isRecording, and on completion
 * they join the sections and flip isStart, so the next tap opens the preview screen with the file
 * path. Lifecycle methods pause, resume and destroy the recorder.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.view.MovieRecorderView;

import java.io.File;
import java.math.BigDecimal;

/**
 * Serves as the recorder's state listener, as its save listener and as the change listener of all
 * four seek bars.
 */
public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener, SeekBar.OnSeekBarChangeListener {
    PLCameraSetting cameraSetting;
    PLMicrophoneSetting microphoneSetting;
    GLSurfaceView mSectionProgressBar;
    PLShortVideoEditor mShortVideoEditor;
    @BindView(R.id.movieRecorderView)
    MovieRecorderView mRecorderView;
    @BindView(R.id.shoot_button)
    Button mShootBtn;
    @BindView(R.id.record_progressbar_pb)
    ProgressBar mProgressBar;
    TextView t1, t2, t3, t4;
    @BindView(R.id.beauty_rate_tv)
    TextView beaut_tv;
    @BindView(R.id.mopi_rate_tv)
    TextView mopi_tv;
    @BindView(R.id.baohe_rate_tv)
    TextView baohe_tv;
    @BindView(R.id.fennen_rate_tv)
    TextView fennen_tv;
    @BindView(R.id.beauty_rate_sb)
    SeekBar beaut_sb;
    @BindView(R.id.mopi_rate_sb)
    SeekBar mopi_sb;
    @BindView(R.id.baohe_rate_sb)
    SeekBar baohe_sb;
    @BindView(R.id.fennen_rate_sb)
    SeekBar fennen_sb;
    /**
     * A directory on external storage that is the recorder's cache and holds record.mp4, the
     * output file that the shoot button checks and then forwards to the preview screen.
     */
    String video = Environment.getExternalStorageDirectory() + "/a_sdcard/";
    PLFaceBeautySetting faceBeautySetting;
    Boolean isReady = false;
    /**
     * Created when the activity is constructed, so initcame can register the listener on it;
     * onDestroy sets it to null.
     */
    PLShortVideoRecorder mShortVideoRecorder = new PLShortVideoRecorder();
    /**
     * Launch mode taken from the intent extra: "1" makes back open MainActivity, "2" marks the
     * preview as a re-upload, and any other value leaves "0".
     */
    private String reUpVideo = "0";

    @Override
    protected int setContentView() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        // The permission result arrives later in onRequestPermissionsResult; the recorder is
        // prepared right after this call, whatever the outcome.
        isPermissionOK();
        initcame();
        String intent_up_new_video = getIntent().getStringExtra("intent_up_new_video");
        // An empty or missing extra, or the literal text "null", leaves reUpVideo at "0"; only an
        // exact "1" or "2" changes it.
        if (!TextUtils.isEmpty(intent_up_new_video)) {
            if (!intent_up_new_video.equals("null")) {
                if (intent_up_new_video.equals("2")) {
                    reUpVideo = "2";
                }
                if (intent_up_new_video.equals("1")) {
                    reUpVideo = "1";
                }
            }
        }
    }

    private void isPermissionOK() {
        // Request code 123 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Only the first result, the camera, is checked; an empty result array also shows
                // the warning.
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, "需要允许录音和摄像头权限来录制视频", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Sets listeners on the seek bars and the recorder, then builds the camera, encoder,
     * face-beauty and record settings and passes them all to prepare; the seek bar fields must
     * already be bound before this runs.
     */
    private void initcame() {
        System.out.println("mShortVideoRecorder:=111" + mShortVideoRecorder);
        beaut_sb.setOnSeekBarChangeListener(this);
        mopi_sb.setOnSeekBarChangeListener(this);
        baohe_sb.setOnSeekBarChangeListener(this);
        fennen_sb.setOnSeekBarChangeListener(this);
        // This GL surface is the preview target passed to prepare.
        mSectionProgressBar = (GLSurfaceView) findViewById(R.id.record_progressbar);
        mShortVideoRecorder.setRecordStateListener(this);
        cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P);
        microphoneSetting = new PLMicrophoneSetting();

        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_2);
        // 5 * 1024 * 1000 = 5,120,000.
        videoEncodeSetting.setEncodingBitrate(5 * 1024 * 1000);
        videoEncodeSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.QUALITY_PRIORITY);
        videoEncodeSetting.setEncodingFps(25);
        videoEncodeSetting.setHWCodecEnabled(true);

        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        // Starting filter values; the seek bar handlers later overwrite single fields of this same
        // object and send it again.
        faceBeautySetting = new PLFaceBeautySetting(0.5f, 0.5f, 0.5f);
        faceBeautySetting.setBeautyLevel(0.5f);
        faceBeautySetting.setEnable(true);
        PLRecordSetting recordSetting = new PLRecordSetting();
        // 1000 * 5 = 5000; the progress thread runs separately from this limit, with 40 ticks of
        // 100 ms.
        recordSetting.setMaxRecordDuration(1000 * 5);
        recordSetting.setVideoCacheDir(video);
        // The output path; onClick checks and forwards this same string, so both must stay in
        // sync.
        recordSetting.setVideoFilepath(video + "record.mp4");
        recordSetting.setDisplayMode(PLDisplayMode.FULL);
        mShortVideoRecorder.prepare(mSectionProgressBar, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
    }

    @OnClick({R.id.shoot_button, R.id.video_record_back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.video_record_back:
                // With reUpVideo "1", back opens MainActivity instead of finishing; onKeyDown
                // applies the same rule to the hardware key.
                if (reUpVideo.equals("1")) {
                    startActivity(new Intent(this, MainActivity.class));
                } else
                    finishA();
                break;
            case R.id.shoot_button:
                //拍摄
                if (isStart) {
                    // A tap while a section is running is ignored; onRecordStopped or
                    // onRecordCompleted clear the flag.
                    if (isRecording) {
                        break;
                    }
                    isRecording = true;
                    File sampleDir = new File(video + "record.mp4");
                    // If an earlier output file exists, the last recorded section is dropped
                    // before a new one begins.
                    if (sampleDir.exists()) {
                        // 删除上一段
                        mShortVideoRecorder.deleteLastSection();
                    }
                    if (!mShortVideoRecorder.beginSection()) {
                        // Not started, e.g. the camera is not ready yet, so a later tap may try again.
                        isRecording = false;
                    }
                    // Animates the progress bar from elapsed ticks on a background thread, not
                    // from the durations the recorder reports.
                    seekBar();

                } else {
                    Intent intent = new Intent(this, VideoRecordSuccess.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("text", (video + "record.mp4"));
                    // re_load_video is "1" only when the activity was launched with "2"; otherwise
                    // it is "0".
                    if (reUpVideo.equals("2")) {
                        bundle1.putString("re_load_video", "1");
                    } else {
                        bundle1.putString("re_load_video", "0");

                    }
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
                break;
        }
    }

    private boolean isFinish = true;

    @Override
    public void onResume() {
        super.onResume();
        // Brings back the recorder that onPause paused.
        mShortVideoRecorder.resume();
        isFinish = true;

    }

    private boolean success = false;
    private boolean isStart = true;
    private boolean isRecording = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFinish = false;
        success = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mShortVideoRecorder.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraSetting = null;
        // destroy must run while the reference is still set; afterwards the field is null.
        mShortVideoRecorder.destroy();
        mShortVideoRecorder = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.beauty_rate_sb:
                LocalStorage.set("beauty_rate_sb", progress);
                beaut_tv.setText(progress + "");
                // Scaled by 0.7 and rounded half-up to two decimals: a progress of 33 gives 0.33 *
                // 0.7 = 0.231, which becomes 0.23.
                float beaut_level = (progress / 100f) * 0.7f;
                System.out.println("beaut_level:=" + beaut_level);
                BigDecimal b = new BigDecimal(beaut_level);
                beaut_level = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                System.out.println("beaut_level:=" + beaut_level);
                faceBeautySetting.setWhiten(beaut_level);

                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.mopi_rate_sb:
                LocalStorage.set("mopi_rate_sb", progress);

                mopi_tv.setText(progress + "");
                // Maps progress straight to a fraction: 50 gives 0.5.
                float mopi_level = (progress / 100f) * 1f;
                faceBeautySetting.setBeautyLevel(mopi_level);
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.baohe_rate_sb:
                LocalStorage.set("baohe_rate_sb", progress);

                baohe_tv.setText(progress + "");
                // Scaled by 0.6 and rounded like the whiten value: 45 gives 0.27.
                float baohe_level = (progress / 100f) * 0.6f;
                BigDecimal b1 = new BigDecimal(baohe_level);
                baohe_level = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                faceBeautySetting.setRedden(baohe_level);
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.fennen_rate_sb:
                // The key is "fennen_rate_tv"; any reader of this value needs that exact key.
                LocalStorage.set("fennen_rate_tv", progress);
                fennen_tv.setText(progress + "");
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onReady() {


    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onDurationTooShort() {
        com.syderix.orange.utils.Toast.show(this, "录制时间太短");
    }

    @Override
    public void onRecordStarted() {
        isStart = true;
    }

    @Override
    public void onRecordStopped() {
        // A section also stops when the screen pauses, so the shoot button works again on return.
        isRecording = false;
    }

    @Override
    public void onSectionIncreased(long duration, long totalDuration, int sectionCount) {


    }

    @Override
    public void onSectionDecreased(long duration, long totalDuration, int sectionCount) {

    }

    @Override
    public void onRecordCompleted() {
        // Joins all sections into the output file; because this activity is the save listener, the
        // result comes back through onSaveVideoSuccess, onSaveVideoFailed or onSaveVideoCanceled.
        mShortVideoRecorder.concatSections(this);
        // From here on, a tap on shoot opens the preview screen.
        isStart = false;
        isRecording = false;
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        System.out.println("onDestroy:=onSaveVideoSuccess");
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        System.out.println("onDestroy:=onSaveVideoFailed" + errorCode);
        // The failure toast shows only while the stored flag is not "1"; setting the flag keeps
        // later failures silent until that key changes.
        if (!LocalStorage.get("onSaveVideoFailed").toString().equals("1")) {
            LocalStorage.set("onSaveVideoFailed", 1);
            com.syderix.orange.utils.Toast.show(this, "视频保存失败");
        }

    }

    @Override
    public void onSaveVideoCanceled() {
        System.out.println("onDestroy:=onSaveVideoCanceled");
    }

    @Override
    public void onProgressUpdate(float percentage) {

    }

    private int[] randData = new int[100];
    private int index = 0;
    private int mProgressStatus = 0;

    /**
     * Raises index through doWork on a new thread and posts messages to a handler made here, so
     * handleMessage runs on the thread that called this method, which is the UI thread when it is
     * called from onClick.
     */
    private void seekBar() {
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0x111) {
                    mProgressStatus = index;
                    // Maps index 0..80 onto 0..100 by multiplying by 1.25: index 40 gives 50.
                    double ss = mProgressStatus * 1.25;
                    int aa = (int) ss;
                    mProgressBar.setProgress(aa);
                } else if (msg.what == 0x110) {
                    mShootBtn.setText("预览");
                    // The button text changes to show that the next step is the preview.
                }
            }
        };
        // index is a field shared with doWork and is not reset in this class, so a later call
        // continues from the earlier value.
        new Thread() {
            public void run() {
                super.run();
                //如果当前获得的进度不够80，则循环
                while (index < 80) {
                    //线程睡眠一段时间
                    doWork();
                    //发送一个消息，让handler更新主线程的UI
                    Message msg = new Message();
                    msg.what = 0x111;
                    mHandler.sendMessage(msg);
                }
                //一旦进度达到80，就发送一个消息给handler，提示完成
                if (index >= 80) {
                    Message msg = new Message();
                    msg.what = 0x110;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Adds 2 to index; while index is at most 80, it stores a random value and sleeps 100 ms, so
     * 40 steps take about 4 seconds.
     */
    private int doWork() {
        index += 2;
        if (index <= 80) {
            // Here index - 1 stays within 1..79, inside the 100-slot array.
            randData[index - 1] = (int) (Math.random() * 100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println("");
        return index;
    }

    //监听点击键盘上的按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int key = event.getKeyCode();
        if (key == KeyEvent.KEYCODE_BACK) {// 回退
            if (reUpVideo.equals("1")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finishA();
            }

        }
        // The event still goes to the superclass after the custom handling.
        return super.onKeyDown(keyCode, event);
    }
}
