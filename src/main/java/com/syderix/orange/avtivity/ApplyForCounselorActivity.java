/*
 * Shows the counselor application screen: three status icons for video, identity and education
 * verification, and a submit button that posts the application once all three steps are done. The
 * verification flags live in LocalStorage, where "1" or "-3" counts as done and any other value as
 * pending, and they are read afresh on every click and every icon repaint. initView paints the
 * icons from the flags already stored. Each onResume fetches the user profile, stores it through
 * storeUserMessage and repaints through initdate, so coming back from a verification screen
 * updates the icons. The static getUserMessage(Activity) and storeUserMessage let other screens
 * reload the same stored profile.
 */
package com.syderix.orange.avtivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.CallServer;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForCounselorActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.activity_apply_for_counselor_video)
    ImageView video_iv;
    @BindView(R.id.activity_apply_for_counselor_id)
    ImageView id_iv;
    @BindView(R.id.activity_apply_for_counselor_edu)
    ImageView edu_iv;

    @OnClick({R.id.toolbar_back, R.id.activity_apply_for_counselor_video,
            R.id.activity_apply_for_counselor_id, R.id.activity_apply_for_counselor_edu, R.id.activity_apply_for_counselor_summit})
    public void onClick(View view) {
        // The flags are read on every click rather than kept in fields, so the values from the
        // latest profile reload are used. LocalStorage.get must not return null for these keys, or
        // toString throws.
        String is_video = LocalStorage.get("is_video_verify").toString();
        String is_id = LocalStorage.get("is_id_verify").toString();
        String is_edu = LocalStorage.get("is_education_verify").toString();
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.activity_apply_for_counselor_video:
                // A tile opens its verification screen only while that step is pending; tapping a
                // finished step ("1" or "-3") does nothing.
                if (!is_video.equals("1") && !is_video.equals("-3")) {
                    Utils.startVideoVerification(ApplyForCounselorActivity.this);
                }
                break;
            case R.id.activity_apply_for_counselor_id:
                if (!is_id.equals("1") && !is_id.equals("-3")) {
                    startActivity(new Intent(this, IdentityActivity.class));
                }
                break;
            case R.id.activity_apply_for_counselor_edu:
                if (!is_edu.equals("1") && !is_edu.equals("-3")) {
                    startActivity(new Intent(this, EduBackActivity.class));
                }
                break;
            // Submit checks the steps in a fixed order (video, identity, education) and stops at
            // the first pending one. It shows a "please verify first" dialog whose button opens
            // that step's screen. Example: video "1" and identity "0" give the identity prompt,
            // even if education is also pending.
            case R.id.activity_apply_for_counselor_summit:
                if (!is_video.equals("1") && !is_video.equals("-3")) {
                    new MyDialogBg(ApplyForCounselorActivity.this, R.style.dialog, "请先视频认证", new MyDialogBg.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            Utils.startVideoVerification(ApplyForCounselorActivity.this);
                        }
                    }).show();
                } else {
                    if (!is_id.equals("1") && !is_id.equals("-3")) {
                        new MyDialogBg(ApplyForCounselorActivity.this, R.style.dialog, "请先身份认证", new MyDialogBg.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                startActivity(new Intent(ApplyForCounselorActivity.this, IdentityActivity.class));
                            }
                        }).show();
                    } else {
                        if (!is_edu.equals("1") && !is_edu.equals("-3")) {
                            new MyDialogBg(ApplyForCounselorActivity.this, R.style.dialog, "请先学历认证", new MyDialogBg.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                    startActivity(new Intent(ApplyForCounselorActivity.this, EduBackActivity.class));
                                }
                            }).show();
                        } else {
                            // With all three steps done, the application is sent only when
                            // Utils.getArchType returns "32". Any other value shows a "your device
                            // is not supported yet" dialog instead.
                            if (Utils.getArchType(this).equals("32")) {
                                Apply();
                            } else {
                                new MyDialogBg(this, R.style.dialog, false, "工程师正努力适配中！", true, "暂不支持您的机型", new MyDialogBg.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // The listener dismisses the dialog only on confirm; with
                                        // false it does nothing.
                                        if (confirm) {
                                            dialog.dismiss();
                                        }

                                    }
                                }).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_apply_for_counselor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume:=");

        // The profile is reloaded each time the screen returns to the front, so flags changed on
        // the verification screens reach the icons through httpListener1.
        getUserMessage();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("咨询师认证");
        // Paints the icons from the flags stored now; the reload started in onResume repaints them
        // when its reply arrives.
        initdate();
    }

    /**
     * Each icon gets its done image when its flag is "1" or "-3" and its normal image otherwise.
     * Context.getDrawable(int) needs API 21, which is why the method carries the RequiresApi mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initdate() {
        String is_video = LocalStorage.get("is_video_verify").toString();
        if (is_video.equals("1") || is_video.equals("-3")) {
            video_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_video));
        } else {
            video_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_video_normal));
        }

        String is_id = LocalStorage.get("is_id_verify").toString();
        if (is_id.equals("1") || is_id.equals("-3")) {
            id_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_id));
        } else {
            id_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_id_normal));
        }

        String is_edu = LocalStorage.get("is_education_verify").toString();
        if (is_edu.equals("1") || is_edu.equals("-3")) {
            edu_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_edu));
        } else {
            edu_iv.setImageDrawable(getDrawable(R.mipmap.activity_apply_for_coumpleor_edu_normal));
        }
        System.out.println("is_video:=" + is_video + " is_id:=" + is_id + " is_edu:=" + is_edu);
    }

    /**
     * Posts to user/to-teacher with the stored header pair and no parameters added. On success a
     * "please wait for review" dialog opens, and its button goes to MainActivity. On failure a
     * toast asks the user to submit again.
     */
    private void Apply() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/to-teacher", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                new MyDialogBg(ApplyForCounselorActivity.this, R.style.dialog, "请耐心等待审核", R.mipmap.wait_for_check, new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        startActivity(new Intent(ApplyForCounselorActivity.this, MainActivity.class));
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.show(ApplyForCounselorActivity.this, "数据提交失败，请重新提交");
            }
        }, true, true);
    }

    //用户信息
    private HttpListener<String> httpListener1 = new HttpListener<String>() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onSucceed(int what, Response<String> response) {
            // The profile must be stored before initdate runs, so that the repaint reads the new
            // flags. A failed reload is ignored and leaves the old flags and icons.
            storeUserMessage(response);
            initdate();
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /** Copies the returned user_info into LocalStorage. */
    static void storeUserMessage(Response<String> response) {
        // Only 200 or 304 bodies are parsed. Any other code keeps the stored values.
        int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
        if (responseCode == 200 || responseCode == 304) {
            // The body is expected as data → user_info. A missing data or user_info object, or a
            // missing user_id, phone, avatar, email or remember_token, throws JSONException. The
            // exception is printed and every later write is skipped, but the values written before
            // the failing key stay.
            String result = response.get().trim();// 响应结果
            try {
                JSONObject json = new JSONObject(result);
                json = json.getJSONObject("data");
                json = json.getJSONObject("user_info");
                LocalStorage.set("user_id", json.getInt("user_id"));
                LocalStorage.set("phone", json.getString("phone"));
                LocalStorage.set("avatar", json.getString("avatar"));
                LocalStorage.set("email", json.getString("email"));
                LocalStorage.set("remember_token", json.getString("remember_token"));
                // From here on the opt getters are used, so a missing key stores an empty string
                // or 0 instead of throwing.
                LocalStorage.set("updated_at", json.optString("updated_at"));
                LocalStorage.set("created_at", json.optString("created_at"));
                LocalStorage.set("rong_token", json.optString("token"));
                LocalStorage.set("nickname", json.optString("nickname"));
                LocalStorage.set("balance", json.optInt("balance"));
                // Profile fields are written only when profile is neither empty nor the text
                // "null". A JSON null prints as "null", so it is skipped here. Otherwise the
                // "profile" marker is set to "perfect".
                if (!TextUtils.isEmpty(json.opt("profile").toString()) && !"null".equals(json.opt("profile").toString())) {
                    LocalStorage.set("profile", "perfect");
                    LocalStorage.set("id", json.optJSONObject("profile").optInt("id"));
                    LocalStorage.set("gender", json.optJSONObject("profile").optInt("gender"));
                    LocalStorage.set("age", json.optJSONObject("profile").optInt("age"));
                    LocalStorage.set("height", json.optJSONObject("profile").optInt("height"));
                    LocalStorage.set("education", json.optJSONObject("profile").optString("education"));
                    LocalStorage.set("city_id", json.optJSONObject("profile").optInt("city_id"));
                    LocalStorage.set("income", json.optJSONObject("profile").optInt("income"));
                    LocalStorage.set("province_id", json.optJSONObject("profile").optInt("province_id"));
                    LocalStorage.set("county_id", json.optJSONObject("profile").optInt("county_id"));
                    // The identity and video flags that initdate and onClick read come from here;
                    // is_education_verify is written further down.
                    LocalStorage.set("is_id_verify", json.optJSONObject("profile").optInt("is_id_verify"));
                    LocalStorage.set("is_video_verify", json.optJSONObject("profile").optInt("is_video_verify"));
                    if (json.optJSONObject("profile").optJSONArray("brain_test_value") != null) {
                        // The first three brain_test_value entries are joined with "H", e.g.
                        // [85,0,62] gives "85H0H62". BrainTestActivity splits this form back into
                        // three scores.
                        LocalStorage.set("brain_test_value", json.optJSONObject("profile").optJSONArray("brain_test_value").opt(0) + "H" +
                                json.optJSONObject("profile").optJSONArray("brain_test_value").opt(1) + "H" +
                                json.optJSONObject("profile").optJSONArray("brain_test_value").opt(2));
                    }
                    LocalStorage.set("province", json.optJSONObject("profile").optString("province"));
                    LocalStorage.set("city", json.optJSONObject("profile").optString("city"));
                    LocalStorage.set("county", json.optJSONObject("profile").optString("county"));
                    LocalStorage.set("orange_points", json.optJSONObject("profile").optInt("orange_points"));
                    LocalStorage.set("zm_score", json.optJSONObject("profile").optInt("zm_score"));
                    LocalStorage.set("is_zmxy", json.optJSONObject("profile").optInt("is_zmxy"));
                    LocalStorage.set("is_vip", json.optJSONObject("profile").optInt("is_vip"));
                    LocalStorage.set("vip_time", json.optJSONObject("profile").optString("vip_time"));
                    LocalStorage.set("real_city", json.optJSONObject("profile").optString("real_city"));
                    LocalStorage.set("marriage", json.optJSONObject("profile").optInt("marriage"));
                    LocalStorage.set("find_status", json.optJSONObject("profile").optInt("find_status"));
                    LocalStorage.set("is_education_verify", json.optJSONObject("profile").optInt("is_education_verify"));
                    // Extend fields are written only when a profile and an extend object are present.
                    if (json.optJSONObject("extend") != null) {
                        LocalStorage.set("school", json.optJSONObject("extend").optString("school"));
                        LocalStorage.set("industry", json.optJSONObject("extend").optString("industry"));
                        LocalStorage.set("work", json.optJSONObject("extend").optString("work"));
                        LocalStorage.set("origin_place", json.optJSONObject("extend").optString("origin_place"));
                        LocalStorage.set("house_status", json.optJSONObject("extend").optInt("house_status"));
                        LocalStorage.set("car_status", json.optJSONObject("extend").optInt("car_status"));
                        LocalStorage.set("position_status", json.optJSONObject("extend").optInt("position_status"));
                    }
                }
                // video_url is written only when a video entry is present and not null, whether or
                // not a profile was present.
                if (!TextUtils.isEmpty(json.opt("video").toString()) && !"null".equals(json.opt("video").toString())) {
                    LocalStorage.set("video_url", json.optJSONObject("video").optString("video_url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getUserMessage() {
        // Reloads through the activity's own request helper. The reply goes to httpListener1,
        // which also repaints the icons.
        request(0, userMessageRequest(), httpListener1, true, true);
    }

    /**
     * The same reload for a screen that has just been paid (top-up, verification, call time): the
     * profile is stored; there are no icons to refresh.
     */
    public static void getUserMessage(Activity host) {
        // Adds the request straight to the CallServer queue with the host as context, so any
        // activity can call this. The reply is only stored, and failures are ignored.
        CallServer.getRequestInstance().add(host, 0, userMessageRequest(), new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                storeUserMessage(response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    private static Request<String> userMessageRequest() {
        // Builds a GET to the base URL plus user/profile/ plus the stored user_id, so a user_id
        // must already be stored. As in Apply, both the header name and the header value come from
        // LocalStorage.
        String user_id = LocalStorage.get("user_id").toString();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + user_id,
                RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        return request;
    }
}
