/*
 * Plays a video whose path is read from LocalStorage under "video_url", using a PLVideoTextureView
 * looked up in play1. initView applies the status-bar setup and calls play1, which sets the path,
 * registers a prepared listener that starts playback at once and hides the play and back icons,
 * and registers this activity as the completion listener that shows them again. Tapping the play
 * icon hides them and starts the view once more. onStop stops playback and onRestart sets the path
 * again, so leaving and returning replays the video.
 */
package com.syderix.orange.avtivity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import java.io.IOException;

public class PersonalVideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, PLMediaPlayer.OnCompletionListener {
    @BindView(R.id.personal_video_surface_view)
    SurfaceView mVideo;
    String videoUrl2 = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private SurfaceHolder holder;
    MyCallBack callback;
    private MediaPlayer player;
    @BindView(R.id.homepage_for_personal_play)
    ImageView play;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.homepage_for_personal__back)
    ImageView back_iv;
    private Display currDisplay;

    /**
     * Not bound by ButterKnife; play1 looks it up, so every later use in clicks and lifecycle
     * methods needs play1 to have run from initView first.
     */
    PLVideoTextureView mVideoView;

    MediaController mMediaController;
    @Override
    protected int setContentView() {
        return R.layout.activity_personal_video;
    }
    @Override
    protected void initView() {
        setStatusBarL01(toolbarBar);
        play1();
    }
    @OnClick({R.id.homepage_for_personal__back,R.id.toolbar_back,R.id.homepage_for_personal_play})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.homepage_for_personal__back:
            case R.id.toolbar_back:
                finishA();
                break;
            // After completion onCompletion(PLMediaPlayer) has made this icon visible again;
            // tapping it hides both icons and calls start on the view with the path already set.
            case R.id.homepage_for_personal_play:
                play.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                mVideoView.start();
                break;
            default:
                break;
        }
    }
    private void play1() {
        overridePendingTransition(R.anim.slide_bottom_out, 0);

        // The cast requires the view with this id in activity_personal_video to be a
        // PLVideoTextureView; any other type throws ClassCastException.
        mVideoView = (PLVideoTextureView) findViewById(R.id.PLVideoTextureView);

        mMediaController = new MediaController(this);
        //设置视频分辨率的风格，这里可以设置视频原始分辨率，以及长，短边自适应
        mVideoView.setDisplayAspectRatio(1);
        //设置视频路径
        String videoPath = LocalStorage.get("video_url").toString();
        System.out.println("videoPath:="+videoPath);
        // The path is read from storage each time it is needed, so whatever was last stored under
        // "video_url" is what plays.
        mVideoView.setVideoPath(videoPath);
        //VideoView添加准备完成监听
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            // Playback begins as soon as preparation ends, with no tap needed, and the icons are
            // hidden so they do not sit over the playing video.
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                plMediaPlayer.start();
                play.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
            }
        });
        //VideoView添加播放完成监听
        mVideoView.setOnCompletionListener(this);
    }
    private void play() {
        play.setVisibility(View.INVISIBLE);
        videoUrl2 = LocalStorage.get("video_url").toString();
        if(player == null){
            player = new MediaPlayer();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置类型
        if(holder == null){
            holder = mVideo.getHolder();
        }
        try {
            player.setDataSource(videoUrl2);
            if(callback == null){
                callback = new MyCallBack();
            }
            holder.addCallback(callback);
            player.prepareAsync();
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    int mVideoWidth = mediaPlayer.getVideoWidth();
                    int mVideoHeight = mediaPlayer.getVideoHeight();
                    DisplayMetrics display = getApplication().getResources().getDisplayMetrics();
                    if (mVideoHeight > 0 && mVideoWidth > 0) {
                        float scale = (float) mVideoWidth / (float) mVideoHeight;
                        int vw = display.widthPixels;
                        int vh = (int)(vw / scale);
                        //按屏幕宽度和视频宽高比设置视频画布的尺寸
                        mVideo.getHolder().setFixedSize(vw,vh);

                        holder.setKeepScreenOn(true);
                        mVideo.requestLayout();//更新
                    }
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class MyCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            player.setDisplay(surfaceHolder);
        }
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            surfaceHolder.setFixedSize(width, height);
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            player.stop();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.setLooping(false);//不循环播放
        play.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        //VideoView播放完成时调用
        play.setVisibility(View.VISIBLE);
        // Showing both icons again lets the user replay through the play click or leave through
        // the back icon.
        back_iv.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onRestart sets the video path again, which reopens the player and resumes playback.
        mVideoView.stopPlayback();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The prepared listener from play1 is still registered, so preparing the path again starts
        // playback and hides the icons once more.
        mVideoView.setVideoPath(LocalStorage.get("video_url").toString());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.destroyDrawingCache();
    }

}
