// Plain stand-in for PLDroid Player (video player SDK; a decoder and renderer, not rebuilt): the video view. It shows nothing; start reports prepared and then completion on the main thread;
// stopPlayback drops what is not yet reported.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends View {
    public static final int ASPECT_ORIGINAL = 0, ASPECT_FIT = 1, ASPECT_FILL = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player = new PLMediaPlayer();
    private PLMediaPlayer.OnPreparedListener preparedListener;
    private PLMediaPlayer.OnCompletionListener completionListener;
    private String videoPath;
    private int aspectRatio;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void start() {
        main.post(() -> {
            if (preparedListener != null) preparedListener.onPrepared(player, 0);
        });
        main.post(() -> {
            if (completionListener != null) completionListener.onCompletion(player);
        });
    }

    public void stopPlayback() {
        main.removeCallbacksAndMessages(null);
    }
}
