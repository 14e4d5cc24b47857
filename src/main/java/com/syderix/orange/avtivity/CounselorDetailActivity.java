/*
 * Shows a member's profile page and runs the paid voice and video consultation flow with that
 * member. When isGen is set, onStart fetches the signed-in user's own record, whose listener
 * re-runs initView, and the viewed profile, which httpListener parses into the views. The
 * title_or_null intent extra picks between another member's page (likes, greeting, chat, blacklist
 * and report menu) and the user's own page (avatar change through a camera or album popup). A call
 * goes through getRemainTime, which either starts a RongCallKit call or hands off to setS to buy
 * minutes from the stored balance (reduce) or through Alipay (getRecentVisit, payV2, then
 * mHandler). Methods share state through fields such as user, user_id, type, can_do and isGen, and
 * through LocalStorage and StoreUtils keys.
 */
package com.syderix.orange.avtivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Attach;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.pay.AuthResult;
import com.syderix.orange.pay.PayResult;
import com.syderix.orange.rxjava.RxNoHttp;
import com.syderix.orange.rxjava.SimpleSubscriber;
import com.syderix.orange.utils.IvListener;
import com.syderix.orange.utils.LikeStar;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;
import com.syderix.orange.view.HorizontalListView;
import com.syderix.orange.view.SquareRelativeLayout;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

import rx.Observable;

/**
 * Acts as the RongIM user-info provider for the two people in a chat, and as the delegate of the
 * TuSdk camera and crop screens, so captured or cropped images come back here for upload.
 */
