/*
 * Invitation screen that fetches the user's invite code from the server, shows it, and saves it in
 * LocalStorage. It also offers sharing through the Umeng social SDK. initView starts the GET
 * request, and on success the code is stored under rand_code and written into code_tv. The
 * share-board action reads that stored code when a platform is picked, while the share-layout
 * click sends fixed text straight to QQ. compositeImages downloads the avatar and draws it,
 * together with a user-number caption, onto a share background bitmap.
 */
package com.syderix.orange.avtivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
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

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请页：展示邀请码并分享
 */

public class PrivilegeActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.privilege_share_send_code_tv)
    TextView code_tv;

    @Override
    protected int setContentView() {
        return R.layout.activity_privilege;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("邀请");
        // Runs on every initView, so the displayed code is refreshed each time the screen is
        // built.
        getRecentVisit();
    }

    /**
     * Share board listing five platforms. Picking one starts a fresh ShareAction for that
     * platform, carrying a mipmap image and fixed text, with outcomes reported to shareListener.
     */
    private ShareAction shareAction = new ShareAction(this)
            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
            .setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // Reads the value saved by getRecentVisit's success callback.
                    String rand_code = LocalStorage.get("rand_code").toString();
                    System.out.println("rand_code:="+rand_code);
                    UMImage image = new UMImage(PrivilegeActivity.this, R.mipmap.back);//资源文件
                    // All five platforms on the board take the same branch; any other platform
                    // does nothing.
                    switch (share_media) {
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                        case QQ:
                        case SINA:
                        case QZONE:    //QQ空间
                            new ShareAction(PrivilegeActivity.this).setPlatform(share_media)//传入平台
                                    .setCallback(shareListener)
                                    .withMedia(image)
                                    .withText("kpj4").setCallback(shareListener)//分享内容
                                    .share();
                            break;
                    }
                }
            });

    /**
     * No-op callbacks used by the direct QQ share in onClick, so that share's outcome is ignored.
     */
    private UMShareListener shareListener1 = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Callbacks for shares started from the share board; they only log the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            System.out.println("rand_code:="+"onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            System.out.println("rand_code:="+"onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            System.out.println("rand_code:=="+t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @OnClick({R.id.toolbar_back, R.id.privilege_share_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.privilege_share_lay:
                // Bypasses the share board and shares plain text to QQ directly.
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withText("hello").setCallback(shareListener1).share();
                break;
        }
    }

    public void getRecentVisit() {
        com.yolanda.nohttp.rest.Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/privilege", RequestMethod.GET);// 创建请求对象。
        // Both the header name and its value come from LocalStorage.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Expects a body such as {"data":{"data":"AB12"}}, which gives "AB12" and
                    // shows "分享邀请码 AB12". A missing inner key makes optString return "", so an
                    // empty code is stored and shown. A missing outer object throws JSONException,
                    // which is caught, leaving the text and the stored code unchanged.
                    JSONObject json = new JSONObject(new String(response.get()).trim());
                    String data = json.getJSONObject("data").optString("data");
                    LocalStorage.set("rand_code", data);
                    code_tv.setText("分享邀请码 " + data);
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
     * Builds the share image: the avatar is scaled and drawn first, then the caption, and the
     * background goes behind both.
     */
    private Bitmap compositeImages() {
        String ph = LocalStorage.get("avatar").toString();
        System.out.println("ph:=" + ph);
        // The avatar path stored in LocalStorage is fetched over the network as a URL.
        Bitmap dstBitmap = getBitmapFromUri(ph);


        int width = dstBitmap.getWidth();
        int height = dstBitmap.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率宽高
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // 设置想要的大小
        int newWidth = screenWidth/7;
        // Target is a square one seventh of the screen width. For example, a 1080 px screen gives
        // 154 px, so a 300x200 avatar scales by about 0.513 horizontally and 0.77 vertically.
        int newHeight = screenWidth/7;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, width, height, matrix, true);

        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.start_page1_share);
        System.out.println("srcBitmap.getWidth():=" + srcBitmap.getWidth() + "   " + srcBitmap.getHeight());
        // The output bitmap copies the background's size and pixel config, so the background fills
        // it exactly.
        Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bmp);
        // DST_OVER paints new pixels beneath those already present. This is why the background,
        // drawn last, ends up behind the avatar and the text instead of covering them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        // The avatar's top-left corner goes at (20, 10) in bitmap pixels.
        canvas.drawBitmap(resizedBitmap, 20, 10, paint);

        paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.set_text_size));

        String uid = LocalStorage.get("user_id").toString();
        // Pads ids of 3 to 6 characters to 7 with leading 1s; for example "12345" becomes
        // "1112345". Ids shorter than 3 or longer than 6 are left as they are.
        int length = uid.length();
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
        String string = "我是第" + uid + "个用户";
        // The caption starts a third of the way across the background, with its baseline at
        // screenWidth/13, which is 83 px on a 1080 px screen.
        canvas.drawText(string, srcBitmap.getWidth() / 3, screenWidth/13, paint);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return bmp;
    }

    /**
     * Opens a connection to the URL and decodes the response stream. Any exception is logged and
     * leaves the result null, so callers receive null when the download or the decode fails.
     */
    private Bitmap getBitmapFromUri(String uri) {
        Bitmap bitmap = null;
        InputStream in;
        try {
            URL url = new URL(uri);
            URLConnection conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            System.out.println("eeeeeeeeeee:=" + e);
            e.printStackTrace();
        }
        return bitmap;
    }

}
