/*
 * Shows a just-recorded video file for review and submits it for video verification. initView
 * reads the file path and a re-upload flag from the intent extras, starts playback in a texture
 * view, and starts a worker thread that fills the seek bar over about four seconds. Submit takes
 * one of two paths, chosen by the flag. One is the presenter's commit, which is handed this
 * activity as its view. The other is a direct three-step upload in UpLoadNewVideo. A per-day
 * submission count is kept in StoreUtils: is_today resets it when the stored day differs from
 * today, and showSuccess raises it.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.VideoRecordSuccessPImpl;
import com.syderix.orange.V.VideoRecordSuccessV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VideoRecordSuccessV so that initView can pass this activity to
 * VideoRecordSuccessPImpl as its view; the overridden dialog, success and failure methods below
 * are that interface's callbacks.
 */
public class VideoRecordSuccess extends BaseActivity implements  VideoRecordSuccessV{
    @BindView(R.id.myRecorderView)
    VideoView myRecorderView;
    @BindView(R.id.video_start)
    Button videoStart;
    @BindView(R.id.video_submit)
    Button videoSubmit;
    @BindView(R.id.video_back)
    Button videoBack;
    /**
     * Local path of the recorded video, taken from the "text" extra; both the preview and each
     * upload path read it.
     */
    private String file;
    /**
     * Player view that plays the file; play() binds it with findViewById rather than through the
     * binding annotations.
     */
    PLVideoTextureView mVideoView;
    @BindView((R.id.video_success_seek))
    SeekBar mSeekBar;
    private VideoRecordSuccessPImpl successP;
    /**
     * Countdown that locks the start button while it ticks; see TimeCount.
     */
    private TimeCount btnGetIdentifyTimeCount;
    /**
     * Countdown that locks the submit button while it ticks; see TimeCount1.
     */
    private TimeCount1 uploadVideo;
    MediaController mMediaController;
    /**
     * Holds the stored upload day and the daily submission count used by is_today, setNewMsgCount
     * and showSuccess.
     */
    protected StoreUtils mStoreUtils;
    /**
     * Created anew on each submit click and in showDialog; closeDialog checks it for null because
     * it stays unset until one of those runs.
     */
    private LoadingDialog mWaitDialog;
    /**
     * initView overwrites this from the "re_load_video" extra. With "0", submit goes through the
     * presenter; any other value goes through UpLoadNewVideo. A value of "1" also makes back open
     * a fresh recording.
     */
    private String reUpVideo = "0";//0为不用再次传

    @Override
    protected int setContentView() {
        return R.layout.activity_video_record_success;
    }

    @Override
    protected void initView() {
        // The intent must carry extras, since getString is called on this bundle directly.
        Bundle bundle = getIntent().getExtras();
        file = bundle.getString("text");
        reUpVideo = bundle.getString("re_load_video");
        // The bound VideoView gets the same path, but only the texture view in play() is started
        // here.
        myRecorderView.setVideoPath(file);
        successP = new VideoRecordSuccessPImpl(this);
        mStoreUtils = StoreUtils.getInstance(this);

        //视频
        play();
        // Starts the progress thread at once, so the bar fills alongside the first playback.
        seekBar();
    }

