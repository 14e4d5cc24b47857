// Stand-in for umeng share's ShareAction. There are no platform SDKs here: share() hands the text
// and media to Android's share sheet (an ACTION_SEND chooser) and tells the listener onStart, then
// onResult once the sheet is shown (onError if it can't be). open() shows the display list in a
// simple dialog; the picked platform goes to the board callback, or is shared to at once.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Unlike umeng's ShareAction, which shares through each platform's own SDK and shows its own share
 * board, this stub sends everything to Android's share chooser and lists the platforms in a plain
 * dialog.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (displayList.length == 0) {
            return;
        }
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(displayList[i]);
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, (dialog, which) -> {
            SHARE_MEDIA picked = displayList[which];
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(picked), picked);
            } else {
                platform = picked;
                share();
            }
        }).show();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (web != null) {
            web.addTo(send);
        }
        if (image != null) {
            image.addTo(send);
        }
        try {
            activity.startActivity(Intent.createChooser(send, platform == null ? "分享" : "分享到" + label(platform)));
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        // onResult here means only that the chooser was shown, not that anything was shared; umeng
        // reports it after the platform confirms the share, and this stub never calls onCancel.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case QQ: return "QQ";
            case QZONE: return "QQ空间";
            case WEIXIN: return "微信";
            case WEIXIN_CIRCLE: return "微信朋友圈";
            default: return "新浪微博";
        }
    }
}
