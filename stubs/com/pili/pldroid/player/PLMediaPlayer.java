// Plain stand-in for PLDroid Player (video player SDK; a decoder and renderer, not rebuilt): the player handed to the listeners; it decodes nothing, so start does nothing.
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public void start() {
    }
}