    private void play() {
        // Each call sets the path again, and playback begins in onPrepared, so every start click
        // replays the file.
        mVideoView = (PLVideoTextureView) findViewById(R.id.PLVideoTextureView);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setVideoPath(file);
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                // Playback starts only after preparation has finished.
                plMediaPlayer.start();
            }
        });
    }

    /**
     * Daily submission count. setNewMsgCount loads it from storage, and showSuccess increments it
     * and saves it back.
     */
    int count = 0;

    @OnClick({R.id.video_start, R.id.video_back, R.id.video_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_start:
                // Replays the preview and refills the progress bar.
                seekBar();
                // index is the counter the progress thread advances and the handler reads, so
                // zeroing it and mProgressStatus makes the bar start from empty.
                index = 0;
                mProgressStatus = 0;
                play();
                break;

            case R.id.video_back:
                // a retake of a new video (re_load_video "1") records a new video again
                if ("1".equals(reUpVideo)) {
                    startActivity(new Intent(this, VideoRecordActivity.class).putExtra("intent_up_new_video", "2"));
                } else {
                    // Otherwise the user returns to the verification flow through the Utils
                    // helper.
                    Utils.startVideoVerification(this);
                }
                // Finishing in both branches keeps this review screen from staying behind the
                // newly opened one.
                finish();
                break;

            case R.id.video_submit:
                // Shown before either submit path starts; closeDialog dismisses it.
                mWaitDialog = new LoadingDialog(this);
                mWaitDialog.showDialog01();


                // With "0", the presenter commit runs and the coin-cost notice is shown at the
                // same time; any other value uploads directly.
                if (reUpVideo.equals("0")) {
                    successP.commit(file, this);
                    caShow();
                } else {
                    UpLoadNewVideo();
                }
                break;
            default:
                break;
        }
    }

    private void UpLoadNewVideo() {
        // Three steps run in order: fetch an upload token, upload the file under the server-chosen
        // filename, then report upload_name to user/new-video. Each step starts only when the
        // previous one succeeded; a failed step closes the wait dialog.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "qiniu/token", RequestMethod.GET);
        //发起请求
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only an HTTP 200 reply is parsed. The body must hold data.token, data.filename
                // and data.upload_name; if any is missing, a JSONException is thrown, which closes
                // the dialog and shows the failure toast.
                if (200 == response.getHeaders().getResponseCode()) {
                    try {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(new String(response.get()).trim());
                        final String token = jsonObject.getJSONObject("data").getString("token");
                        final String key = jsonObject.getJSONObject("data").getString("filename");
                        final String upload = jsonObject.getJSONObject("data").getString("upload_name");
                        //调用上传方法
                        Configuration config = new Configuration.Builder().zone(Zone.zone0).build();
                        UploadManager uploadManager = new UploadManager(config);
                        // The filename from the token reply becomes the storage key; the trailing
                        // null passes no upload options.
                        uploadManager.put(new File(file), key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                // Only a successful upload reaches the report step; otherwise the
                                // dialog closes and the failure toast shows.
                                if (info.isOK()) {
                                    Request<String> quest = NoHttp.createStringRequest(LocationApplication.URL + "user/new-video", RequestMethod.POST);
                                    // The report sends the token reply's upload_name, not the
                                    // storage key, together with the stored authorization header.
                                    quest.addHeader("Authorization", LocalStorage.get("header").toString()).add("video", upload);
                                    request(0, quest, new HttpListener<String>() {
                                        @Override
                                        public void onSucceed(int what, Response<String> response) {
                                            try {
                                                JSONObject object = new JSONObject(new String(response.get()).trim());
                                                // Any parseable reply counts as done: its message is
                                                // shown and the screen closes, whatever status the
                                                // reply carries.
                                                toast(object.getString("message") + "123");

                                                if (mWaitDialog != null) {
                                                    mWaitDialog.closeDialog();
                                                }
                                                finishA();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                closeDialog();
                                                showFailed();
                                            }
                                        }

                                        @Override
                                        public void onFailed(int what, Response<String> response) {
                                            // A failed report request only closes the dialog,
                                            // without the failure toast.
                                            closeDialog();
                                        }
                                    }, true, false);
                                } else {
                                    closeDialog();
                                    showFailed();
                                }
                            }
                        }, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeDialog();
                        showFailed();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed token request likewise only closes the dialog.
                closeDialog();
            }

        }, true, false);


    }

    private void caShow() {
        // Shown alongside the presenter submit as a notice of the coin cost; both of its buttons
        // only dismiss it.
        new MyDialog1(this, R.style.dialog, "提交视频认证，消耗300橙币", new MyDialog1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setTitle("提示").show();

    }

    /**
     * Keeps the submission count per calendar day. If the stored upload day equals today's
     * yyyyMMdd string, it returns true. Otherwise it stores today, zeroes the count and returns
     * false; for example, the first call on a new day turns a stored count of 3 into 0.
     */
    private boolean is_today() {
        boolean is_today = false;
        String upLoad_day = mStoreUtils.gettUserUploadVideoDate();
        if (upLoad_day.equals(isNow(new Date()))) {
            is_today = true;
            return is_today;
        } else {
            String upLoad_date = "" + isNow(new Date());
            is_today = false;
            mStoreUtils.setUserUploadVideoDate(upLoad_date);
            mStoreUtils.setUnreadMsg(0);
            return is_today;
        }

    }

    /**
     * Returns only the argument formatted as yyyyMMdd; the device's default time zone decides
     * where one day ends.
     */
    private static String isNow(Date date) {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nows = sf.format(now);
        String day = sf.format(date);
        return day;
    }

    /**
     * Checks the daily limit. A count of 3 or more shows the limit toast and returns false. A
     * count of 2 warns that this is the last try and returns true. Lower counts return true with
     * no toast. It also loads the count field that showSuccess later increments.
     */
    public boolean setNewMsgCount() {
        boolean countchenggong = true;
        count = mStoreUtils.getUnreadMsg();
        if (count >= 3) {
            Toast.makeText(this, "您今天提交次数已超过3次，明天再来提交吧。", Toast.LENGTH_LONG).show();
            countchenggong = false;
            return countchenggong;
        } else if (count == 2) {
            Toast.makeText(this, "本次为今天最后一次认证机会，请准确提交视频。", Toast.LENGTH_LONG).show();
            return countchenggong;
        } else {

            return countchenggong;
        }
    }

    @Override
    public void showDialog() {

        // Replaces the field, so closeDialog dismisses the dialog shown most recently.
        mWaitDialog = new LoadingDialog(VideoRecordSuccess.this);
        mWaitDialog.showDialog();
    }

    @Override
    public void closeDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();

        }

    }

    @Override
    public void showSuccess(Response<String> response) {
        try {
            // The body must be JSON with a message field; a parse failure only prints the trace
            // and leaves the screen as it is.
            JSONObject object = new JSONObject(new String(response.get()).trim());
            toast(object.getString("message"));
            // a refusal (another status_code) ends at its message
            if (!"200".equals(object.optString("status_code"))) return;
            // After a 200 status, the steps run in this order: open the main screen, finish this
            // one, log the analytics event, record the submission, then show the reward notice.
            successP.turnMain(this, MainActivity.class);
            finishA();
            MobclickAgent.onEvent(this, "upload_video_success");
            // Adds one to whatever count holds. For example, a loaded 1 becomes 2, which makes the
            // next setNewMsgCount show the last-try warning.
            count++;
            mStoreUtils.setUnreadMsg(count);
            new MyDialog1(VideoRecordSuccess.this, R.style.dialog, "恭喜你，获得500橙币", new MyDialog1.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();

                }
            }).setTitle("提示").show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailed() {
        toast("哎呀,上传失败了");
    }

    /**
     * Countdown for the start button. Each tick whitens its text and disables clicks; the finish
     * restores black text and clicks. The constructor sets the duration and interval.
     */
    class TimeCount extends CountDownTimer {
        private String btnTitle;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            videoStart.setTextColor(getResources().getColor(R.color.black));
            videoStart.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            videoStart.setTextColor(getResources().getColor(R.color.white));
            videoStart.setClickable(false);
        }
    }

    /**
     * Countdown for the submit button. While it ticks, the button is disabled and shows the
     * uploading label; on finish, it is enabled with the upload label again.
     */
    class TimeCount1 extends CountDownTimer {
        private String btnTitle;

        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            videoSubmit.setClickable(true);
            videoSubmit.setText("上传");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            videoSubmit.setClickable(false);
            videoSubmit.setText("上传中...");
        }
    }

    //进度条
    int index = 0;
    /**
     * index and mProgressStatus are shared between the worker thread that advances index and the
     * handler that copies it to the bar.
     */
    private int mProgressStatus = 0;
    /**
     * Gets one random value per step at slot index - 1, so slots 1, 3 and so on up to 79 are
     * filled.
     */
    private int[] randData = new int[100];

    private void seekBar() {

        // Created on the main thread, so handleMessage can set the bar's progress even though the
        // messages are sent from the worker.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only 0x111 updates the bar, with progress = index × 1.25 truncated to int. For
                // example, index 40 gives 50 and index 80 gives 100.
                if (msg.what == 0x111) {
                    mProgressStatus = index;
                    double ss = mProgressStatus * 1.25;

                    int aa = (int) ss;

                    mSeekBar.setProgress(aa);
                }
            }
        };

        //耗时操作
        final Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Each pass adds 2 and sleeps 100 ms, so the 40 passes needed to reach 80 take
                // about four seconds; a message follows each pass.
                while (index < 80) {
                    doWork();
                    Message msg = new Message();
                    msg.what = 0x111;
                    mHandler.sendMessage(msg);
                }
                // The closing 0x110 message does not match the handler's 0x111 check, so the bar
                // keeps its last value.
                if (index >= 80) {
                    Message msg = new Message();
                    msg.what = 0x110;
                    mHandler.sendMessage(msg);
                }

            }
        };
        thread.start();
    }

    /**
     * Advances index by 2. While index is at most 80, it records a random value and sleeps 100 ms.
     * Returns the new index.
     */
    private int doWork() {
        index = index + 2;
        if (index <= 80) {
            randData[index - 1] = (int) (Math.random() * 100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return index;
    }
}
