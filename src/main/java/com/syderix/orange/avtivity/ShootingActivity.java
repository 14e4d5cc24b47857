/*
 * Records short front-camera video in sections with live face beautification, and plays the result
 * back for editing. initView wires four sliders and four buttons to the activity itself, which
 * also listens for recorder state and save results, then prepares the recorder only if permissions
 * are granted. The recorder's onReady callback opens the gate that lets the start buttons begin a
 * section; completion joins the sections into the configured file, and the edit button plays that
 * file through a new editor on the same GL surface. Slider moves change one shared
 * PLFaceBeautySetting in place, save the raw progress to LocalStorage and push the setting to the
 * recorder.
 */
package com.syderix.orange.avtivity;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PermissionChecker;

import java.math.BigDecimal;

public class ShootingActivity extends BaseActivity implements PLRecordStateListener, View.OnClickListener, PLVideoSaveListener, SeekBar.OnSeekBarChangeListener {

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
    PLShortVideoEditor mShortVideoEditor;
    PLShortVideoRecorder mShortVideoRecorder;
    PLCameraSetting cameraSetting;
    PLMicrophoneSetting microphoneSetting;
    PLVideoEncodeSetting videoEncodeSetting;
    PLAudioEncodeSetting audioEncodeSetting;
    /**
     * Shared beauty state: initcame replaces this instance before prepare, and onProgressChanged
     * changes whichever instance is current.
     */
    PLFaceBeautySetting faceBeautySetting = new PLFaceBeautySetting((float) 0.5, (float) 0.5, (float) 0.5);
    PLRecordSetting recordSetting;
    GLSurfaceView mSectionProgressBar;
    TextView beginSectionView1;
    TextView beginSectionView2;
    TextView editView;
    TextView endSectionView;
    /**
     * Cache directory and base path for record.mp4 and record_editor.mp4; initcame and the edit
     * button both build their paths from it.
     */
    String video = Environment.getExternalStorageDirectory() + "/a_sdcard/";
    /**
     * Set only by onReady and never set back, so it stays false until the recorder reports it is
     * prepared.
     */
    Boolean isReady = false;
    float levea = (float) 0.1;

    @Override
    protected int setContentView() {
        return R.layout.activity_shooting;
    }

    @Override
    protected void initView() {
        beaut_sb.setOnSeekBarChangeListener(this);
        mopi_sb.setOnSeekBarChangeListener(this);
        baohe_sb.setOnSeekBarChangeListener(this);
        fennen_sb.setOnSeekBarChangeListener(this);

        // This GL surface serves as the camera preview for the recorder and as the playback
        // surface for the editor.
        mSectionProgressBar = (GLSurfaceView) findViewById(R.id.record_progressbar);
        // Created before the permission check, so the lifecycle methods and slider callbacks
        // always have a recorder object to call.
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        beginSectionView1 = (TextView) findViewById(R.id.shooting_1);//开始录制
        beginSectionView2 = (TextView) findViewById(R.id.shooting_2);//开始下段
        endSectionView = (TextView) findViewById(R.id.shooting_3);//结束录制
        editView = (TextView) findViewById(R.id.shooting_4);
        beginSectionView1.setOnClickListener(this);
        beginSectionView2.setOnClickListener(this);
        endSectionView.setOnClickListener(this);
        editView.setOnClickListener(this);
        // Without permissions the recorder is never prepared, so isReady stays false and
        // faceBeautySetting keeps its first values.
        if (isPermissionOK()) {
            initcame();
        }
    }