public class CounselorDetailActivity extends BaseActivity implements RongIM.UserInfoProvider, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    /**
     * Value of Message.what that payV2 uses to post an Alipay payment result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Value of Message.what that mHandler handles as an Alipay authorization result; no method
     * here posts it.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built once when the class loads, from getSdcardDir(); when no storage is mounted that call
     * returns null and string concatenation puts the text "null" into the path.
     */
    private static final String IMAGE_FILE_LOCATION = "file://" + getSdcardDir() + "/myHead.jpg";
    /**
     * Daily like allowance passed to setNewMsgCount: it stays 1 unless praise() raises it to 5 for
     * a video-verified user or 10 for an id-verified one. Being a field, a raised value persists
     * for the activity's life.
     */
    int praise_time = 1;
    /**
     * Set to 1 when the profile load shows a "+N" badge of new likes, and then passed on as the
     * "wo" extra when the like-history screen opens.
     */
    int newLikeFlag = 0;
    /**
     * Created inside the Observable in initView; the blacklist responses (what 3 and 6) call
     * setBlackStatus on it, so it must exist before those requests are sent.
     */
    IvListener listener;
    @BindView(R.id.homepage_for_personal_bg)
    ImageView bg;
    @BindView(R.id.toolbar_back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.homepage_for_personal_iv)
    ImageView iv;
    @BindView(R.id.homepage_for_personal_list)
    HorizontalListView mListView;
    @BindView(R.id.homepage_for_personal_whether)
    LinearLayout whether;
    @BindView(R.id.homepage_for_personal_title)
    RelativeLayout relativeLayout;
    @BindView(R.id.homepage_for_personal_follow)
    ImageView follow;
    @BindView(R.id.homepage_for_personal_edu)
    ImageView edu_iv;
    @BindView(R.id.homepage_for_personal_zmrz)
    ImageView zmrz_iv;
    @BindView(R.id.homepage_for_personal_zmxy)
    ImageView zmxy_iv;
    @BindView(R.id.homepage_for_personal_dynamic)
    TextView dynamic;
    @BindView(R.id.homepage_for_personal_user_name)
    TextView nickname;
    @BindView(R.id.homepage_for_personal_personalized_signature)
    TextView personalized_signature;
    @BindView(R.id.home_page_for_personal_signature)
    TextView signature;
    @BindView(R.id.homepage_for_personal_sex)
    ImageView sex;
    @BindView(R.id.homepage_for_personal_place)
    TextView place;
    @BindView(R.id.homepage_for_personal_basic_information)
    TextView basic_information;
    @BindView(R.id.homepage_for_personal_age)
    TextView age;
    @BindView(R.id.homepage_for_personal_height)
    TextView height;
    @BindView(R.id.homepage_for_personal_learning)
    TextView learning;
    @BindView(R.id.homepage_for_personal_income)
    TextView income;
    @BindView(R.id.homepage_for_personal_brain_score)
    TextView brain_score;
    @BindView(R.id.homepage_for_personal_life)
    TextView life;
    @BindView(R.id.homepage_for_personal_fashion)
    TextView fashion;
    @BindView(R.id.homepage_for_personal_education)
    TextView education;
    @BindView(R.id.homepage_for_personal_detail_des)
    RelativeLayout des_lay;
    @BindView(R.id.homepage_for_personal_city_lay)
    RelativeLayout city_des_lay;
    @BindView(R.id.homepage_for_personal_show_video_lay)
    LinearLayout show_video_lay;
    @BindView(R.id.homepage_for_personal_show_video)
    TextView show_video_title;
    @BindView(R.id.counselor_phone_iv_des)
    TextView audio_time;
    @BindView(R.id.counselor_phone_iv_des01)
    TextView video_time;
    @BindView(R.id.homepage_for_personal_city_des)
    TextView city_des;
    @BindView(R.id.homepage_for_personal_show_video_lay_line)
    View lay_line;
    //点赞控件
    @BindView(R.id.personal_praise_layout_praise_area_num_ta)
    LinearLayout lay_num_ta;
    @BindView(R.id.personal_praise_layout_praise_area_num)
    LinearLayout lay_num;
    @BindView(R.id.personal_praise_title_lay)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView_praise)
    ImageView iv_praise;
    @BindView(R.id.imageView_praise_third)
    LikeStar mLikeStar;
    @BindView(R.id.personal_praise_num_ta)
    TextView iv_num_ta;
    @BindView(R.id.personal_praise_num)
    TextView iv_num;
    @BindView(R.id.praise_times_sum)
    TextView praise_times_sum;
    @BindView(R.id.homepage_for_personal_dynamic_content)
    TextView dynamic_content;
    @BindView(R.id.homepage_for_personal_dynamic_pic)
    ImageView dynamic_pic;
    @BindView(R.id.squareR)
    SquareRelativeLayout squareR;
    @BindView(R.id.homepage_for_personal_id_verify)
    ImageView id_verify;
    @BindView(R.id.homepage_for_personal_video_verify)
    ImageView video_verify;
    @BindView(R.id.homepage_for_personal_no_album)
    ImageView no_album;
    @BindView(R.id.homepage_for_personal_hi)
    TextView sayhi;
    @BindView(R.id.toolbar_sub_back)
    ImageView subBack;
    @BindView(R.id.toolbar_sub_pic_pw)
    ImageView popWindow;
    /**
     * Shared by the profile load and the follow toggle to hold the current follow icon before it
     * is set on the follow view.
     */
    private Drawable drawableID;
    /**
     * Stays null until the profile load (what 0) succeeds; onKeyDown and the toolbar back button
     * check for null, but most click handlers read it directly.
     */
    private User user;
    /**
     * user_id is the viewed member, taken from the intent in title mode and used as target or
     * teacher id in every request; id is the blacklist record id used only in the DELETE path.
     */
    private int user_id, id;
    private ArrayList<Attach> attachList;
    private String name;
    private CommonAdapter<Attach> attachAdapter;
    private int is_black;
    private String likes;
    private List<User> userIdList;
    /**
     * Intent extra "back"; when it is 2 and the profile has loaded, leaving the screen returns
     * result code 22 with the greet and follow flags.
     */
    private int backResult;
    StoreUtils mStoreUtils;
    /**
     * Intent extra title_or_null: the literal "title" means another member's page; any other
     * value, null included, means the user's own page.
     */
    private String title_or_null;
    /**
     * Created on the main thread with the activity, so results posted from the payment thread are
     * handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay payment result: the map posted by payV2 is wrapped in PayResult and its
                // status string decides success.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the user's own record is refreshed and a "buy_audio" key is
                        // stored for this counselor; getRemainTime reads that key to allow a first
                        // video package.
                        ApplyForCounselorActivity.getUserMessage(CounselorDetailActivity.this);
                        System.out.println("支付成功:=" + resultStatus);
                        LocalStorage.set("buy_audio" + user_id, "audio");
                    } else {
                        Toast.show(CounselorDetailActivity.this, "支付失败");
                    }
                    break;
                }
                // Authorization result branch; it only shows a toast with the auth code and
                // changes no state.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.show(CounselorDetailActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        Toast.show(CounselorDetailActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Package id ("1" voice, "2" video) saved by setS; getRecentVisit and the confirm dialogs read
     * this field later rather than a parameter, so setS has to run first.
     */
    private String type = "";
    /**
     * Order string returned by the server in getRecentVisit and handed unchanged to PayTask.payV2.
     */
    private String app_str_id = "";
    private TuSdkHelperComponent componentHelper;
    private LinearLayout ll_popup;
    private View parentView;
    private PopupWindow pop = null;
    /**
     * When true, onStart reloads both profiles. Click handlers set it false before screens whose
     * return should not reload (avatar, chat) and true before screens that may change data (posts,
     * profile editing).
     */
    private boolean isGen = true;
    /**
     * One listener for several requests, told apart by the what code passed to request(): 0
     * profile load, 3 add to blacklist, 4 report, 6 remove from blacklist, 8 avatar upload. Only
     * HTTP 200 and 304 are handled, and a JSON error stops the rest of the branch.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                try {
                    if (what == 0) {
                        JSONObject object = new JSONObject(response.get().trim()).getJSONObject("data").getJSONObject("user_info");
                        System.out.println("obj:=" + object.toString());
                        // likes may come back empty or as the text "null"; both become "0" so the
                        // later Integer.parseInt does not throw.
                        CounselorDetailActivity.this.likes = object.optString("likes");
                        if (TextUtils.isEmpty(likes) || likes.equals("null")) {
                            likes = "0";
                        }
                        //点赞次数 -- 总
                        praise_times_sum.setText(likes);
                        // The new-likes badge is only worked out on the user's own page; on
                        // another member's page only the total is shown.
                        if (!"title".equals(title_or_null)) {
                            //点赞次数 -- 新
                            Integer Ilikes = Integer.parseInt(likes);
                            // Badge rule: cha is the growth since the count stored last time.
                            // Example: stored 3, now 7, so cha is 4 and "+4" shows. When the
                            // stored value is 0, cha equals the total, so nothing shows on the
                            // first visit. The current total is then stored for next time.
                            int old_num = mStoreUtils.getMessageNum("" + user_id);
                            int cha = Ilikes - old_num;
                            if (cha > 0 && cha != Ilikes) {
                                lay_num.setVisibility(View.VISIBLE);
                                iv_num.setText("+" + (Ilikes - old_num));
                                newLikeFlag = 1;
                            } else {
                                lay_num.setVisibility(View.INVISIBLE);
                                newLikeFlag = 0;
                            }
                            System.out.println("wwwwww1:=" + newLikeFlag);
                            mStoreUtils.setMessageNum(Ilikes, "" + user_id);

                        }

                        // Every getInt/getString here throws JSONException if a key is missing,
                        // which skips all view updates below. brain_test_value must hold at least
                        // three entries, and each is parsed with Integer.parseInt.
                        user = new User().setUser_id(object.getInt("user_id")).setPhone(object.getString("phone")).
                                setAvatar(object.getString("avatar")).setNickname(object.getString("nickname"))
                                .setGender(object.getJSONObject("profile").getInt("gender")).setAge(object.getJSONObject("profile").getInt("age"))
                                .setHeight(object.getJSONObject("profile").getInt("height")).setEducation(object.getJSONObject("profile").getString("education"))
                                .setCity_id(object.getJSONObject("profile").getInt("city_id")).setIncome(object.getJSONObject("profile").getInt("income"))
                                .setProvince_id(object.getJSONObject("profile").getInt("province_id"))
                                .setCounty_id(object.getJSONObject("profile").getInt("county_id"))
                                .setIs_id_verify(object.getJSONObject("profile").getInt("is_id_verify"))
                                .setIs_video_verify(object.getJSONObject("profile").getInt("is_video_verify"))
                                .setBrainA(Integer.parseInt(object.getJSONObject("profile").getJSONArray("brain_test_value").get(0).toString()))
                                .setBrainB(Integer.parseInt(object.getJSONObject("profile").getJSONArray("brain_test_value").get(1).toString()))
                                .setBrainC(Integer.parseInt(object.getJSONObject("profile").getJSONArray("brain_test_value").get(2).toString()))
                                .setWeight(object.getJSONObject("profile").getInt("weight"))
                                .setConstellation(object.getJSONObject("profile").getString("constellation"))
                                .setZodiac(object.getJSONObject("profile").getString("zodiac"))
                                .setBirthday(object.getJSONObject("profile").getString("birthday"))
                                .setMarriage(object.getJSONObject("profile").getInt("marriage"))
                                .setFind_status(object.getJSONObject("profile").getInt("find_status"))
                                .setProvince(object.getJSONObject("profile").getString("province"))
                                .setCity(object.getJSONObject("profile").getString("city"))
                                .setCounty(object.getJSONObject("profile").getString("county"))
                                .setIs_attention(object.getJSONObject("profile").getInt("is_attention"))
                                .setIs_greet(object.getJSONObject("profile").getInt("is_greet"))
                                .setSchool(object.getJSONObject("extend").getString("school"))
                                .setIndustry(object.getJSONObject("extend").getString("industry"))
                                .setWork(object.getJSONObject("extend").getString("work"))
                                .setPosition_status(object.getJSONObject("extend").getInt("position_status"))
                                .setHouse_status(object.getJSONObject("extend").getInt("house_status"))
                                .setCar_status(object.getJSONObject("extend").getInt("car_status"))
                                .setOrigin_place(object.getJSONObject("extend").getString("origin_place"))
                                .setDynamic_total(object.getJSONObject("post").getInt("count"));
                        // These three flags use optJSONObject/optInt, so a missing key gives 0
                        // instead of aborting the parse.
                        user.setIs_edu_verify(object.optJSONObject("profile").optInt("is_education_verify"));
                        user.setIs_zmrz_verify(object.optJSONObject("profile").optInt("zm_score"));
                        user.setIs_zmxy_verify(object.optJSONObject("profile").optInt("is_zmxy"));
                        // The signature is the JSON null literal when unset; its toString() is
                        // compared with "null", otherwise the nested object's content is read.
                        if (!"null".equals(object.get("signature").toString())) {
                            System.out.println("emoji:=" + object.getJSONObject("signature").toString());
                            user.setSignature_txt(object.getJSONObject("signature").getString("content"));
                            signature.setText(user.getSignature_txt());
                        } else {
                            signature.setText("有个性，无签名");
                        }
                        if (user.getIs_video_verify() != 1) {
                            lay_line.setVisibility(View.GONE);
                        }

                        // The video row shows only when profile is present, is_video_verify is 1
                        // and video is not null; the video URL goes into LocalStorage under one
                        // shared key, so the last profile loaded wins.
                        if (!TextUtils.isEmpty(object.opt("profile").toString()) && 1 == object.getJSONObject("profile").getInt("is_video_verify") && !object.opt("video").toString().equals("null")) {
                            LocalStorage.set("video_url", object.optJSONObject("video").optString("video_url"));
                            System.out.println("ben_di:=" + LocalStorage.get("user_id").toString() + "user_id:=" + user_id);
                            show_video_lay.setVisibility(View.VISIBLE);
                            lay_line.setVisibility(View.VISIBLE);

                        } else {
                            show_video_lay.setVisibility(View.GONE);
                            lay_line.setVisibility(View.GONE);

                        }
                        // With albums, a horizontal list of thumbnails is built; attachList is
                        // what onItemClick passes on to the gallery.
                        if (object.getJSONArray("albums").length() != 0) {
                            attachList = new ArrayList<Attach>();
                            for (int i = 0; i < object.getJSONArray("albums").length(); i++) {
                                attachList.add(new Attach().setFilename(object.getJSONArray("albums").getJSONObject(i).getString("filename")).setId(object.getJSONArray("albums").getJSONObject(i).getInt("id")));
                            }
                            attachAdapter = new CommonAdapter<Attach>(CounselorDetailActivity.this, attachList, R.layout.item_list_for_dynamic_horizontal_120) {
                                @Override
                                public void convert(ViewHolder helper, Attach item) {
                                    helper.loadImage1(R.id.item_for_horizontal_pic, item.getFilename());
                                }
                            };
                            mListView.setAdapter(attachAdapter);
                        } else {
                            // With no albums, a placeholder shows, and on the user's own page
                            // tapping it opens photo upload.
                            mListView.setVisibility(View.GONE);
                            no_album.setVisibility(View.VISIBLE);
                            if (!"title".equals(title_or_null)) {
                                no_album.setOnClickListener(v -> {
                                    Intent intent = new Intent(CounselorDetailActivity.this, PicCommitActivity.class);
                                    intent.putExtra("mine_fragment_type", "上传照片");
                                    startActivity(intent);
                                });
                            }
                        }
                        title.setText(user.getNickname());
                        // With no posts, the post preview is hidden; otherwise the newest post's
                        // text shows, plus its first image if it has any attachments.
                        if (user.getDynamic_total() == 0) {
                            dynamic_content.setText("暂无动态");
                            squareR.setVisibility(View.GONE);
                        } else {
                            dynamic_content.setText(object.getJSONObject("post").getJSONObject("data").getString("content"));
                            if (object.getJSONObject("post").getJSONObject("data").getJSONArray("attach").length() == 0) {
                                squareR.setVisibility(View.GONE);
                            } else {
                                GlideUtils.getInstance().LoadContextBitmap(CounselorDetailActivity.this, object.getJSONObject("post").getJSONObject("data").getJSONArray("attach").getJSONObject(0).getString("filename"), dynamic_pic);
                            }
                        }

                        // An earlier greeting switches the Hi button to its pressed icon and text,
                        // the same state the Hi click sets after sending.
                        if (user.getIs_greet() == 1) {
                            Drawable drawableID = getResources().getDrawable(R.mipmap.hi_pressed);
                            drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                            sayhi.setCompoundDrawables(null, drawableID, null, null);
                            sayhi.setText("Hi过了");
                        }
                        // Registers the two chat participants with RongIM now that user is filled
                        // in.
                        initUserInfo();
                        GlideUtils.getInstance().LoadContextBitmap(CounselorDetailActivity.this, user.getAvatar(), iv);
                        GlideUtils.getInstance().LoadContextBlurBitmap(CounselorDetailActivity.this, user.getAvatar(), bg);
                        sex.setImageResource(user.getGender() == 1 ? R.mipmap.man : R.mipmap.woman);
                        // brain_test_value entries map to labels in this order: B to learning, A
                        // to life, C to fashion, each graded by getScore.
                        learning.setText("学识:" + getScore(user.getBrainB()));
                        life.setText("生活:" + getScore(user.getBrainA()));
                        fashion.setText("时尚:" + getScore(user.getBrainC()));
                        age.setText(" " + user.getAge() + "岁 ");
                        height.setText(" " + user.getHeight() + "cm  ");
                        // education is a numeric string and income an integer, each used as an
                        // index into a fixed array in LocationApplication; income 0 gets no
                        // currency suffix.
                        education.setText(" " + LocationApplication.education[Integer.parseInt(user.getEducation())]);
                        if (user.getIncome() == 0) {
                            income.setText(" " + LocationApplication.income[user.getIncome()]);
                        } else {
                            income.setText(" " + LocationApplication.income[user.getIncome()] + "元 ");
                        }
                        if (user.getIs_attention() == 0) {
                            drawableID = getResources().getDrawable(R.mipmap.collection_normal);
                        } else {
                            drawableID = getResources().getDrawable(R.mipmap.collection_pressed);
                        }
                        follow.setImageDrawable(drawableID);
                        nickname.setText(user.getNickname());
                        // When province and city are the same string, the city is shown once,
                        // followed by the county.
                        String mProvince = user.getProvince();
                        String mCity = user.getCity();
                        if (mProvince.equals(mCity)) {
                            place.setText(mCity + " " + user.getCounty() + " ");
                        } else {
                            place.setText(" " + user.getProvince() + " " + user.getCity() + " " + user.getCounty() + " ");
                        }
                        // The video_verify badge is hidden when the id-verify flag is not 1, and
                        // the id_verify badge when the video-verify flag is not 1; the flag read,
                        // not the local's name, is what decides.
                        int is_video = user.getIs_id_verify();
                        if (1 != is_video) {
                            video_verify.setImageResource(R.mipmap.id_normal);
                            video_verify.setVisibility(View.GONE);
                        }
                        int is_id = user.getIs_video_verify();
                        if (1 != is_id) {
                            id_verify.setImageResource(R.mipmap.video_normal);
                            id_verify.setVisibility(View.GONE);
                        }
                        int is_edu_verify = user.getIs_edu_verify();
                        if (1 != is_edu_verify) {
                            edu_iv.setVisibility(View.GONE);
                        }
                        // Badge hidden when zm_score is 0; any other score keeps it visible.
                        if (user.getIs_zmrz_verify() == 0) {
                            zmrz_iv.setVisibility(View.GONE);
                        }
                        if (1 != user.getIs_zmxy_verify()) {
                            zmxy_iv.setVisibility(View.GONE);
                        }

                    } else if (3 == what) {
                        // After a successful blacklist add, follow, posts, Hi and chat are blocked
                        // through can_do, and the menu is told the new state.
                        can_do = false;
                        listener.setBlackStatus(2);
                        toast(new JSONObject(response.get()).getString("message"));
                    } else if (4 == what) {
                        toast(new JSONObject(response.get()).getString("message"));
                    } else if (6 == what) {
                        // After removal from the blacklist the actions are enabled again and
                        // is_black becomes 2.
                        listener.setBlackStatus(3);
                        is_black = 2;
                        can_do = true;
                        toast(new JSONObject(response.get()).getString("message"));
                    } else if (8 == what) {
                        // After an avatar upload, the server's relative avatar path is made into a
                        // full URL and stored, the RongIM user cache is refreshed with it, and the
                        // blurred background is redrawn.
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        android.widget.Toast.makeText(CounselorDetailActivity.this, jsonObject.getString("message"), android.widget.Toast.LENGTH_SHORT).show();
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(LocalStorage.get("user_id").toString(), LocalStorage.get("nickname").toString(),
                                Uri.parse("http://cdn.example/" + jsonObject.getJSONObject("data").getString("avatar"))));
                        LocalStorage.set("avatar", "http://cdn.example/" + jsonObject.getJSONObject("data").getString("avatar"));
                        GlideUtils.getInstance().LoadContextBlurBitmap(CounselorDetailActivity.this, LocalStorage.get("avatar").toString(), bg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }


    };
    private boolean can_do = true;
    /**
     * Handles the signed-in user's own record from getUserMessage: it stores id, phone, avatar,
     * nickname and balance, then calls initView again. On the first screen setup, initView
     * therefore runs once more when this response arrives.
     */
    private HttpListener<String> httpListener1 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                try {
                    JSONObject object = new JSONObject(response.get().trim()).getJSONObject("data");
                    JSONObject json = object.getJSONObject("user_info");
                    LocalStorage.set("user_id", json.getInt("user_id"));
                    LocalStorage.set("phone", json.getString("phone"));
                    LocalStorage.set("avatar", json.getString("avatar"));
                    LocalStorage.set("nickname", json.optString("nickname"));
                    LocalStorage.set("balance", json.optInt("balance"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when the JSON parse failed, as long as the HTTP code was 200 or 304.
                initView();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Back key: presses within 500 ms of the last recorded one are ignored. Either way the key is
     * consumed (returns true), so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - dianJiShiJian > 500) {

                // When the caller asked for a result (back == 2), code 22 carries the current
                // greet and follow flags so the caller can update its list; the press time is
                // recorded only on the other path.
                if (backResult == 2 && user != null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_greet", user.getIs_greet());
                    intent.putExtra("is_attention", user.getIs_attention());
                    setResult(22, intent);
                } else {
                    dianJiShiJian = currentTime;
                }
                finish();
                // Called after finish(), which set its own bottom-slide transition first.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }


    /**
     * Runs when a like is refused. The first refusal on a given day (by the stored date) shows the
     * rules dialog and records today; later refusals that day show a toast chosen by sum: 1
     * suggests video verification, 5 suggests id verification, 10 says to come back tomorrow. Any
     * other sum shows nothing.
     */
    public void setNewMsgCount(int sum) {
        String t_day = mStoreUtils.gettUserFullPraiseDate();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        String nowDay = sf.format(now);
        // Dates are compared as yyyyMMdd strings, so the dialog shows at most once per calendar
        // day in the device's time zone.
        if (!t_day.equals(nowDay)) {
            new MyDialog1(CounselorDetailActivity.this, R.style.dialog, "马上了解点赞规则", new MyDialog1.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    startActivity(new Intent(CounselorDetailActivity.this, PraiseRule.class));
                    dialog.dismiss();
                }
            }).show();
            mStoreUtils.setUserFullPraiseDate(nowDay);
        } else {
            if (sum == 1) {
                android.widget.Toast.makeText(CounselorDetailActivity.this, "今天点赞次数已用完，通过视频认证后可增加点赞次数", android.widget.Toast.LENGTH_SHORT).show();
            }
            if (sum == 5) {
                android.widget.Toast.makeText(CounselorDetailActivity.this, "今天点赞次数已用完，通过身份认证后可增加点赞次数", android.widget.Toast.LENGTH_SHORT).show();
            }
            if (sum == 10) {
                android.widget.Toast.makeText(CounselorDetailActivity.this, "今天点赞次数已用完，请明天再来", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    /**
     * Starts a thread that posts 21 messages with what 0, one per second (j runs from 20 down to
     * 0); mHandler has no case for 0, so each lands in its default branch.
     */
    public void startTime() {
        new Thread() {
            @Override
            public void run() {

                for (int j = 20; j >= 0; j--) {
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        System.out.println("mRongCallSession11:=");
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Offers a call package costing money (whole units as a decimal string) for type1. The stored
     * balance is treated as hundredths and compared after integer division. Example: balance 2500
     * and money "20" gives 25 >= 20, so a pay-from-balance dialog leads to reduce. Returns true
     * only in that branch.
     */
    @RequiresApi(api = 23)
    private boolean setS(String money, String des1, String des2, String type1) {
        boolean i = false;
        type = type1;
        // An empty or "0" balance skips both balance checks and offers Alipay through
        // getRecentVisit.
        String money_str = LocalStorage.get("balance").toString();
        if (!money_str.equals("") && !money_str.equals("0")) {
            int mBalance = Integer.parseInt(money_str);
            // Integer division drops the remainder: a balance of 1999 counts as 19, which is short
            // of 20.
            if (mBalance / 100 >= Float.parseFloat(money)) {
                new MyDialogBg(CounselorDetailActivity.this, R.style.dialog, true, "支付" + money + "元", true, des1, new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            reduce(money, type);
                            dialog.dismiss();
                        }
                    }
                }).show();
                i = true;
            } else {
                // Shortfall in whole units; with balance 1999 and money "20" it is 20 - 19 = 1.
                // Integer.parseInt requires money to be an integer string here.
                int chojng = Integer.parseInt(money) - (mBalance / 100);
                toast("当前余额为" + (mBalance / 100) + "  ,余额不足");
                // Confirming opens the package screen with the total, the type, the counselor id,
                // the balance part ("reduce") and the shortfall ("fact").
                new MyDialogBg(CounselorDetailActivity.this, R.style.dialog, true, "余额不足 请用支付宝支付", true, des1, new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent mIntent = new Intent(CounselorDetailActivity.this, ComBoActivity.class);
                            mIntent.putExtra("total", money);
                            mIntent.putExtra("type", type);
                            mIntent.putExtra("teacher_id", user_id);
                            mIntent.putExtra("reduce", "" + (mBalance / 100));
                            mIntent.putExtra("fact", "" + (chojng));
                            startActivity(mIntent);
                            System.out.println("str_total:=" + money + "  str_fact:=" + (mBalance) + "  str_reduce:=" + (chojng));
                            dialog.dismiss();
                        }
                    }
                }).show();

            }
        } else {
            new MyDialogBg(CounselorDetailActivity.this, R.style.dialog, true, des2, true, des1, new MyDialogBg.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        getRecentVisit(money);
                        dialog.dismiss();
                    }
                }
            }).show();
        }
        return i;
    }

    /**
     * Creates an order for the package in the type field and pays it through Alipay: the server
     * response body is used whole as the order string and payV2 then starts.
     */
    public void getRecentVisit(String money) {

        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/order-time", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // Price sent in hundredths as a float: Float.valueOf("10") * 100 gives 1000.0.
        request.add("balance", Float.valueOf(money) * 100);
        request.add("plan_id", type);
        request.add("teacher_id", user_id);

        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                app_str_id = response.get().toString();
                payV2();

            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);

    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread and its
     * result map goes to mHandler with SDK_PAY_FLAG for handling on the main thread.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CounselorDetailActivity.this);
                Map<String, String> result = alipay.payV2(app_str_id, true);
                Log.i("msp", result.toString());
                System.out.println("result:=" + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Single ButterKnife click handler for the toolbar, avatar, likes, video, follow, call, posts,
     * profile, Hi and chat views. Most actions also check can_do, which the blacklist state
     * clears.
     */
    @OnClick({R.id.toolbar_sub_back, R.id.homepage_for_personal_iv, R.id.personal_praise_layout_praise_area, R.id.home_page_for_personal_show_video, R.id.homepage_for_personal_follow,
            R.id.counselor_phone_iv, R.id.counselor_phone_iv_des, R.id.homepage_for_personal_audio,
            R.id.counselor_phone_iv01, R.id.counselor_phone_iv_des01, R.id.homepage_for_personal_video,
            R.id.homepage_for_personal_dynamic_relativelayout, R.id.homepage_for_personal_basic_data,
            R.id.homepage_for_personal_hi, R.id.homepage_for_personal_letter, R.id.toolbar_back})
    @RequiresApi(api = 23)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                CounselorDetailActivity.this.finishA();
                break;
            case R.id.homepage_for_personal_iv:
                // Another member's avatar opens full-screen; on the user's own page doLogin first
                // refreshes the local record and then may offer the avatar change popup.
                isGen = false;
                if ("title".equals(title_or_null)) {
                    Intent intent = new Intent();
                    intent.setClass(this, AvatarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    doLogin();
                }
                break;
            case R.id.personal_praise_layout_praise_area://点赞
                if ("title".equals(title_or_null)) {
                    //点赞
                    praise();
                } else {
                    //查看点赞历史
                    Intent praiseIntent = new Intent(this, PersonalPraiseActivity.class);
                    // On the user's own page the like area opens the like history, marked "wo"
                    // when new likes were just shown.
                    if (newLikeFlag == 1) {
                        praiseIntent.putExtra("wo", "wo");
                    }
                    startActivity(praiseIntent);
                }
                break;
            case R.id.home_page_for_personal_show_video:
                //vip或者 视频认证通过能看视频
                String str_is_vip = LocalStorage.get("is_vip").toString();
                String str_is_video = LocalStorage.get("is_video").toString();
                // VIP or video-verified viewers: their own video has no limit. Others' videos are
                // limited to 20 per day, counted by date. Example: same day, 19 views so far, so
                // the view goes ahead and the count becomes 20; the next tap is refused. A new day
                // resets the count to 1.
                if (str_is_vip.equals("1") || str_is_video.equals("1")) {
                    if (show_video_title.getText().equals("我的视频")) {
                        IntoVideo();
                        startActivity(new Intent(this, PersonalVideoActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    } else {
                        String now_day = TimeUtil.getCurrentDate();
                        if (mStoreUtils.gettUserLookVideoDate().equals(now_day)) {
                            int look_times = mStoreUtils.getLookVideoTimes();
                            if (look_times < 20) {
                                IntoVideo();
                                startActivity(new Intent(this, PersonalVideoActivity.class));
                                mStoreUtils.setLookVideoTimes(look_times + 1);
                            } else {
                                Toast.show(getApplication(), "您今天已查看达到20上限");
                            }
                        } else {
                            mStoreUtils.setUserLookVideoDate(now_day);
                            IntoVideo();
                            startActivity(new Intent(this, PersonalVideoActivity.class));
                            mStoreUtils.setLookVideoTimes(1);
                        }
                    }
                } else {
                    // Everyone else spends a stored allowance, charged once per viewed member:
                    // after the first view, the member id is marked and later views of the same
                    // member cost nothing.
                    if (mStoreUtils.getUserShengYuLookVideoTimes() > 0) {
                        if (mStoreUtils.getUserLookVideoUid(user.getUser_id()) == 0) {
                            mStoreUtils.setUserShengYuLookVideoTimes(mStoreUtils.getUserShengYuLookVideoTimes() - 1);
                            mStoreUtils.setUserLookVideoUid(1, user.getUser_id() + "");
                        }
                        startActivity(new Intent(this, PersonalVideoActivity.class));
                    } else {
                        // With the allowance used up, the message depends on whether the viewer is
                        // video-verified.
                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                            if (mStoreUtils.getUserShengYuLookVideoTimes() <= 0) {
                                Toast.show(getApplication(), "查看视频剩余次数已用完，请充值VIP");
                            }
                        } else {
                            Toast.show(getApplication(), "您未通过视频认证，通过后即可查看");
                        }
                    }

                }
                break;
            case R.id.homepage_for_personal_follow:
                // Follow toggle: only a status_code of 200 in the body flips the local
                // is_attention flag and the icon; any other code shows the server message, and a
                // JSON error stops silently.
                if (can_do) {//关注
                    Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
                    request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("attention_id", user_id);
                    request(6, request, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            System.out.println(response.get());
                            try {
                                JSONObject json = new JSONObject(response.get());
                                if (json.optInt("status_code") != 200) {
                                    android.widget.Toast.makeText(CounselorDetailActivity.this, json.optString("message"), android.widget.Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            android.widget.Toast toast;
                            if (user.getIs_attention() == 0) {
                                drawableID = getResources().getDrawable(R.mipmap.collection_pressed);
                                toast = android.widget.Toast.makeText(CounselorDetailActivity.this, "关注成功", android.widget.Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                // Both toasts insert an image at index 0 of the toast's own view,
                                // which is cast to LinearLayout.
                                LinearLayout toastView = (LinearLayout) toast.getView();
                                ImageView imageCodeProject = new ImageView(CounselorDetailActivity.this);
                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                toastView.addView(imageCodeProject, 0);
                                toast.show();
                                user.setIs_attention(1);
                            } else {
                                user.setIs_attention(0);
                                toast = android.widget.Toast.makeText(CounselorDetailActivity.this, "取消关注成功", android.widget.Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                LinearLayout toastView = (LinearLayout) toast.getView();
                                ImageView imageCodeProject = new ImageView(CounselorDetailActivity.this);
                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                toastView.addView(imageCodeProject, 0);
                                toast.show();
                                drawableID = getResources().getDrawable(R.mipmap.collection_normal);
                            }
                            drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                            follow.setImageDrawable(drawableID);
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {

                        }
                    }, true, true);
                }
                break;
            case R.id.counselor_phone_iv://语音电话
            case R.id.counselor_phone_iv_des:
            case R.id.homepage_for_personal_audio:
                // Calls require Utils.getArchType to return "32"; any other value shows an
                // unsupported-device dialog instead of checking minutes.
                if (!Utils.getArchType(this).equals("32")) {
                    new MyDialogBg(CounselorDetailActivity.this, R.style.dialog, false, "工程师正努力适配中！", true, "暂不支持您的机型", new MyDialogBg.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else {
                    // "1" means voice and "2" means video throughout getRemainTime, setS and
                    // reduce.
                    getRemainTime("1");
                }
                break;
            case R.id.counselor_phone_iv01://视频电话
            case R.id.counselor_phone_iv_des01:
            case R.id.homepage_for_personal_video:
                if (!Utils.getArchType(this).equals("32")) {
                    new MyDialogBg(CounselorDetailActivity.this, R.style.dialog, false, "工程师正努力适配中！", true, "暂不支持您的机型", new MyDialogBg.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else {
                    getRemainTime("2");
                }
                break;
            case R.id.homepage_for_personal_dynamic_relativelayout://动态
                if (can_do) {
                    // Returning from the posts screen reloads the profile, since isGen is set to
                    // true.
                    isGen = true;
                    Intent intent = new Intent(this, MyDynamicActivity.class);
                    intent.putExtra("nickname", user.getNickname());
                    if ("title".equals(title_or_null)) {
                        intent.putExtra("title_or_null_yes", "no");
                    } else {
                        intent.putExtra("title_or_null_yes", "yes");
                    }
                    intent.putExtra("user_id", user.getUser_id());
                    startActivity(intent);
                }

                break;
            case R.id.homepage_for_personal_basic_data://资料
                isGen = true;
                Intent intent = new Intent(this, EditDataActivity.class);
                if ("title".equals(title_or_null)) {
                    intent.putExtra("title_or_null_yes", "no");
                    intent.putExtra("title_or_null_name", name + "的信息");

                } else {
                    intent.putExtra("title_or_null_yes", "yes");
                    intent.putExtra("title_or_null_name", "编辑资料");
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.homepage_for_personal_hi://打招呼
                // Greeting requires the viewer to be video-verified and the member not yet
                // greeted. A RongIM text message is sent first; only when it succeeds is the
                // button marked and the greet recorded on the server.
                if (can_do) {
                    if (can_do) {
                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                            if (user.getIs_greet() != 1) {


                                TextMessage myTextMessage = TextMessage.obtain("我觉得你很赞,打了个招呼");
                                io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain("" + user.getUser_id(), Conversation.ConversationType.PRIVATE, myTextMessage);
                                RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {
                                        //消息已存库
                                        System.out.println(message + "attach");
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        //消息发送成功。
                                        toast("打招呼成功");
                                        Drawable drawableID = getResources().getDrawable(R.mipmap.hi_pressed);
                                        drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                                        sayhi.setCompoundDrawables(null, drawableID, null, null);
                                        sayhi.setText("Hi过了");
                                        // is_greet is updated locally before the server call, so
                                        // the back result reports the greeting even if that
                                        // request fails.
                                        user.setIs_greet(1);
                                        // This request sends the literal header name
                                        // "Authorization" rather than the stored headerkey that
                                        // doLogin writes.
                                        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/greet", RequestMethod.POST);
                                        request.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", user.getUser_id());
                                        RxNoHttp.request(CounselorDetailActivity.this, request, new SimpleSubscriber<Response<String>>() {
                                            @Override
                                            public void onNext(Response<String> stringResponse) {
                                                toast("打招呼成功");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        //消息发送失败。
                                        Log.i("errorCode", errorCode + "");
                                        Log.i("message", message.toString());
                                        toast("打招呼失败，请重试");
                                    }
                                });
                            } else {
                                toast("已经打过招呼了");
                            }


                        } else {
                            toast("您还未通过视频认证,暂时不可以打招呼");
                        }
                    }
                }

                break;
            case R.id.homepage_for_personal_letter://跳转聊天页面
                if (can_do) {
                    // Chat opens through RongIM only for video-verified viewers; isGen is false so
                    // returning from chat does not reload.
                    isGen = false;

                    if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                        RongIM.getInstance().startPrivateChat(this, "" + user.getUser_id(), user.getNickname());
                    } else {
                        toast("您还未通过视频认证,暂时不可以聊天");
                    }


                }
                break;
            case R.id.toolbar_back:
                // Same result handling as the back key, without the 500 ms check.
                if (backResult == 2 && user != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("is_greet", user.getIs_greet());
                    intent2.putExtra("is_attention", user.getIs_attention());
                    setResult(22, intent2);
                    finish();
                } else {
                    CounselorDetailActivity.this.finishA();
                }
        }
    }

    /**
     * Reads the remaining package minutes for this counselor and either starts a call or offers a
     * purchase. type "3", used by initView, matches neither call nor purchase branch, so it only
     * refreshes the remaining-minutes labels.
     */
    public void getRemainTime(String type) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/order-time/" + user_id, RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @RequiresApi(api = 23)
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    //初始化mJson数据
                    JSONObject mJson = new JSONObject(response.get()).optJSONArray("data").optJSONObject(0);
                    // An empty data array makes mJson null. Voice then always offers a package;
                    // video is offered only after a voice purchase recorded under "buy_audio" plus
                    // the counselor id.
                    if (mJson != null) {
                        String token_content = LocalStorage.get("header").toString();
                        String remain_time;
                        // The minutes to use follow the type; any type other than "1", "3"
                        // included, reads video_time.
                        if (type.equals("1"))
                            remain_time = mJson.optInt("audio_time") + "";
                        else
                            remain_time = mJson.optInt("video_time") + "";
                        // Minutes count only when updated_at is less than 3,600,000 ms (one hour)
                        // before now, both parsed with the same pattern; an older record falls to
                        // the purchase path.
                        String str_time = mJson.optString("updated_at");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        String now_date = sdf1.format(d) + "";
                        long millionSeconds = 0;
                        long millionSeconds1 = 0;
                        try {
                            millionSeconds = sdf1.parse(str_time).getTime();
                            millionSeconds1 = sdf1.parse(now_date).getTime();
                            System.out.println("millionSeconds1:=" + millionSeconds1 + " millionSeconds:=" + millionSeconds);
                        } catch (ParseException e) {
                            System.out.println("millionSeconds1" + e);
                            e.printStackTrace();
                        }
                        if (millionSeconds1 - millionSeconds < 3600000) {
                            if (mJson.optInt("audio_time") > 0) {
                                audio_time.setText("剩余" + mJson.optInt("audio_time") + "分钟");
                                audio_time.setTextColor(getResources().getColor(R.color.shai_text_color));
                            }
                            if (mJson.optInt("video_time") > 0) {
                                video_time.setText("剩余" + mJson.optInt("video_time") + "分钟");
                                video_time.setTextColor(getResources().getColor(R.color.shai_text_color));
                            }
                            // RongCallKit receives the remaining minutes as a string together with
                            // the stored auth header.
                            if (Integer.parseInt(remain_time) > 0) {
                                http.LocalStorage.initContext(CounselorDetailActivity.this);
                                if (type.equals("1"))
                                    RongCallKit.startSingleCall(CounselorDetailActivity.this, user_id + "", token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, remain_time);
                                else if (type.equals("2"))
                                    RongCallKit.startSingleCall(CounselorDetailActivity.this, user_id + "", token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, remain_time);
                            } else {
                                // Voice packages cost "10" and video "20"; setS parses these, so
                                // they have to stay integer strings.
                                if (type.equals("1")) {
                                    setS("10", "购买语音通话套餐", "余额不足 请用支付宝支付", type);
                                } else if (type.equals("2")) {
                                    setS("20", "购买视频通话套餐", "余额不足 请用支付宝支付", type);
                                }
                            }
                        } else {
                            if (type.equals("1")) {
                                setS("10", "购买语音通话套餐", "余额不足 请用支付宝支付", type);
                            } else if (type.equals("2")) {
                                setS("20", "购买视频通话套餐", "余额不足 请用支付宝支付", type);
                            }
                        }
                    } else {
                        if (type.equals("1")) {
                            setS("10", "购买语音通话套餐", "余额不足 请用支付宝支付", type);
                        } else if (type.equals("2")) {
                            if (!LocalStorage.get("buy_audio" + user_id).equals(""))
                                setS("20", "购买视频通话套餐", "余额不足 请用支付宝支付", type);
                            else
                                toast("首次咨询只能为语音通话套餐");
                        }
                    }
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
     * Tells the server that this member's video was viewed; the response is ignored.
     */
    private void IntoVideo() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/visit-video", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("visit_id", user_id);
        request(0, request, new HttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }
                }, false, false
        );
    }

    /**
     * Buys a package from the stored balance. The price goes in hundredths as an int ("20" becomes
     * 2000); only the reply message "购买成功" starts the call, with 10 minutes and the purchase
     * stored under "buy_combo_" keys.
     */
    private void reduce(String money, String type) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/order-time", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        int tot_money = Integer.parseInt(money) * 100;
        request.add("balance", tot_money);
        request.add("plan_id", type);
        request.add("teacher_id", user_id);
        System.out.println("reduce_balance:=" + money);

        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String token_content = LocalStorage.get("header").toString();
                // The "buy_audio" key is written before the reply is checked, so any reply from
                // the server allows the first video package later.
                LocalStorage.set("buy_audio" + user_id, "audio");
                try {
                    JSONObject mJSONObject = new JSONObject(response.get());
                    if (mJSONObject.optString("message").equals("购买成功")) {
                        LocalStorage.set("buy_combo_" + user_id, user_id);
                        LocalStorage.set("buy_combo_" + user_id + "_remain_time", 10);
                        LocalStorage.set("buy_combo_" + user_id + "_type", type);
                        http.LocalStorage.initContext(CounselorDetailActivity.this);
                        if (type.equals("2"))
                            RongCallKit.startSingleCall(CounselorDetailActivity.this, user_id + "", token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, String.valueOf(10));
                        else
                            RongCallKit.startSingleCall(CounselorDetailActivity.this, user_id + "", token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, String.valueOf(10));
                    } else {
                        toast(mJSONObject.optString("message"));
                    }
                    System.out.println("response.get()" + response.get());
                } catch (JSONException e) {
                    System.out.println("response.get()" + response.get() + "  e:=" + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, false, false);
    }

    /**
     * Sends a like to the viewed member and records two analytics events for every reply. A reply
     * other than "点赞成功" is a refusal and goes to setNewMsgCount; a success plays the star
     * animation and adds one to the total shown.
     */
    private void praise() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("to_id", user_id);
        System.out.println("user_id2:=" + user_id);

        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("response:=" + response);
                String t_day = mStoreUtils.gettUserPraiseDate();
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                Date now = new Date();
                String nowDay = sf.format(now);
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", "" + CounselorDetailActivity.this.user_id);
                map.put("prise_person_num", "1");
                MobclickAgent.onEvent(CounselorDetailActivity.this.getApplicationContext(), "prise_person_num", map);

                MobclickAgent.onEvent(CounselorDetailActivity.this.getApplicationContext(), "praise_num");

                try {
                    // The "like TA" hint is hidden after any reply.
                    lay_num_ta.setVisibility(View.GONE);

                    JSONObject rootJsonObject = new JSONObject(response.get());
                    if (!rootJsonObject.optString("message").equals("点赞成功")) {
                        String is_id = LocalStorage.get("is_id_verify").toString();
                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                            // Id verification is checked last, so a user with both verifications
                            // gets 10.
                            praise_time = 5;
                        }
                        if (is_id.equals("1")) {
                            praise_time = 10;
                        }
                        setNewMsgCount(praise_time);
                    } else {
                        //没有达到上限点赞
                        mLikeStar.startRunning();
                        // The shown total is parsed back as an int; a non-numeric text throws
                        // NumberFormatException, which is caught, so the count stays as it was.
                        String text = praise_times_sum.getText().toString().trim();
                        int time = Integer.parseInt(text);
                        time++;
                        praise_times_sum.setText(String.valueOf(time));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("response:=" + response);
            }
        }, true, true);

    }


    /**
     * Logs in again with the stored phone and password and refreshes LocalStorage from the reply.
     * Then a video-verified user gets a toast that the avatar can't change, and anyone else gets
     * the camera/album popup. pop, ll_popup and parentView come from addHead, which runs only on
     * the user's own page, the only page that calls this.
     */
    private void doLogin() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/login", RequestMethod.POST);
        request.add("phone", LocalStorage.get("phone").toString());
        request.add("password", LocalStorage.get("password").toString());
        System.out.println();
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                int responseCode = stringResponse.getHeaders().getResponseCode();
                if (responseCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(stringResponse.get()).trim());
                        // status_code is compared as the string "200"; getString also accepts a
                        // numeric JSON value.
                        if ("200".equals(jsonObject.getString("status_code"))) {
                            LocalStorage.set("headerkey", "Authorization");
                            LocalStorage.set("login_status", "login");
                            JSONObject json = jsonObject.getJSONObject("data").getJSONObject("data");
                            LocalStorage.set("user_id", json.getInt("user_id"));
                            LocalStorage.set("phone", json.getString("phone"));
                            LocalStorage.set("avatar", json.getString("avatar"));
                            LocalStorage.set("email", json.getString("email"));
                            LocalStorage.set("remember_token", json.getString("remember_token"));
                            LocalStorage.set("updated_at", json.getString("updated_at"));
                            LocalStorage.set("created_at", json.getString("created_at"));
                            LocalStorage.set("rong_token", json.getString("token"));
                            LocalStorage.set("balance", json.getString("balance"));
                            LocalStorage.set("nickname", json.getString("nickname"));
                            // Profile fields are copied only when profile is neither empty nor
                            // null; otherwise the verification check below reads whatever was
                            // stored before.
                            if (!TextUtils.isEmpty(json.get("profile").toString()) && !"null".equals(json.get("profile").toString())) {
                                LocalStorage.set("profile", "perfect");

                                LocalStorage.set("id", json.getJSONObject("profile").getInt("id"));
                                LocalStorage.set("gender", json.getJSONObject("profile").getInt("gender"));
                                LocalStorage.set("age", json.getJSONObject("profile").getInt("age"));
                                LocalStorage.set("height", json.getJSONObject("profile").getInt("height"));
                                LocalStorage.set("education", json.getJSONObject("profile").getString("education"));
                                LocalStorage.set("city_id", json.getJSONObject("profile").getInt("city_id"));
                                LocalStorage.set("income", json.getJSONObject("profile").getInt("income"));
                                LocalStorage.set("province_id", json.getJSONObject("profile").getInt("province_id"));
                                LocalStorage.set("county_id", json.getJSONObject("profile").getInt("county_id"));
                                LocalStorage.set("is_id_verify", json.getJSONObject("profile").getInt("is_id_verify"));
                                LocalStorage.set("is_video_verify", json.getJSONObject("profile").getInt("is_video_verify"));
                                LocalStorage.set("brain_test_value", json.getJSONObject("profile").getJSONArray("brain_test_value").get(0) + "H" + json.getJSONObject("profile").getJSONArray("brain_test_value").get(1) + "H" + json.getJSONObject("profile").getJSONArray("brain_test_value").get(2));
                                LocalStorage.set("province", json.getJSONObject("profile").getString("province"));
                                LocalStorage.set("city", json.getJSONObject("profile").getString("city"));
                                LocalStorage.set("county", json.getJSONObject("profile").getString("county"));
                                LocalStorage.set("orange_points", json.getJSONObject("profile").getInt("orange_points"));
                            }
                            if ("1".equals(LocalStorage.get("is_video_verify").toString())) {
                                android.widget.Toast.makeText(CounselorDetailActivity.this, "已通过视频认证，暂不可修改头像", android.widget.Toast.LENGTH_SHORT).show();

                            } else {
                                // 底部弹窗
                                ll_popup.startAnimation(AnimationUtils.loadAnimation(CounselorDetailActivity.this,
                                        R.anim.activity_translate_in));
                                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int setContentView() {
        return R.layout.activity_counselor;
    }


    /**
     * Opens the gallery at the tapped thumbnail with the whole album list, telling it whether the
     * page is the user's own.
     */
    @OnItemClick(R.id.homepage_for_personal_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(CounselorDetailActivity.this, GalleryActivity.class);
        intent.putExtra("pics", attachList);
        if ("title".equals(title_or_null)) {
            intent.putExtra("title_or_null_yes", "no");
        } else {
            intent.putExtra("title_or_null_yes", "yes");
        }
        intent.putExtra("position", position);
        startActivity(intent);

    }

    /**
     * Sets up the page for the mode in title_or_null. It can run more than once, since
     * httpListener1 calls it after each own-record refresh, so the daily hint counter and the
     * blacklist menu setup below also run again.
     */
    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        mStoreUtils = StoreUtils.getInstance(this);
        title_or_null = getIntent().getStringExtra("title_or_null");
        backResult = getIntent().getIntExtra("back", 0);
        if ("title".equals(title_or_null)) {
            name = getIntent().getStringExtra("confirm_title");
            relativeLayout.setVisibility(View.VISIBLE);
            subBack.setVisibility(View.GONE);
            title.setText(name);
            // The viewed member defaults to id 1 when the extra is missing; onStart uses the same
            // default.
            user_id = getIntent().getIntExtra("user_id", 1);
            id = getIntent().getIntExtra("id", 0);
            is_black = getIntent().getIntExtra("is_black", 0);
            String str_real_city = LocalStorage.get("real_city").toString();
            String real_city = getIntent().getStringExtra("real_city");
            String mCity = getIntent().getStringExtra("city");
            String str_province = getIntent().getStringExtra("province");
            String mProvince = LocalStorage.get("province").toString();
            // When the stored province is one of the four listed names, "same city" comes from
            // real_city and "fellow native" from province; otherwise from real_city and city.
            // Neither match leaves the text unchanged.
            if (mProvince.equals("北京") || mProvince.equals("上海") || mProvince.equals("天津") || mProvince.equals("重庆")) {
                if (str_real_city.equals(real_city)) {
                    city_des.setText("目前与你在同一城市");
                } else {
                    if (mProvince.equals(str_province))
                        city_des.setText("与你是老乡");
                }
            } else {
                if (str_real_city.equals(real_city)) {
                    city_des.setText("目前与你在同一城市");

                } else {
                    System.out.println("mCity:=" + mCity);
                    if (!TextUtils.isEmpty(mCity) && mCity.equals(LocalStorage.get("city").toString())) {
                        city_des.setText("与你是老乡");
                    }
                }
            }

            String t_day = mStoreUtils.getersonalDate();
            int vis_dimc_NUM = mStoreUtils.getUserPersonalDemic();
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            String nowDay = sf.format(now);
            // The "like TA" hint shows on the first two runs per day: a new day shows it and sets
            // the count to 1; on the same day a count of 1 shows it and makes it 2, and 2 hides
            // it.
            if (!t_day.equals(nowDay)) {
                lay_num_ta.setVisibility(View.VISIBLE);
                iv_num_ta.setTextSize(8);
                iv_num_ta.setText("喜 欢 TA\n就 点 赞");
                mStoreUtils.setUserPersonalDemic(1);
                mStoreUtils.setPersonalDate(nowDay);
            } else {
                if (vis_dimc_NUM < 2) {
                    lay_num_ta.setVisibility(View.VISIBLE);
                    iv_num_ta.setTextSize(8);
                    iv_num_ta.setText("喜 欢 TA\n就 点 赞");
                    mStoreUtils.setUserPersonalDemic(vis_dimc_NUM + 1);
                }
            }

            if (is_black == 1) {
                can_do = false;
            }
            // Observable.create runs its body when subscribe is called, so listener exists and is
            // attached to the menu before the first choice. Each choice the menu emits then goes
            // to the subscriber below.
            Observable.create(subscriber -> {
                listener = new IvListener(popWindow, this, is_black, subscriber, user_id);
                popWindow.setOnClickListener(listener);
            }).subscribe(s -> {
                // "0" adds to the blacklist (what 3) and "1" removes (what 6, DELETE with the
                // record id). Any other value is a report whose type is the value minus 2: "3"
                // sends type 1. A non-numeric value would throw in Integer.parseInt.
                if ("0".equals(s)) {
                    Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "user/black", RequestMethod.POST);
                    request2.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                    request2.add("black_user_id", user_id);
                    request(3, request2, httpListener, true, true);
                } else if ("1".equals(s)) {
                    Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "user/black/" + id + "?black_user_id=" + user_id, RequestMethod.DELETE);
                    request2.setHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                    System.out.println(request2.url());
                    request(6, request2, httpListener, true, true);
                } else {
                    Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/report", RequestMethod.POST);
                    stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                    stringRequest.add("type", Integer.parseInt(s.toString()) - 2).add("receiver_id", user_id);
                    request(4, stringRequest, httpListener, true, true);
                }
            });
        } else {
            // On the user's own page the relation row and city note are hidden, and the avatar
            // popup is built.
            whether.setVisibility(View.GONE);
            show_video_title.setText("我的视频");
            dynamic.getPaint().setFakeBoldText(true);
            addHead();
            city_des_lay.setVisibility(View.GONE);
        }
        // Runs in both modes to refresh the remaining-minutes labels (see getRemainTime for type
        // "3").
        getRemainTime("3");
    }

    /**
     * Builds the bottom popup for changing the avatar: the camera button checks storage and then
     * camera permission, and the album button opens the TuSdk album, whose pick goes through
     * cropping. Every button and the backdrop close the popup and clear the slide-in animation
     * started in doLogin.
     */
    private void addHead() {
        // parentView is only an anchor for showAtLocation; it is inflated here and never attached
        // to this activity's layout.
        parentView = LayoutInflater.from(this).inflate(R.layout.fragment_mine, null);
        pop = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        // 设置弹出窗体的宽
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高,-2代表包裹窗口的内容
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Setting a background together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // componentHelper must exist before photo() or openTuEditTurnAndCut presents a screen, and
        // only addHead creates it.
        componentHelper = new TuSdkHelperComponent(this);
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt1.setOnClickListener(v -> {
            if (initDirs()) {
                requestPermission();
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            if (initDirs()) {
                TuSdkGeeV1.albumCommponent(this, (result, error, lastFragment) -> openTuEditTurnAndCut(result, error, lastFragment)).showComponent();
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
    }


    /**
     * Opens the TuSdk camera as a modal screen with filters and saving to the album; the shot
     * comes back to onTuCameraFragmentCaptured. Nothing opens when CameraHelper reports no usable
     * camera.
     */
    private void photo() {
        if (CameraHelper.showAlertIfNotSupportCamera(this) == false) {
            TuCameraOption option = new TuCameraOption();
            option.setSaveToAlbum(true);
            option.setEnableFilters(true);
            option.setRatioType(2);
            //默认显示的滤镜
            option.setShowFilterDefault(true);
            option.setEnableFilterConfig(false);
            // 记录上次使用的滤镜
            option.setSaveLastFilter(true);
            //自动默认选择第一个分组的第一个滤镜
            option.setAutoSelectGroupDefaultFilter(true);
            option.setEnableFiltersHistory(true);
            //是否开启在线滤镜
            option.setEnableOnlineFilter(true);
            //是否开启分组标题栏显示
            option.setDisplayFiltersSubtitles(true);
            // 允许音量键拍照
            option.setEnableCaptureWithVolumeKeys(true);
            // 捕获完成后不自动销毁, 强制手动销毁
            option.setAutoReleaseAfterCaptured(false);
            option.setEnableLongTouchCapture(true);
            // Because the camera screen is kept after capture, onTuCameraFragmentCaptured closes
            // it itself.
            TuCameraFragment fragment = option.fragment();
            fragment.setDelegate(this);
            componentHelper.presentModalNavigationActivity(fragment, true);
        }
    }

    /**
     * Album callback: a null result or any error stops here. Otherwise a crop screen with a 500 x
     * 500 output opens, pushed onto the album's navigation when there is one or shown modally when
     * not, and its result comes to onTuEditTurnAndCutFragmentEdited.
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        if (result == null || error != null) return;
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        option.setEnableFilters(true);
        option.setEnableFiltersHistory(true);
        option.setEnableOnlineFilter(true);
        option.setDisplayFiltersSubtitles(true);
        option.setSaveToAlbum(true);
        // 编辑界面，裁切界面尺寸
        option.setCutSize(new TuSdkSize(500, 500));
        option.setAutoRemoveTemp(false);
        option.setShowResultPreview(false);
        TuEditTurnAndCutFragment fragment = option.fragment();
        fragment.setImageSqlInfo(result.imageSqlInfo);
        fragment.setDelegate(this);
        if (lastFragment == null)
            componentHelper.presentModalNavigationActivity(fragment);
        else
            lastFragment.pushFragment(fragment);
    }

    /**
     * 请求相机及存储权限，已有相机权限时直接拍照；
     * 结果回调到onRequestPermissionsResult()
     */

    private void requestPermission() {
        //检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (i != PackageManager.PERMISSION_GRANTED) {
            System.out.println("yes");
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            // Camera permission already granted, so the camera opens at once without asking.
            photo();
            return;
        }
    }

    //获取权限，回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and the returned grant results are not checked; only the current camera
        // permission decides whether the camera opens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println(permissions + "!!!" + requestCode + "@@@" + grantResults);
        //检查相机权限是否获取
        int flag = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            android.widget.Toast.makeText(this, "权限被拒绝了", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            photo();
        }
    }

    /**
     * Returns the app's photo cache path on external storage, or null when external storage is not
     * mounted.
     */
    private static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            System.out.println("有SD卡");
            return Environment.getExternalStorageDirectory().toString() + "/EFHM/cache/photo";
        } else {
            System.out.println("没有");
            return null;
        }
    }

    /**
     * Returns false when storage is unavailable or creating the folder throws; otherwise true, and
     * the camera and album actions go ahead.
     */
    private boolean initDirs() {
        if (getSdcardDir() == null) {
            return false;
        }
        File f = new File(getSdcardDir());
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * When isGen is true, reloads the user's own record and the viewed profile each time the
     * screen becomes visible; the profile request goes to the shared httpListener with what 0.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isGen) {
            getUserMessage();
            // The member id is read from the intent again, with the same default of 1 as initView.
            Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile?user_id=" + getIntent().getIntExtra("user_id", 1), RequestMethod.GET);
            request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
            request(0, request, httpListener, true, true);
        }
    }

    /**
     * Grades a brain test value. Example: 0 gives " - - ", 85 and up gives A+, 70 to 84 gives A,
     * 60 to 69 gives A-, 45 to 59 gives B+, and anything below 45 gives B. The overlapping bounds
     * on 60 and 70 never matter, because the earlier test catches those values first.
     */
    private String getScore(int score) {
        if (score == 0) {
            return " - - ";
        } else if (85 <= score) {
            return "A+";
        } else if (70 <= score && score < 85) {
            return "A";
        } else if (60 <= score && score <= 70) {
            return "A-";
        } else if (45 <= score && score <= 60) {
            return "B+";
        } else if (score < 45) {
            return "B";
        } else {
            return null;
        }
    }

    /**
     * Lists the viewed member and the signed-in user so getUserInfo can answer RongIM for either;
     * the local user id must be numeric or Integer.parseInt throws.
     */
    private void initUserInfo() {
        userIdList = new ArrayList<>();
        userIdList.add(new User().setAvatar(user.getAvatar()).setUser_id(user.getUser_id()).setNickname(user.getNickname()));
        userIdList.add(new User().setAvatar(LocalStorage.get("avatar").toString()).setNickname(LocalStorage.get("nickname").toString()).setUser_id(Integer.parseInt(LocalStorage.get("user_id").toString())));
        RongIM.setUserInfoProvider(this, true);

    }

    /**
     * Linear search of the two-entry list by id string; any other id gets null.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        UserInfo userInfo = null;
        for (User i : userIdList) {
            if (("" + i.getUser_id()).equals(s)) {
                userInfo = new UserInfo("" + i.getUser_id(), i.getNickname(), Uri.parse(i.getAvatar()));
                break;
            }
        }
        return userInfo;
    }

    /**
     * Camera result: closes the camera, shows the new image at once and uploads the file as the
     * avatar. The upload's reply (what 8) updates storage, the chat cache and the background.
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();
        GlideUtils.getInstance().loadImageView(this, tuSdkResult.imageSqlInfo.path, iv);
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("avatar", new FileBinary(new File(tuSdkResult.imageSqlInfo.path)));
        request(8, stringRequest, httpListener, true, true);
    }

    /**
     * Returning false keeps result handling in the synchronous callback above.
     */
    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

    }

    /**
     * Crop result: the same preview and upload steps as the camera path, using the cropped file.
     */
    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        tuEditTurnAndCutFragment.hubDismissRightNow();
        tuEditTurnAndCutFragment.dismissActivityWithAnim();
        GlideUtils.getInstance().loadImageView(this, tuSdkResult.imageSqlInfo.path, iv);
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("avatar", new FileBinary(new File(tuSdkResult.imageSqlInfo.path)));
        request(8, stringRequest, httpListener, true, true);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    /**
     * Loads the signed-in user's own record by the stored id; httpListener1 stores it and then
     * calls initView. The local user_id here is the signed-in user, not the field for the viewed
     * member.
     */
    public void getUserMessage() {
        String user_id = LocalStorage.get("user_id").toString();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + user_id, RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, httpListener1, false, false);
    }
}
