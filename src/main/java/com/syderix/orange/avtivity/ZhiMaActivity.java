/*
 * Shows the user's verification center, with status rows for video, identity, education, Zhima
 * certification and Zhima score, and sends a tap on each row to the matching screen, dialog or
 * Alipay flow. initView paints each status row from codes kept in LocalStorage: "1" shows done,
 * "-3" shows in progress, and other values show not done. When the launching Intent carries data,
 * initView also fetches the user profile once. The profile listener writes fresh statuses back to
 * LocalStorage and calls initView again. Tapping a Zhima row asks the server for a URL, which
 * doVerify hands to Alipay, and the video display switch is stored locally and posted to the
 * server.
 */
package com.syderix.orange.avtivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;
import com.zmxy.ZMCertification;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each verification row has an icon (_iv), a status text (_tv), an arrow (_turn) that initView
 * hides for done or in-progress states, and a counter text (done_*) that initView advances once
 * per day.
 */
public class ZhiMaActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.activity_id_list_video_iv)
    ImageView video_iv;
    @BindView(R.id.activity_id_list_identity_iv)
    ImageView id_iv;
    @BindView(R.id.activity_id_list_edu_iv)
    ImageView edu_iv;
    @BindView(R.id.activity_id_list_phone_iv)
    ImageView phone_iv;
    /**
     * An ImageView, not a switch; its icon mirrors the checked state of isShowVideo.
     */
    @BindView(R.id.activity_id_list_video_iv1)
    ImageView ToggleButton_video;
    @BindView(R.id.activity_id_list_zhima_iv)
    ImageView zhima_iv;
    @BindView(R.id.activity_id_list_zhimaxy_iv)
    ImageView zhimaxy_iv;
    @BindView(R.id.activity_id_list_video_tv)
    TextView video_tv;
    @BindView(R.id.activity_id_list_identity_tv)
    TextView id_tv;
    @BindView(R.id.activity_id_list_edu_tv)
    TextView edu_tv;
    @BindView(R.id.id_center_num_edu)
    TextView done_edu;
    @BindView(R.id.id_center_num_phone)
    TextView done_phone;
    @BindView(R.id.id_center_num_video)
    TextView done_video;
    @BindView(R.id.id_center_num_id)
    TextView done_id;
    @BindView(R.id.id_center_num_zhima)
    TextView done_zhima;
    @BindView(R.id.id_center_num_zhimaxy)
    TextView done_zhimaxy;
    @BindView(R.id.id_center_num_edu_tv2)
    TextView edu_tv2;
    @BindView(R.id.activity_id_list_zhima_tv)
    TextView zhima_tv;
    @BindView(R.id.activity_id_list_zhimaxy_level_tv)
    TextView zhimaxy_level_tv;
    @BindView(R.id.activity_id_list_phone_tv)
    TextView phone_tv;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.activity_id_list_zhimaxy_tv)
    TextView zhimaxy_tv;
    @BindView(R.id.activity_id_list_phone_turn)
    ImageView phone_turn;
    @BindView(R.id.activity_id_list_video_turn)
    ImageView video_turn;
    @BindView(R.id.activity_id_list_identity_turn)
    ImageView id_turn;
    @BindView(R.id.activity_id_list_edu_turn)
    ImageView edu_turn;
    @BindView(R.id.activity_id_list_zhima_turn)
    ImageView zhima_turn;
    @BindView(R.id.activity_id_list_zhimaxy_turn)
    ImageView zhimaxy_turn;
    /**
     * Visible only when video verification is "1"; initView hides it for every other status.
     */
    @BindView(R.id.activity_id_list_video_tog)
    ToggleButton isShowVideo;

    /**
     * Filled in onCreate from ZMCertification.getInstance().
     */
    private ZMCertification zmCertification;
    /**
     * Holds the stored zm_score as text. It is read when the Activity is constructed and re-read
     * in initView, and the score row's click compares it with "0".
     */
    String is_zhima_verify = LocalStorage.get("zm_score").toString();
    /**
     * Assigned in initView; onCheckedChanged and uploadIsShowVideo dereference it, so they depend
     * on initView having run first.
     */
    StoreUtils mStoreUtils;
    /**
     * Guard so the profile fetch and the Zhima status reset in initView run once per Activity
     * instance, even though httpListener1 calls initView again.
     */
    int userMessageRequested = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zmCertification = ZMCertification.getInstance();
    }

    /**
     * Statuses are read from LocalStorage at tap time, so values written by the profile listener
     * take effect without reopening the screen.
     */
    @OnClick({R.id.toolbar_back, R.id.activity_id_list_video_lay, R.id.activity_id_list_identity_lay,
            R.id.activity_id_list_edu_lay, R.id.activity_id_list_zhima_lay, R.id.activity_id_list_zhimaxy_lay, R.id.activity_id_list_phone_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_id_list_video_lay:
                String is_video_verify = (String) LocalStorage.get("is_video_verify");
                // "-3" is treated as submitted and waiting and "1" as passed. Any other value
                // starts video verification through Utils.startVideoVerification.
                if (is_video_verify.equals("-3")) {
                    // The close listener only dismisses, whatever the confirm flag is.
                    MyDialog1 myDialog = new MyDialog1(ZhiMaActivity.this, R.style.dialog, "您已提交视频认证，请耐心等待", new MyDialog1.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    });
                    myDialog.setTitle("提示");
                    myDialog.show();
                } else if (is_video_verify.equals("1")) {
                    Toast.show(this, "您已经通过视频认证");
                } else {
                    Utils.startVideoVerification(ZhiMaActivity.this);
                }
                break;
            case R.id.activity_id_list_identity_lay:
                Intent id = new Intent(ZhiMaActivity.this, IdentityActivity.class);
                startActivity(id);
                break;
            case R.id.activity_id_list_edu_lay:

                // "1" means passed and "-3" means submitted; any other education status goes on to
                // the identity check below.
                if (LocalStorage.get("is_education_verify").equals("1")) {
                    Toast.show(this, "您已通过学历认证");
                } else if (LocalStorage.get("is_education_verify").equals("-3")) {
                    Toast.show(this, "您已提交审核");
                } else {

                    String is_id_verify = LocalStorage.get("is_id_verify").toString();
                    // Identity status "-2" or "0" blocks the education upload. The dialog's close
                    // listener opens IdentityActivity whatever the confirm flag is.
                    if (is_id_verify.equals("-2") || is_id_verify.equals("0")) {
                        MyDialog1 myDialog = new MyDialog1(ZhiMaActivity.this, R.style.dialog, "请先上传身份认证", new MyDialog1.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                Intent intent = new Intent(ZhiMaActivity.this, IdentityActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        myDialog.setTitle("提示");
                        myDialog.show();

                    } else {
                        // Any other identity status, including the in-progress "-3", is enough to
                        // open the education upload screen.
                        Intent edu = new Intent(ZhiMaActivity.this, EduBackActivity.class);
                        startActivity(edu);
                    }
                }
                break;
            case R.id.activity_id_list_zhima_lay:

                // is_zmxy is checked before is_zhima_verify. Example: is_zmxy "1" gives the toast
                // whatever is_zhima_verify holds; is_zmxy "0" with is_zhima_verify "0" opens
                // ZhiMaDetaileActivity; is_zmxy "0" with "-3" requests the certification URL.
                String str_zhima = LocalStorage.get("is_zhima_verify").toString();
                String is_zmxy = LocalStorage.get("is_zmxy").toString();
                System.out.println("is_zmxy:=" + is_zmxy);
                if (!is_zmxy.equals("0")) {
                    Toast.show(this, "您已通过芝麻认证");
                } else if (str_zhima.equals("0")) {
                    Intent zhima = new Intent(ZhiMaActivity.this, ZhiMaDetaileActivity.class);
                    startActivity(zhima);
                } else {
                    upQZhiMaUrl();
                }
                break;
            case R.id.activity_id_list_zhimaxy_lay:

                // Compares the field copy of zm_score, which initView refreshes and this tap does
                // not. Example: "620" shows the toast, while "0" requests the score URL; the zmxy
                // value read below is only printed.
                if (!is_zhima_verify.equals("0")) {
                    Toast.show(this, "您已获取芝麻分");
                } else {
                    String zmxy = LocalStorage.get("is_zmxy").toString();
                    System.out.println("is_zmxy:=" + zmxy);
                    upQZhiMaxyUrl();
                }

                break;
            case R.id.toolbar_back:
                // Starts MainActivity with a plain Intent; this Activity is not finished here.
                Intent intent = new Intent(ZhiMaActivity.this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 需要获取录音和摄像头权限
     */
    private void requestion() {
        // Asks for camera, audio and storage together under request code 123, the code
        // onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //第一个权限已授予时开启视频认证
        if (requestCode == 123) {
            // Index 0 is the CAMERA result because of the array order in requestion. An empty
            // result array, which Android delivers when the request is interrupted, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.startVideoVerification(ZhiMaActivity.this);
            } else {
                android.widget.Toast.makeText(this, "需要允许录音和摄像头权限来录制视频", android.widget.Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 视频展示开关
     */
    @OnCheckedChanged({R.id.activity_id_list_video_tog})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved before the upload because uploadIsShowVideo reads it back from
        // mStoreUtils.
        if (isChecked) {
            mStoreUtils.setUserIsShowVideo(true);
            ToggleButton_video.setImageResource(R.mipmap.spzs);
        } else {
            mStoreUtils.setUserIsShowVideo(false);
            ToggleButton_video.setImageResource(R.mipmap.spzs_normal);
        }
        uploadIsShowVideo(); //上传视频展示状态
    }

    /**
     * 上传视频展示开关
     */
    private void uploadIsShowVideo() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/open-video", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // CounselorDetailActivity reads the switch back as "is_video".
        LocalStorage.set("is_video", mStoreUtils.getUserIsShowVideo() ? 1 : 0);
        if (mStoreUtils.getUserIsShowVideo()) {
            request.add("is_video", 1);
        } else {
            request.add("is_video", 0);
        }
        // Uses what=0. httpListener4 only logs, so a failed upload leaves the local flag set with
        // nothing shown to the user.
        request(0, request, httpListener4, true, true);
    }

    /**
     * 上传开关状态获取监听
     */
    private HttpListener<String> httpListener4 = new HttpListener<String>() {
        // Both callbacks only print the response; no state or UI changes on either outcome.
        @Override
        public void onSucceed(int what, Response<String> response) {
            System.out.println("what:=" + what + "response:=" + response);

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("what:=" + what + "response:=" + response);
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.activity_zhi_ma;
    }

    @Override
    protected void initView() {
        // httpListener1 calls this method again after a profile refresh, so every step here must
        // be safe to repeat on the same views.
        setStatusBarL(toolbarBar);
        title.setText("我的认证");
        mStoreUtils = StoreUtils.getInstance(this);
        phone_turn.setVisibility(View.GONE);
        int margin_right = isShowVideo.getRight();
        System.out.println("margin_right:=" + margin_right + "  " + isShowVideo.getPaddingEnd() + "   padding:" + isShowVideo.getPaddingRight());

        // Video codes: "1" is done and shows the display switch, "-3" is in progress, and "-2" or
        // any other value is not done, with orange text and the arrow left visible.
        String str_video = LocalStorage.get("is_video_verify").toString();
        System.out.println("str:=_video" + str_video);
        if (str_video.equals("1")) {
            video_tv.setText(getResources().getString(R.string.id_list_done));
            video_iv.setImageResource(R.mipmap.video);
            isShowVideo.setVisibility(View.VISIBLE);
            video_turn.setVisibility(View.GONE);
        } else if (str_video.equals("-3")) {
            video_tv.setText(getResources().getString(R.string.id_list_doing));
            video_iv.setImageResource(R.mipmap.video_normal);
            isShowVideo.setVisibility(View.GONE);
            video_turn.setVisibility(View.GONE);
        } else if (str_video.equals("-2")) {
            video_tv.setText(getResources().getString(R.string.id_list_none));
            video_iv.setImageResource(R.mipmap.video_normal);
            isShowVideo.setVisibility(View.GONE);
            video_tv.setTextColor(getResources().getColor(R.color.orange));
        } else {
            video_tv.setText(getResources().getString(R.string.id_list_none));
            video_iv.setImageResource(R.mipmap.video_normal);
            isShowVideo.setVisibility(View.GONE);
            video_tv.setTextColor(getResources().getColor(R.color.orange));
        }
        String str_id = LocalStorage.get("is_id_verify").toString();
        System.out.println("str:=_id" + str_id);
        // Same code mapping as the video row; for "1" and "-3" the arrow is hidden.
        if (str_id.equals("1")) {
            id_tv.setText(getResources().getString(R.string.id_list_done));
            id_iv.setImageResource(R.mipmap.id);
            id_turn.setVisibility(View.GONE);
        } else if (str_id.equals("-3")) {
            id_tv.setText(getResources().getString(R.string.id_list_doing));
            id_iv.setImageResource(R.mipmap.id_normal);
            id_turn.setVisibility(View.GONE);
        } else if (str_id.equals("-2")) {
            id_tv.setText(getResources().getString(R.string.id_list_none));
            id_tv.setTextColor(getResources().getColor(R.color.orange));
            id_iv.setImageResource(R.mipmap.id_normal);
        } else {
            id_tv.setText(getResources().getString(R.string.id_list_none));
            id_tv.setTextColor(getResources().getColor(R.color.orange));
            id_iv.setImageResource(R.mipmap.id_normal);
        }
        String str_edu = LocalStorage.get("is_education_verify").toString();
        // Same mapping again for the education row.
        if (str_edu.equals("1")) {
            edu_tv.setText(getResources().getString(R.string.id_list_done));
            edu_iv.setImageResource(R.mipmap.edu);
            edu_turn.setVisibility(View.GONE);
        } else if (str_edu.equals("-3")) {
            edu_tv.setText(getResources().getString(R.string.id_list_doing));
            edu_iv.setImageResource(R.mipmap.edu_normal);
            edu_turn.setVisibility(View.GONE);
        } else if (str_edu.equals("-2")) {
            edu_tv.setText(getResources().getString(R.string.id_list_none));
            edu_iv.setImageResource(R.mipmap.edu_normal);
            edu_tv.setTextColor(getResources().getColor(R.color.orange));
        } else {
            edu_tv.setText(getResources().getString(R.string.id_list_none));
            edu_iv.setImageResource(R.mipmap.edu_normal);
            edu_tv.setTextColor(getResources().getColor(R.color.orange));
        }

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:" + scheme);
        // The counter makes this block run only on the first initView call of this instance, even
        // when the profile listener repaints with the same Intent.
        if (uri != null && userMessageRequested == 0) {
            userMessageRequested++;
            getUserMessage();
            String redirect_url = uri.toString();
            // Only this exact redirect Uri sets is_zhima_verify to "1". Any other value,
            // including a "1" stored earlier, is reset to "0" here.
            if (redirect_url.equals("znn://aa.bb:80/app?p=12&d=1")) {
                LocalStorage.set("is_zhima_verify", "1");
            } else {
                LocalStorage.set("is_zhima_verify", "0");
            }
        }

        // Read after the possible reset above, so a data Uri decides this row on that pass.
        String str_zhima = LocalStorage.get("is_zhima_verify").toString();
        String is_zmxy = LocalStorage.get("is_zmxy").toString();

        // Done when either flag is "1". is_zmxy comes from the profile listener, so the row can
        // turn done after the refresh even if the Uri reset is_zhima_verify to "0".
        if (str_zhima.equals("1") || is_zmxy.equals("1")) {
            zhima_tv.setText(getResources().getString(R.string.id_list_done));
            zhima_iv.setImageResource(R.mipmap.zmrz);
            zhima_turn.setVisibility(View.GONE);
            System.out.println("str_zhima:=" + str_zhima + "is_zhima_verify:=" + is_zhima_verify);
        } else if (str_zhima.equals("-3")) {
            zhima_tv.setText(getResources().getString(R.string.id_list_doing));
            zhima_turn.setVisibility(View.GONE);
        } else if (str_zhima.equals("-2")) {
            zhima_tv.setText(getResources().getString(R.string.id_list_none));
            zhima_tv.setTextColor(getResources().getColor(R.color.orange));
        } else {
            zhima_tv.setText(getResources().getString(R.string.id_list_none));
            zhima_tv.setTextColor(getResources().getColor(R.color.orange));
        }
        // Refreshes the field so later taps on the score row see the current score.
        is_zhima_verify = LocalStorage.get("zm_score").toString();
        if (!is_zhima_verify.equals("0")) {
            // Maps the score to a level. Example: 620 falls in 600–649 and shows "良好". A score
            // outside 350–900 makes the level visible without setting new text.
            int mZmxy = Integer.parseInt(is_zhima_verify);
            zhimaxy_level_tv.setVisibility(View.VISIBLE);
            if (mZmxy >= 350 && mZmxy < 550) {
                zhimaxy_level_tv.setText("较差");
            } else if (mZmxy >= 550 && mZmxy < 600) {
                zhimaxy_level_tv.setText("中等");
            } else if (mZmxy >= 600 && mZmxy < 650) {
                zhimaxy_level_tv.setText("良好");
            } else if (mZmxy >= 650 && mZmxy < 700) {
                zhimaxy_level_tv.setText("优秀");
            } else if (mZmxy >= 700 && mZmxy <= 900) {
                zhimaxy_level_tv.setText("极好");
            }
            // The raw score replaces the row text, and the row's arrow is hidden.
            zhimaxy_tv.setText(is_zhima_verify);
            zhimaxy_iv.setImageResource(R.mipmap.zmxy);
            zhimaxy_turn.setVisibility(View.GONE);
        }

        // The switch and its icon are restored from StoreUtils, which onCheckedChanged keeps
        // current.
        if (mStoreUtils.getUserIsShowVideo()) {
            ToggleButton_video.setImageResource(R.mipmap.spzs);
            isShowVideo.setChecked(true);
        } else {
            ToggleButton_video.setImageResource(R.mipmap.spzs_normal);
            isShowVideo.setChecked(false);
        }

        //判断每日更新读取数字
        String str_date = LocalStorage.get("id_center_date").toString();
        // Runs once per value of TimeUtil.getCurrentDate. On the first visit with a new value,
        // each stored counter grows by 9. Example: a stored "120" becomes 129, both stored and
        // shown.
        String str_now_date = TimeUtil.getCurrentDate();
        if (!str_date.equals(str_now_date)) {
            LocalStorage.set("id_center_date", str_now_date);
            // A counter never stored before is seeded with the view's current text (the layout
            // default) instead of being incremented.
            if (LocalStorage.get("id_center_phone_num").toString().equals("")) {
                LocalStorage.set("id_center_phone_num", done_phone.getText());
            } else {
                int saved_phone_num = Integer.parseInt(LocalStorage.get("id_center_phone_num").toString());
                int phone_num = saved_phone_num + 9;
                LocalStorage.set("id_center_phone_num", phone_num);
                done_phone.setText(String.valueOf(phone_num));
            }

            if (LocalStorage.get("id_center_video_num").toString().equals("")) {
                LocalStorage.set("id_center_video_num", done_video.getText());
            } else {
                int saved_video_num = Integer.parseInt(LocalStorage.get("id_center_video_num").toString());
                int video_num = saved_video_num + 9;
                LocalStorage.set("id_center_video_num", video_num);
                done_video.setText(String.valueOf(video_num));
            }

            if (LocalStorage.get("id_center_id_num").toString().equals("")) {
                LocalStorage.set("id_center_id_num", done_id.getText());
            } else {
                int saved_id_num = Integer.parseInt(LocalStorage.get("id_center_id_num").toString());
                int id_num = saved_id_num + 9;
                LocalStorage.set("id_center_id_num", id_num);
                done_id.setText(String.valueOf(id_num));
            }

            if (LocalStorage.get("id_center_edu_num").toString().equals("")) {
                LocalStorage.set("id_center_edu_num", done_edu.getText());
            } else {
                int saved_edu_num = Integer.parseInt(LocalStorage.get("id_center_edu_num").toString());
                int edu_num = saved_edu_num + 9;
                LocalStorage.set("id_center_edu_num", edu_num);
                done_edu.setText(String.valueOf(edu_num));
            }
            if (LocalStorage.get("id_center_zhima_num").toString().equals("")) {
                LocalStorage.set("id_center_zhima_num", done_zhima.getText());
            } else {
                int saved_zhima_num = Integer.parseInt(LocalStorage.get("id_center_zhima_num").toString());
                int zhima_num = saved_zhima_num + 9;
                LocalStorage.set("id_center_zhima_num", zhima_num);
                done_zhima.setText(String.valueOf(zhima_num));
            }
            if (LocalStorage.get("id_center_zhimaxy_num").toString().equals("")) {
                LocalStorage.set("id_center_zhimaxy_num", done_zhimaxy.getText());
            } else {
                int saved_zhimaxy_num = Integer.parseInt(LocalStorage.get("id_center_zhimaxy_num").toString());
                int zhimaxy_num = saved_zhimaxy_num + 9;
                LocalStorage.set("id_center_zhimaxy_num", zhimaxy_num);
                done_zhimaxy.setText(String.valueOf(zhimaxy_num));
            }
        } else {
            // On a repeat visit the same day, stored counts are shown; keys that were never seeded
            // keep the layout text.
            showSavedNum(done_phone, "id_center_phone_num");
            showSavedNum(done_video, "id_center_video_num");
            showSavedNum(done_id, "id_center_id_num");
            showSavedNum(done_edu, "id_center_edu_num");
            showSavedNum(done_zhima, "id_center_zhima_num");
            showSavedNum(done_zhimaxy, "id_center_zhimaxy_num");
        }

        //注册当天的宁波用户显示领取话费提示
        String endTime = LocalStorage.get("created_at").toString().substring(0, 10);
        // Expects created_at to hold at least ten characters. The hint shows only when its first
        // ten characters match those of the current time detail string.
        if (TimeUtil.getCurTimeDetial().substring(0, 10).equals(endTime)) {
            // Either the profile city or the StoreUtils address city matching is enough.
            if (LocalStorage.get("city").toString().equals("宁波") || mStoreUtils.getAddressCity().equals("宁波市")) {
                edu_tv2.setText("领100元话费");
            }
        }


    }

    /**
     * An empty stored value leaves the view's existing text in place.
     */
    private void showSavedNum(TextView view, String key) {
        String saved = LocalStorage.get(key).toString();
        if (!saved.equals("")) {
            view.setText(saved);
        }
    }

    /**
     * 跳转支付宝芝麻认证
     */
    private void upQZhiMaUrl() {
        // GET with the stored real_name sent as the name parameter, tagged what=1.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/credit/url", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        String real_name = LocalStorage.get("real_name").toString();
        request.add("name", real_name);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String data = response.get();
                    System.out.println("hhh:=" + data);
                    // Expects a body shaped like {"data":{"data":"<url>"}}; the inner string is
                    // passed to doVerify as the page to open.
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    String msg = jsonObject.getJSONObject("data").getString("data");
                    System.out.println("zhima_url" + msg);
                    doVerify(msg);

                } catch (JSONException e) {
                    // A missing field or non-JSON body falls back to the detail screen with the
                    // zhima_rz extra; upQZhiMaxyUrl's fallback sends no extra.
                    Intent zhima = new Intent(ZhiMaActivity.this, ZhiMaDetaileActivity.class);
                    zhima.putExtra("zhima_rz", "zhima_rz");
                    startActivity(zhima);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failure is only printed; the user gets no feedback.
                String msg = response.get();
                System.out.println("fiale:=" + msg);
            }
        }, true, false);
    }

    /**
     * 跳转支付宝芝麻分
     */
    private void upQZhiMaxyUrl() {
        // Same request and response handling as upQZhiMaUrl, aimed at the score endpoint.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/zmxy/url", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        String real_name = LocalStorage.get("real_name").toString();
        request.add("name", real_name);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String data = response.get();
                    System.out.println("hhh:=" + data);
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    String msg = jsonObject.getJSONObject("data").getString("data");
                    System.out.println("zhima_url" + msg);
                    doVerify(msg);

                } catch (JSONException e) {
                    // Unlike upQZhiMaUrl, this fallback starts the detail screen without the
                    // zhima_rz extra.
                    Intent zhima = new Intent(ZhiMaActivity.this, ZhiMaDetaileActivity.class);
                    startActivity(zhima);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                String msg = response.get();
                System.out.println("fiale:=" + msg);
            }
        }, true, false);
    }

    /**
     * Opens the URL inside Alipay when an app handles the alipays scheme; otherwise it offers to
     * open the Alipay download page in a browser.
     */
    private void doVerify(String url) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is percent-encoded so its own ?, = and & do not split the outer query.
            // Example: "a?b=c" becomes "a%3Fb%3Dc". The single-argument encode uses the platform
            // default charset.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url))); //url为所要打开的链接
            startActivity(intent);
        } else {
            // "好的" opens the download page through a browser view intent; "算了" only dismisses.
            new AlertDialog.Builder(this).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
                            alipayIntent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(alipayIntent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * True when at least one installed activity resolves a VIEW intent for the alipays scheme.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    private void getUserMessage() {
        String user_id = LocalStorage.get("user_id").toString();
        // The profile path is built from the stored user_id.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + user_id, RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // Uses what=0; the response is handled by httpListener1.
        request(0, request, httpListener1, true, true);
    }

    /**
     * Copies the fetched profile into LocalStorage, then repaints through initView.
     */
    private HttpListener<String> httpListener1 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            // Only 200 and 304 responses are parsed; anything else is ignored.
            if (responseCode == 200 || responseCode == 304) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get().trim());
                    // getInt and getString throw if a field is missing, which ends the copy early;
                    // fields stored before the throw stay stored. The opt calls fall back to "" or
                    // 0 instead.
                    JSONObject json = jsonObject.getJSONObject("data").getJSONObject("user_info");
                    LocalStorage.set("user_id", json.getInt("user_id"));
                    LocalStorage.set("phone", json.getString("phone"));
                    LocalStorage.set("avatar", json.getString("avatar"));
                    LocalStorage.set("email", json.getString("email"));
                    LocalStorage.set("remember_token", json.getString("remember_token"));
                    LocalStorage.set("updated_at", json.optString("updated_at"));
                    LocalStorage.set("created_at", json.optString("created_at"));
                    LocalStorage.set("rong_token", json.optString("token"));
                    LocalStorage.set("nickname", json.optString("nickname"));
                    // An empty profile, or one that prints as "null", writes no profile keys and
                    // skips the initView refresh.
                    if (TextUtils.isEmpty(json.opt("profile").toString()) || "null".equals(json.opt("profile").toString())) {
                    } else {//判断是否有完善过个人信息
                        LocalStorage.set("profile", "perfect");
                        LocalStorage.set("id", json.optJSONObject("profile").optInt("id"));
                        LocalStorage.set("gender", json.optJSONObject("profile").optInt("gender"));
                        LocalStorage.set("age", json.optJSONObject("profile").optInt("age"));
                        LocalStorage.set("height", json.optJSONObject("profile").optInt("height"));
                        LocalStorage.set("education", json.optJSONObject("profile").optString("education"));
                        //覆盖省市区id值
                        LocalStorage.set("city_id", json.optJSONObject("profile").optInt("city_id"));
                        LocalStorage.set("income", json.optJSONObject("profile").optInt("income"));
                        LocalStorage.set("province_id", json.optJSONObject("profile").optInt("province_id"));
                        LocalStorage.set("county_id", json.optJSONObject("profile").optInt("county_id"));
                        // optInt stores 0 when the field is missing, and the education click
                        // treats identity status 0 as not yet uploaded.
                        LocalStorage.set("is_id_verify", json.optJSONObject("profile").optInt("is_id_verify"));
                        LocalStorage.set("is_video_verify", json.optJSONObject("profile").optInt("is_video_verify"));
                        // Joins the first three elements with "H". Example: [3,5,7] is stored as
                        // "3H5H7".
                        if (json.optJSONObject("profile").optJSONArray("brain_test_value") != null) {
                        LocalStorage.set("brain_test_value", json.optJSONObject("profile").optJSONArray("brain_test_value").opt(0) + "H"
                                + json.optJSONObject("profile").optJSONArray("brain_test_value").opt(1) + "H"
                                + json.optJSONObject("profile").optJSONArray("brain_test_value").opt(2));
                        }
                        //覆盖省市区文字
                        LocalStorage.set("province", json.optJSONObject("profile").optString("province"));
                        LocalStorage.set("city", json.optJSONObject("profile").optString("city"));
                        LocalStorage.set("county", json.optJSONObject("profile").optString("county"));
                        LocalStorage.set("orange_points", json.optJSONObject("profile").optInt("orange_points"));
                        //芝麻分与芝麻认证状态
                        LocalStorage.set("zm_score", json.optJSONObject("profile").optInt("zm_score"));
                        LocalStorage.set("is_zmxy", json.optJSONObject("profile").optInt("is_zmxy"));
                        // Repaints the rows from the values just stored. userMessageRequested is
                        // already non-zero, so this call does not fetch again.
                        initView(); //刷新认证状态
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failures are ignored, so the screen keeps the statuses it already showed.
        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

}