    private boolean isPermissionOK() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isPermissionOK = true;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !mPermissionChecker.checkPermission()) {
            isPermissionOK = false;
        }
        if (!isPermissionOK) {
            Toast.makeText(ShootingActivity.this,
                    "Some permissions is not approved !!!", Toast.LENGTH_SHORT).show();
        }
        return isPermissionOK;
    }

    private void initcame() {
        // Front camera with a 4:3 preview at the 480p level.
        cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);//前置摄像头
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P);
        microphoneSetting = new PLMicrophoneSetting();//音频设置
        videoEncodeSetting = new PLVideoEncodeSetting(this);//视频编码设置
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1);
        // 1024 * 1000 = 1,024,000 bits per second at 25 frames per second, with video encoded in
        // software while audio uses the hardware encoder.
        videoEncodeSetting.setEncodingBitrate(1024 * 1000);
        videoEncodeSetting.setEncodingFps(25);
        videoEncodeSetting.setHWCodecEnabled(false);//是否硬编
        audioEncodeSetting = new PLAudioEncodeSetting();//音频编码设置
        audioEncodeSetting.setHWCodecEnabled(true);
        // Replaces the field's first instance, so sliders moved after this change the same object
        // handed to prepare.
        faceBeautySetting = new PLFaceBeautySetting((float) 0.5, (float) 0.5, (float) 0.5);//磨皮美白
        faceBeautySetting.setBeautyLevel((float) 0.5);
        faceBeautySetting.setEnable(true);
        recordSetting = new PLRecordSetting();//录制设置
        // 5 * 1000 = 5000 is the longest total recording the recorder is told to allow.
        recordSetting.setMaxRecordDuration(5 * 1000);//最大录制时长
        recordSetting.setVideoCacheDir(video);//缓存路径
        recordSetting.setVideoFilepath(video + "record.mp4");//视频底层路径
        recordSetting.setDisplayMode(PLDisplayMode.FULL);
        // Readiness is reported later through onReady, not by this call returning.
        mShortVideoRecorder.prepare(mSectionProgressBar, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
    }

    @Override
    public void onReady() {
        // Opens the gate checked by both begin-section buttons.
        isReady = true;
    }

    @Override
    public void onError(int errorCode) {
        System.out.println("onError");
    }

    @Override
    public void onDurationTooShort() {
        System.out.println("onDurationTooShort");
    }

    @Override
    public void onRecordStarted() {
        System.out.println("onRecordStarted");
    }

    @Override
    public void onRecordStopped() {
        System.out.println("onRecordStopped");
    }

    @Override
    public void onSectionIncreased(long l, long l1, int i) {
        System.out.println("onSectionIncreased");
    }

    @Override
    public void onSectionDecreased(long l, long l1, int i) {
        System.out.println("onSectionDecreased");
    }

    @Override
    public void onRecordCompleted() {
        // Joins the recorded sections into the configured file, reporting to this activity as
        // PLVideoSaveListener; those callbacks are empty, so the outcome shows only in the file
        // itself.
        mShortVideoRecorder.concatSections(this);
        System.out.println("onRecordCompleted");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the recorder in step with the activity's resume, pause and destroy.
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shooting_1:
                // Both begin-section buttons take the same path: each starts a new section, and
                // each is refused with a toast until onReady has run.
                if (isReady) {
                    mShortVideoRecorder.beginSection();
                } else {
                    Toast.makeText(this, "not ready", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shooting_2:
                if (isReady) {
                    mShortVideoRecorder.beginSection();
                } else {
                    Toast.makeText(this, "not ready", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shooting_3:
                // Ending a section is not gated on isReady.
                mShortVideoRecorder.endSection();
                break;
            case R.id.shooting_4:
                // Reads record.mp4 and targets record_editor.mp4 while keeping the source; each
                // tap builds a new editor on the shared surface and starts playback without
                // saving.
                PLVideoEditSetting setting = new PLVideoEditSetting();
                setting.setSourceFilepath(video + "record.mp4");
                setting.setDestFilepath(video + "record_editor.mp4");
                setting.setKeepOriginFile(true);
                mShortVideoEditor = new PLShortVideoEditor(mSectionProgressBar, setting);
                mShortVideoEditor.startPlayback();
                break;
        }
    }

    @Override
    public void onSaveVideoSuccess(String s) {
    }

    @Override
    public void onSaveVideoFailed(int i) {
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    public void onProgressUpdate(float v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each case stores the raw progress under its own key, shows it beside its slider, derives
        // a level and pushes the whole shared setting.
        switch (seekBar.getId()) {
            case R.id.beauty_rate_sb:
                LocalStorage.set("beauty_rate_sb", progress);
                beaut_tv.setText(progress + "");
                // Whitening is capped at 0.7 of the progress fraction and rounded to two decimals.
                // E.g. 50 gives 0.5 * 0.7, about 0.35 as a float; new BigDecimal(float) keeps its
                // exact binary value, so setScale(2, HALF_UP) is what turns it into 0.35.
                float beaut_level = (progress / 100f) * 0.7f;
                System.out.println("beaut_level:=" + beaut_level);
                BigDecimal bd = new BigDecimal(beaut_level);
                beaut_level = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                System.out.println("beaut_level:=" + beaut_level);
                faceBeautySetting.setWhiten(beaut_level);
                // Changes the shared setting object in place and pushes it to the recorder.
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.mopi_rate_sb:
                LocalStorage.set("mopi_rate_sb", progress);
                mopi_tv.setText(progress + "");
                // Smoothing uses the fraction directly without rounding, e.g. 40 gives 0.4.
                float mopi_level = progress / 100f;
                faceBeautySetting.setBeautyLevel(mopi_level);
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.baohe_rate_sb:
                LocalStorage.set("baohe_rate_sb", progress);
                baohe_tv.setText(progress + "");
                // Redness is capped at 0.6 of the fraction and rounded the same way, e.g. 33 gives
                // 0.198, which rounds to 0.2.
                float baohe_level = (progress / 100f) * 0.6f;
                BigDecimal bd1 = new BigDecimal(baohe_level);
                baohe_level = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                faceBeautySetting.setRedden(baohe_level);
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                break;
            case R.id.fennen_rate_sb:
                LocalStorage.set("fennen_rate_tv", progress);
                fennen_tv.setText(progress + "");
                float fennenLevel = progress / 100f;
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
}
