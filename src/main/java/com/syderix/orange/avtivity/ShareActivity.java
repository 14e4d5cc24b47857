/*
 * Builds and shares an invite card for the signed-in user. initView starts a worker thread that
 * downloads the avatar address stored under avatar, shrinks it, and layers it with a "user number"
 * caption over a bundled background image. The result returns through the handler to the main
 * thread, which shows it and keeps it in the bitmap field. In parallel, getInviteCode saves the
 * invite code in LocalStorage. Tapping the subtitle opens a share board whose click callback packs
 * the stored bitmap, a link holding the code and a caption into one share, and each reported
 * success updates the daily share and luck counters in StoreUtils.
 */
package com.syderix.orange.avtivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 分享界面
 */


public class ShareActivity extends BaseActivity {
    /**
     * Message code the worker thread uses to hand the composited Bitmap to the handler.
     */
    public static final int UPDATE_TEXT = 1;

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_sub_title)
    TextView title_sub;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.share_des)
    TextView share_des;
    /**
     * Intent extra under key "1"; any non-empty value shows share_des and lengthens the shared
     * caption.
     */
    String dad;
    StoreUtils mStoreUtils;
    @Override
    protected int setContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dad = this.getIntent().getStringExtra("1");
        if (!TextUtils.isEmpty(dad)){
            share_des.setVisibility(View.VISIBLE);
        } else {
            share_des.setVisibility(View.GONE);
        }
        // Must be set before any share result arrives, since onResult reads and writes all its
        // counters through it.
        mStoreUtils = mStoreUtils.getInstance(this);
    }

    /**
     * Composited card, null until the handler receives it; it is still null if sharing starts
     * before the worker finishes or if compositing failed.
     */
    private Bitmap bitmap = null;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views; UPDATE_TEXT messages carry the card bitmap in obj, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    Bitmap bit = (Bitmap) msg.obj;
                    bitmap = bit;
                    share_iv.setImageBitmap(bit);
                    // FIT_XY stretches the card to the view bounds without keeping its aspect
                    // ratio.
                    share_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setStatusBar(toolbarBar);
        title.setText("分享");
        title_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title_sub.setText("分享给好友");

        // Compositing downloads the avatar over the network, which must not run on the main
        // thread; only the finished bitmap crosses back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = UPDATE_TEXT;
                Bitmap mp = compositeImages();
                msg.obj = mp;
                handler.sendMessage(msg);
            }
        }).start();
        // The invite link carries the user's own code, asked for here as 特权 asks for it.
        getInviteCode();
    }

    /** GET user/privilege answers {"data":{"data":"<code>"}}; the code is stored as rand_code. */
    private void getInviteCode() {
        com.yolanda.nohttp.rest.Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/privilege", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The saved text is read only when a share target is clicked, to build the
                    // invite link; a failed request leaves any earlier rand_code in place, since
                    // onFailed does nothing.
                    LocalStorage.set("rand_code", new JSONObject(response.get().trim()).optJSONObject("data").optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }

    /**
     * Built once with the activity: the board lists five platforms, and the click callback builds
     * a fresh ShareAction for the chosen platform rather than sharing through this instance.
     */
    private ShareAction shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
            .setShareboardclickCallback(
                    new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Wraps whatever card the handler has stored at the moment of the
                            // click.
                            UMImage image = new UMImage(ShareActivity.this,bitmap);
                            String uid = LocalStorage.get("user_id").toString();
                            int length = uid.length();
                            // Left-pads short ids with 1s to seven characters, e.g. "123" becomes
                            // "1111123" and "123456" becomes "1123456"; ids shorter than three or
                            // of seven and more characters pass unchanged.
                            if (length < 7){
                                if (length == 3){
                                    uid = "1111"+uid;
                                } else if (length == 4){
                                    uid = "111"+uid;
                                } else if (length == 5){
                                    uid = "11"+uid;
                                } else if (length == 6){
                                    uid = "1"+uid;
                                }
                            }
                            String des = "我是橙了么的第"+uid+"个用户";
                            if (!TextUtils.isEmpty(dad)){
                                des = "我是橙了么的第"+uid+"个用户"+",分享得爱奇艺会员";
                            }
                            switch (share_media) {
                                case SINA:
                                case QZONE:
                                case WEIXIN:
                                case QQ:
                                case WEIXIN_CIRCLE:
                                    // rand_code is read at click time, so the link carries
                                    // whatever value LocalStorage holds then.
                                    UMWeb web = new UMWeb("http://admin.invite-host.example/api/invite?invite_code=" + LocalStorage.get("rand_code"));
                                    web.setTitle("注册送好礼，优酷会员等你拿");//标题
                                    web.setThumb(image);  //缩略图
                                    web.setDescription("真实社交平台，玩游戏，测脑洞，好友点赞赢好礼，诚挚交友就在橙了么！");//描述
                                    // shareListener receives the platform's result; of its
                                    // callbacks only onResult changes stored state.
                                    new ShareAction(ShareActivity.this).setPlatform(share_media)
                                            .setCallback(shareListener).withText(des)
                                            .withMedia(web)
                                            .setCallback(shareListener).share();
                                default:
                                    break;
                            }
                        }
                    });
    @OnClick({R.id.toolbar_back, R.id.toolbar_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_sub_title:
                // Opens the board built in shareAction; sharing itself starts only from that
                // board's click callback.
                shareAction.open();
                break;
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(getApplicationContext(), "share");
            // The stored luck date decides whether today already has counts, while the share date
            // is written on every success regardless.
            String upLoad_day = mStoreUtils.getUserUploadLuckDate();
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            String nowDay = sf.format(now);
            mStoreUtils.setUserShareDate(nowDay);
            // On the same day, a share changes the totals only while the share count is below 2,
            // each time taking 2 from SumLuck and adding 1 to the count. E.g. count 1 and SumLuck
            // 5 become 2 and 3, and once the count is 2 nothing changes.
            if (nowDay.equals(upLoad_day)){
                int share_time = mStoreUtils.getUnreadMsgShare();
                if (share_time < 2){
                    int luck_time = mStoreUtils.getSumLuck();
                    mStoreUtils.setSumLuck(luck_time - 2);
                    mStoreUtils.setSumLuckShare(share_time + 1);
                }
            } else {
                // First success of a new day: reset the counts, the day's spins starting at 0 less
                // the 2 this share gives, and record today as the stored date.
                mStoreUtils.setSumLuckShare(0);
                mStoreUtils.setSumLuck(-2);
                mStoreUtils.setUserUploadLuckDate(nowDay);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            System.out.println("t:="+t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 合成图片：头像、用户编号文字与分享背景图
     */
    private Bitmap compositeImages() {
        // Every exception from download through drawing is swallowed, so the method returns null
        // if it fails before the canvas bitmap is created, and a partly drawn bitmap if it fails
        // later.
        Bitmap bitmap;
        bitmap = null;
        try {
            String ph = LocalStorage.get("avatar").toString();
            System.out.println("ph:="+ph);
            // Blocking network read; a null result makes getWidth throw, which lands in the catch
            // and returns null.
            Bitmap dstBitmap = getBitmapFromUri(ph);
            int w = dstBitmap.getWidth();
            int h = dstBitmap.getHeight();
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // The avatar is scaled to a square one seventh of the screen width whatever its own
            // shape, e.g. on a 1080-pixel-wide screen 1080 / 7 = 154, so a 300x200 avatar gets
            // factors 154/300 and 154/200.
            int newWidth = screenWidth / 7;
            int newHeight = screenWidth / 7;
            float scaleWidth = ((float) newWidth) / w;
            float scaleHeight = ((float) newHeight) / h;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, w, h, matrix, true);
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.start_page1_share);
            System.out.println("srcBitmap.getWidth():="+srcBitmap.getWidth()+"   "+srcBitmap.getHeight());
            // The output takes the background's size and config, so the card size follows the
            // bundled image, not the screen.
            bitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                    srcBitmap.getHeight(), srcBitmap.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            // DST_OVER puts each later drawing underneath what is already there, so the avatar and
            // caption drawn first stay on top.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            // The avatar's top-left corner goes at pixel (20, 10).
            canvas.drawBitmap(resizedBitmap, 20, 10, paint);
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.set_text_size));
            String uid = LocalStorage.get("user_id").toString();
            int length = uid.length();
            // Same padding as the share callback, so the number on the card matches the shared
            // caption.
            if (length < 7) {
                if (length == 3) {
                    uid = "1111" + uid;
                } else if (length == 4) {
                    uid = "111" + uid;
                } else if (length == 5) {
                    uid = "11" + uid;
                } else if (length == 6) {
                    uid = "1" + uid;
                }
            }
            String des = "我是第" + uid + "个用户";
            // The caption starts a third of the way across the background, with its baseline at
            // screenWidth / 13, e.g. 83 on a 1080-pixel-wide screen.
            canvas.drawText(des, srcBitmap.getWidth() / 3, screenWidth / 13, paint);
            // 在已绘内容之下绘制背景图
            canvas.drawBitmap(srcBitmap, 0, 0, paint);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Opens a connection to the given address and decodes the response stream; returns null on any
     * error, including a malformed address or undecodable data, and closes the stream whenever one
     * was opened.
     */
    private Bitmap getBitmapFromUri(String uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            URL url=new URL(uri);
            URLConnection conn=url.openConnection();
            conn.connect();
            in=conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        }catch (Exception e){
            System.out.println("eeeeeeeeeee:="+e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return  bitmap;
    }

}
