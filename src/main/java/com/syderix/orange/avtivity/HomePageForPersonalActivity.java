/*
 * Shows a member's profile page in two modes, chosen by the title_or_null intent extra. The value
 * "title" means another member is being viewed; any other value means the signed-in user's own
 * page, with edit, upload and verification controls. initView picks the mode, sets up the widgets
 * for that mode and builds the avatar popup. onStart then requests the profile JSON, and the
 * shared httpListener, which branches on a request code, fills every field from that reply or
 * handles blacklist, report and avatar-upload replies. Clicks go through onClick to chat, calls,
 * follow, greet, praise and navigation, and photos from the TuSdk camera or cropper are uploaded
 * through one of two avatar endpoints.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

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
import com.syderix.orange.rxjava.RxNoHttp;
import com.syderix.orange.rxjava.SimpleSubscriber;
import com.syderix.orange.utils.IvListener;
import com.syderix.orange.utils.JudgeActionUtils;
import com.syderix.orange.utils.LikeStar;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utils;
import com.syderix.orange.view.HorizontalListView;
import com.syderix.orange.view.SquareRelativeLayout;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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
 * Acts as Rong IM's user-info provider and as the delegate of the TuSdk camera and crop fragments,
 * so captured or cropped images return to this activity's callbacks for upload.
 */
public class HomePageForPersonalActivity extends BaseActivity implements RongIM.UserInfoProvider, TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    @BindView(R.id.toolbar_back)
    ImageView back;
    @BindView(R.id.homepage_for_personal_title)
    RelativeLayout relativeLayout;
    @BindView(R.id.homepage_for_personal_sex)
    ImageView sex;
    @BindView(R.id.homepage_for_personal_age)
    TextView age;
    @BindView(R.id.homepage_for_personal_height)
    TextView height;
    @BindView(R.id.homepage_for_personal_education)
    TextView education;
    @BindView(R.id.homepage_for_personal_life)
    TextView life;
    @BindView(R.id.homepage_for_personal_learning)
    TextView learning;
    @BindView(R.id.homepage_for_personal_income)
    TextView income;
    @BindView(R.id.homepage_for_personal_fashion)
    TextView fashion;
    @BindView(R.id.homepage_for_personal_place)
    TextView place;
    @BindView(R.id.homepage_for_personal_Looking)
    TextView looking;
    @BindView(R.id.homepage_for_personal_user_name)
    TextView nickname;
    @BindView(R.id.homepage_for_personal_follow)
    ImageView follow;
    @BindView(R.id.homepage_for_personal_iv)
    ImageView iv;
    @BindView(R.id.homepage_for_personal_bg)
    ImageView bg;
    @BindView(R.id.homepage_for_personal_dynamic)
    TextView dynamic;
    @BindView(R.id.homepage_for_personal_basic_information)
    TextView basic_information;
    @BindView(R.id.homepage_for_personal_show_video)
    TextView show_video_title;
    @BindView(R.id.home_page_for_personal_show_video_iv)
    ImageView video_visit;
    @BindView(R.id.homepage_for_personal_edu)
    ImageView edu_iv;
    @BindView(R.id.homepage_for_personal_zmxy)
    ImageView zmxy_iv;
    @BindView(R.id.homepage_for_personal_zmrz)
    ImageView zmrz_iv;
    @BindView(R.id.homepage_for_personal_video_verify)
    ImageView video_verify;
    @BindView(R.id.homepage_for_personal_id_verify)
    ImageView id_verify;
    @BindView(R.id.homepage_for_personal_list)
    HorizontalListView mListView;
    @BindView(R.id.homepage_for_personal_no_album)
    ImageView no_album;
    @BindView(R.id.homepage_for_personal_user_des)
    TextView city_des;
    @BindView(R.id.homepage_for_personal_city_lay)
    RelativeLayout city_des_lay;
    @BindView(R.id.homepage_for_personal_new_video)
    TextView new_video;
    @BindView(R.id.homepage_for_personal_tv)
    TextView phone_tv;
    @BindView(R.id.imageView8)
    ImageView iv_phone;
    @BindView(R.id.homepage_for_personal_detail_des)
    RelativeLayout des_lay;
    @BindView(R.id.home_page_for_personal_signature)
    TextView signature;
    @BindView(R.id.homepage_for_personal_basic_data)
    LinearLayout basic_data_lay;
    @BindView(R.id.homepage_for_personal_personalized_signature)
    TextView personalized_signature;
    @BindView(R.id.homepage_for_personal_whether)
    LinearLayout whether;
    @BindView(R.id.squareR)
    SquareRelativeLayout squareR;
    @BindView(R.id.homepage_for_personal_dynamic_content)
    TextView dynamic_content;
    @BindView(R.id.homepage_for_personal_dynamic_pic)
    ImageView dynamic_pic;
    @BindView(R.id.toolbar_title)
    TextView title;
    /**
     * Created in addHead and used to present the camera and crop fragments modally, so photo and
     * openTuEditTurnAndCut need addHead to have run first.
     */
    private TuSdkHelperComponent componentHelper;
    @BindView(R.id.homepage_for_personal_show_video_lay)
    LinearLayout show_video_lay;
    @BindView(R.id.home_page_for_personal_show_video_des)
    LinearLayout video_des;
    @BindView(R.id.homepage_for_personal_dynamic_relativelayout)
    RelativeLayout dynam_lay;
    @BindView(R.id.imageView17)
    TextView edit_my_des;
    @BindView(R.id.homepage_for_personal_hi)
    TextView sayhi;
    @BindView(R.id.toolbar_sub_pic_pw1)
    ImageView popWindow;
    /**
     * Like count text from the last profile reply, set to "0" when empty or the JSON null literal
     * so the Integer.parseInt calls after it receive a number.
     */
    private String likes;
    @BindView(R.id.personal_praise_num)
    TextView iv_num;
    @BindView(R.id.personal_praise_num_ta)
    TextView iv_num_ta;
    @BindView(R.id.personal_detail_test)
    TextView brain_into_des;
    @BindView(R.id.personal_praise_layout_praise_area_num)
    LinearLayout lay_num;
    @BindView(R.id.personal_praise_layout_praise_area_num_ta)
    LinearLayout lay_num_ta;
    @BindView(R.id.homepage_for_personal_brain_score_lay)
    RelativeLayout score_lay;
    @BindView(R.id.homepage_for_personal_brain_score)
    TextView brain_score;
    @BindView(R.id.homepage_for_personal_show_video_lay_line)
    View lay_line;
    @BindView(R.id.homepage_for_personal_show_video_lay_line_10)
    View line_10;
    @BindView(R.id.toolbar_sub_back)
    ImageView subBack;
    /**
     * Persisted per-device state: the last-seen like count for each user id, the day the
     * praise-rules dialog was last shown, and the daily red-packet hint counter. Assigned in
     * initView before any request can reply.
     */
    StoreUtils mStoreUtils;
    /**
     * Adapter for the horizontal album strip, rebuilt over attachList on every profile load.
     */
    private CommonAdapter<Attach> cas;
    /**
     * Follow icon drawable shared by the profile load and the follow callback; both give it bounds
     * before setting it on the follow view.
     */
    private Drawable drawableID;
    /**
     * Holds exactly two entries after initUserInfo, the viewed user and the signed-in user, and
     * getUserInfo searches only these.
     */
    private List<User> userIdList;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.praise_times_sum)
    TextView praise_times_sum;
    /**
     * Caller-supplied title in viewer mode, reused to build the heading passed to
     * EditDataActivity.
     */
    private String name;
    /**
     * Daily like quota reported when a like is refused. It starts at 1, and praise raises it to 5
     * or 10 from the stored verification flags. Nothing in this class lowers it.
     */
    int praise_time = 1;
    @BindView(R.id.imageView_praise)
    ImageView iv_praise;
    @BindView(R.id.imageView_praise_third)
    LikeStar mLikeStar;
    @BindView(R.id.personal_praise_title_lay)
    RelativeLayout ll;
    /**
     * 1 when the last profile load found likes added since the stored count, which makes the
     * praise-area click pass the wo extra. 0 otherwise.
     */
    int wo = 0;
    /**
     * Blacklist state from the intent; 1 clears can_do in initView, and a successful removal sets
     * it to 2.
     */
    private int is_black;
    /**
     * Blacklist record id from the intent, placed in the DELETE path that removes the viewed user
     * from the blacklist.
     */
    private int id;
    /**
     * Toolbar menu listener created inside the Observable in initView, so it exists only in viewer
     * mode. The blacklist replies in httpListener update its status.
     */
    IvListener listener;

    /**
     * Returns the photo cache path under external storage, or null when storage is not mounted, so
     * callers must check for null before building a File.
     */
    private static String getSdcardDir() {
        // 判断sdcard是否存在
        String sdcard = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            System.out.println("有SD卡");
            sdcard = Environment.getExternalStorageDirectory().toString() + "/EFHM/cache/photo";
        } else {
            System.out.println("没有");
        }

        return sdcard;
    }

    /**
     * Gate for both the camera and album buttons. Returns false only when no storage is mounted or
     * mkdirs throws, and true otherwise, including when the directory already exists.
     */
    private boolean initDirs() {
        if (getSdcardDir() != null) {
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
        return false;
    }

    /**
     * Decides whether onStart reloads the profile. It starts true, so the first start loads.
     * Opening chat or the avatar flow sets it false so returning does not refetch, while opening
     * the dynamic list or the data editor sets it true so their changes show on return.
     */
    private boolean isGen = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isGen) {
            // Uses the intent's user_id extra, default 1, rather than the user_id field, so the
            // request also works on the own page, where that field is not read from the intent.
            // Code 0 routes the reply to the profile branch of httpListener.
            Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile?user_id=" + getIntent().getIntExtra("user_id", 1), RequestMethod.GET);
            request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
            request(0, request, httpListener, true, true);
        }
    }

    /**
     * Shared reply handler whose what code picks the branch: 0 is the profile load, 3 a blacklist
     * add, 4 a report, 6 a blacklist removal, 8 an avatar replaced directly and 9 an avatar sent
     * for review. Only HTTP 200 and 304 are handled, and onFailed is empty, so a failed request
     * leaves the page unchanged.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                if (what == 0) {
                    try {
                        // Everything below reads from data.user_info. Any getJSONObject or getInt
                        // on a missing key throws JSONException, which skips all remaining UI
                        // setup in this branch.
                        JSONObject object = new JSONObject(response.get().trim()).getJSONObject("data").getJSONObject("user_info");//个人信息
                        System.out.println("obj:=" + object.toString());
                        likes = object.optString("likes");
                        if (TextUtils.isEmpty(likes) || likes.equals("null")) {
                            likes = "0";
                        }

                        // 显示的点赞数：点赞数加上由用户ID末位算出的增量
                        String ge_str = String.valueOf(user_id);
                        // Takes the last character of user_id as its ones digit. Example: user_id
                        // 1234 and likes 7 give digit 4, so 7 + 16 + 20 = 43 is shown. On the own
                        // page the block below replaces this with the plain like count.
                        String adsae = ge_str.substring(ge_str.length() - 1, ge_str.length());

                        int ge_in = Integer.parseInt(adsae);
                        int dd_time = Integer.parseInt(likes) + ge_in * ge_in + 20;
                        praise_times_sum.setText(dd_time + "");

                        // Own page only. Compares the server count with the count stored under
                        // this id to show a "+N" badge for likes since the last visit, then stores
                        // the new count.
                        if (!"title".equals(title_or_null)) {
                            int Ilikes = Integer.parseInt(likes);
                            int old_num = mStoreUtils.getMessageNum("" + user_id);
                            int cha = Ilikes - old_num;
                            // The badge needs a positive difference that is not the whole count,
                            // so a first visit with nothing stored shows nothing. Example: stored
                            // 5 and now 8 give "+3" and wo 1; stored 0 and now 8 give a difference
                            // of 8, equal to the count, so the badge is hidden.
                            if (cha > 0 && cha != Ilikes) {
                                lay_num.setVisibility(View.VISIBLE);
                                iv_num.setText("+" + (Ilikes - old_num));
                                wo = 1;
                            } else {
                                lay_num.setVisibility(View.INVISIBLE);
                                wo = 0;
                            }
                            System.out.println("wwwwww1:=" + wo);
                            // Stored before the rest of the page is filled, so the next visit
                            // measures from this count even if later parsing throws.
                            mStoreUtils.setMessageNum(Ilikes, "" + user_id);
                            praise_times_sum.setText(likes);

                            // With at least one like, the second badge offers the list of people
                            // who gave one.
                            if (Ilikes >= 1) {
                                lay_num_ta.setVisibility(View.VISIBLE);
                                iv_num_ta.setText("查看赞过的人");
                            }

                        }

                        // Builds the User from the profile, extend and post sub-objects using
                        // strict getters. brain_test_value must hold at least three entries that
                        // parse as integers, otherwise NumberFormatException or JSONException ends
                        // the handler.
                        user = new User()
                                .setUser_id(object.getInt("user_id"))
                                .setPhone(object.getString("phone"))
                                .setAvatar(object.getString("avatar"))
                                .setNickname(object.getString("nickname"))
                                .setGender(object.getJSONObject("profile").getInt("gender"))
                                .setAge(object.getJSONObject("profile").getInt("age"))
                                .setHeight(object.getJSONObject("profile").getInt("height"))
                                .setEducation(object.getJSONObject("profile").getString("education"))
                                .setCity_id(object.getJSONObject("profile").getInt("city_id"))
                                .setIncome(object.getJSONObject("profile").getInt("income"))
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

                        // These three use opt getters, so a missing key yields 0 instead of
                        // aborting. zm_score is a score kept in the is_zmrz_verify field, and it
                        // drives both credit badges below.
                        user.setIs_edu_verify(object.optJSONObject("profile").optInt("is_education_verify"));
                        user.setIs_zmrz_verify(object.optJSONObject("profile").optInt("zm_score"));
                        user.setIs_zmxy_verify(object.optJSONObject("profile").optInt("is_zmxy"));

                        // When the server does not report a greeting, the caller's is_gra extra
                        // (default 0) supplies the state, so a greeting known to the caller still
                        // shows here.
                        if (object.getJSONObject("profile").getInt("is_greet") != 1) {
                            try {
                                user.setIs_greet(getIntent().getIntExtra("is_gra", 0));
                            } catch (Exception e) {

                            }
                        }

                        // signature is either the JSON null literal or an object with a content
                        // field. For the null case, viewer mode falls back to setSign's id-based
                        // text and the own page shows a fixed placeholder.
                        if (!"null".equals(object.get("signature").toString())) {
                            System.out.println("emoji:=" + object.getJSONObject("signature").toString());
                            user.setSignature_txt(object.getJSONObject("signature").getString("content"));
                            signature.setText(user.getSignature_txt());
                        } else {
                            if ("title".equals(title_or_null)) {
                                setSign(object.getInt("user_id"));
                            } else
                                signature.setText("有个性，无签名");
                        }

                        System.out.println("bei_di:=1" + object.toString());
                        // Without video verification the divider is hidden, and in viewer mode the
                        // video icon becomes invisible but keeps its space.
                        if (user.getIs_video_verify() != 1) {
                            lay_line.setVisibility(View.GONE);
                            if ("title".equals(title_or_null)) {
                                video_visit.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A video-verified profile with a video object stores the video URL and
                        // reveals the video description. In every other case only the section and
                        // its divider are shown.
                        if (!(TextUtils.isEmpty(object.opt("profile").toString())) && 1 == (object.getJSONObject("profile").getInt("is_video_verify")) && (!(object.opt("video").toString().equals("null")))) {

                            // The URL is kept in LocalStorage rather than in an intent; the click
                            // that later opens PersonalVideoActivity adds no extras.
                            LocalStorage.set("video_url", object.optJSONObject("video").optString("video_url"));
                            System.out.println("ben_di:=" + LocalStorage.get("user_id").toString() + "user_id:=" + user_id);
                            show_video_lay.setVisibility(View.VISIBLE);
                            lay_line.setVisibility(View.VISIBLE);
                            video_des.setVisibility(View.VISIBLE);
                        } else {
                            show_video_lay.setVisibility(View.VISIBLE);
                            lay_line.setVisibility(View.VISIBLE);
                        }

                        // When albums exist, the own page puts a fixed upload placeholder at index
                        // 0, shifting every real photo by one. onItemClick depends on this and
                        // treats position 0 as the upload entry.
                        if (object.getJSONArray("albums").length() != 0) {
                            attachList = new ArrayList<>();
                            if (!"title".equals(title_or_null)) {
                                attachList.add(new Attach()
                                        .setFilename("http://images.example/1528191367hGliSF.png")
                                        .setId(2313));

                            }
                            for (int i = 0; i < object.getJSONArray("albums").length(); i++) {
                                attachList.add(new Attach()
                                        .setFilename(object.getJSONArray("albums").getJSONObject(i).getString("filename"))
                                        .setId(object.getJSONArray("albums").getJSONObject(i).getInt("id")));
                            }

                            // convert loads each attachment's filename into the item image through
                            // ViewHolder.loadImage1, and the adapter is recreated on each load
                            // over the new list.
                            cas = new CommonAdapter<Attach>(HomePageForPersonalActivity.this, attachList, R.layout.item_list_for_dynamic_horizontal_120) {
                                @Override
                                public void convert(ViewHolder helper, Attach item) {
                                    helper.loadImage1(R.id.item_for_horizontal_pic, item.getFilename());
                                    Log.i("attachList:=", item.getFilename());
                                }
                            };
                            mListView.setAdapter(cas);
                        } else {
                            mListView.setVisibility(View.GONE);
                            no_album.setVisibility(View.VISIBLE);
                            if (!"title".equals(title_or_null)) {
                                no_album.setOnClickListener(v -> {
                                    Intent intent = new Intent(HomePageForPersonalActivity.this, PicCommitActivity.class);
                                    intent.putExtra("mine_fragment_type", "上传照片");
                                    startActivity(intent);
                                });
                            }
                        }
                        title.setText(user.getNickname());
                        // With no posts, the empty text is set and the picture hidden. The block
                        // stays visible on the own page so its click still reaches the dynamic
                        // list, but it is hidden for other members.
                        if (user.getDynamic_total() == 0) {
                            dynamic_content.setText("暂无动态");
                            squareR.setVisibility(View.GONE);
                            if ("title".equals(title_or_null))
                                dynam_lay.setVisibility(View.GONE);
                            else
                                dynam_lay.setVisibility(View.VISIBLE);
                        } else {
                            dynam_lay.setVisibility(View.VISIBLE);
                            dynamic_content.setText(object.getJSONObject("post").getJSONObject("data").getString("content"));
                            // Only the first attachment of the latest post is shown, and an empty
                            // attach array hides the picture frame.
                            if (object.getJSONObject("post").getJSONObject("data").getJSONArray("attach").length() == 0) {
                                squareR.setVisibility(View.GONE);
                            } else {
                                squareR.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextBitmap(HomePageForPersonalActivity.this, object.getJSONObject("post").getJSONObject("data").getJSONArray("attach").getJSONObject(0).getString("filename"), dynamic_pic);
                            }
                        }

                        // Switches the Hi button to its pressed icon and label. setBounds is
                        // needed because setCompoundDrawables draws with the drawable's own
                        // bounds.
                        if (user.getIs_greet() == 1) {
                            Drawable drawableID = getResources().getDrawable(R.mipmap.hi_pressed);
                            drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                            sayhi.setCompoundDrawables(null, drawableID, null, null);
                            sayhi.setText("Hi过了");
                        }
                        // Called only after user is built, because initUserInfo reads its id,
                        // nickname and avatar.
                        initUserInfo();
                        GlideUtils.getInstance().LoadContextBitmap(HomePageForPersonalActivity.this, user.getAvatar(), iv);
                        GlideUtils.getInstance().LoadContextBlurBitmap(HomePageForPersonalActivity.this, user.getAvatar(), bg);
                        sex.setImageResource(user.getGender() == 1 ? R.mipmap.man : R.mipmap.woman);
                        score_lay.setVisibility(View.VISIBLE);
                        basic_data_lay.setVisibility(View.VISIBLE);
                        des_lay.setVisibility(View.VISIBLE);
                        // Brain test values A, B and C map to the learning, life and fashion
                        // labels through getScore.
                        learning.setText("学识:" + getScore(user.getBrainA()));
                        life.setText("生活:" + getScore(user.getBrainB()));
                        fashion.setText("时尚:" + getScore(user.getBrainC()));
                        age.setText(" " + user.getAge() + "岁 ");
                        height.setText(" " + user.getHeight() + "cm ");
                        // education is a numeric string used as an index into
                        // LocationApplication.education. income indexes LocationApplication.income
                        // the same way, and only income 0 leaves out the currency unit.
                        education.setText(" " + LocationApplication.education[Integer.parseInt(user.getEducation())]);
                        if (user.getIncome() == 0) {
                            income.setText(" " + LocationApplication.income[user.getIncome()]);
                        } else {
                            income.setText(" " + LocationApplication.income[user.getIncome()] + "元 ");
                        }
                        // is_attention 0 shows the unfollowed icon and any other value the
                        // followed one. The follow callback toggles this same field and icon.
                        if (user.getIs_attention() == 0) {
                            drawableID = getResources().getDrawable(R.mipmap.collection_normal);
                        } else {
                            drawableID = getResources().getDrawable(R.mipmap.collection_pressed);
                        }

                        drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                        follow.setImageDrawable(drawableID);
                        nickname.setText(user.getNickname());

                        String mProvince = user.getProvince();
                        String mCity = user.getCity();
                        if (mProvince.equals(mCity))
                            place.setText(" ");
                        else
                            place.setText(" ");
                        Log.i("looking", user.getFind_status() + "    123");

                        Log.i("looking", user.getFind_status() + "    1234");
                        looking.setVisibility(View.VISIBLE);
                        // find_status indexes four labels. An index outside 0 to 3 throws
                        // ArrayIndexOutOfBoundsException, which is caught and falls back to the
                        // last label.
                        String[] find_status = {"结婚对象", "恋人", "普通朋友", "知己"};
                        try {
                            looking.setText(" 寻找" + find_status[user.getFind_status()]);
                            looking.setHeight(50);
                            Log.i("looking", user.getFind_status() + "    123456");
                        } catch (Exception e) {
                            looking.setText(" 寻找" + find_status[3]);
                            looking.setHeight(50);
                        }

                        iv_phone.setVisibility(View.VISIBLE);
                        // is_id_verify controls the view bound as video_verify, and
                        // is_video_verify controls the one bound as id_verify. The onClick toasts
                        // follow the same pairing: ID text for video_verify and video text for
                        // id_verify.
                        if (1 != user.getIs_id_verify()) {
                            video_verify.setImageResource(R.mipmap.id_normal);
                            video_verify.setVisibility(View.GONE);
                        }

                        // Missing video verification also hides the link for uploading a new
                        // video.
                        if (1 != user.getIs_video_verify()) {
                            id_verify.setImageResource(R.mipmap.video_normal);
                            id_verify.setVisibility(View.GONE);
                            new_video.setVisibility(View.GONE);
                        }

                        if(TextUtils.isEmpty(String.valueOf(user.getIs_edu_verify()))){
                            user.setIs_edu_verify(0);
                        }
                        if (1 != user.getIs_edu_verify()) {
                            edu_iv.setVisibility(View.GONE);
                        } else {
                            edu_iv.setVisibility(View.VISIBLE);
                        }

                        if(TextUtils.isEmpty(String.valueOf(user.getIs_zmrz_verify()))){
                            user.setIs_zmrz_verify(0);
                        }
                        // A zero zm_score hides this badge and any other score shows it; its click
                        // only reports that the credit check is passed.
                        if (user.getIs_zmrz_verify() == 0) {
                            zmrz_iv.setVisibility(View.GONE);
                        } else {
                            zmrz_iv.setVisibility(View.VISIBLE);
                        }

                        if(TextUtils.isEmpty(String.valueOf(user.getIs_zmxy_verify()))){
                            user.setIs_zmxy_verify(0);
                        }
                        // is_zmxy must be exactly 1 to show the credit-level badge, whose click
                        // turns zm_score into a level label.
                        if (1 != user.getIs_zmxy_verify()) {
                            zmxy_iv.setVisibility(View.GONE);
                        } else {
                            zmxy_iv.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (3 == what) {
                    // After a blacklist add, can_do blocks interaction, the menu listener moves to
                    // status 2 and the server message is shown.
                    try {
                        can_do = false;
                        listener.setBlackStatus(2);
                        toast(new JSONObject(response.get()).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (4 == what) {
                    try {
                        // A report reply only shows the server message.
                        toast(new JSONObject(response.get()).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (6 == what) {
                    // After a blacklist removal, the listener moves to status 3, is_black becomes
                    // 2 and can_do is restored. Follow and praise also use code 6 but pass their
                    // own listeners, so they never reach this branch.
                    try {
                        listener.setBlackStatus(3);
                        is_black = 2;
                        can_do = true;
                        toast(new JSONObject(response.get()).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (8 == what) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        Toast.makeText(HomePageForPersonalActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // For a direct avatar change, this refreshes Rong's cached info for the
                        // signed-in user so chats show the new picture, stores the full URL and
                        // reloads the blurred background from it. The sharp avatar was already set
                        // from the local file when the upload started.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(LocalStorage.get("user_id").toString(), LocalStorage.get("nickname").toString(), Uri.parse("http://images.example/" + jsonObject.getJSONObject("data").getString("avatar"))));
                        LocalStorage.set("avatar", "http://images.example/" + jsonObject.getJSONObject("data").getString("avatar"));
                        GlideUtils.getInstance().LoadContextBlurBitmap(HomePageForPersonalActivity.this, LocalStorage.get("avatar").toString(), bg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (9 == what) {
                    try {
                        // For an avatar sent for review, only a toast is shown and the avatar on
                        // screen is not changed here.
                        Toast.makeText(HomePageForPersonalActivity.this, "更换头像成功，等待审核", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Back is always consumed, and it acts only when more than 500 ms have passed since
     * dianJiShiJian. With back extra 2 and a loaded user, it sets result code 22 with the current
     * greet and follow state; otherwise it records the time. Either way the activity then
     * finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - dianJiShiJian > 500) {
                if (backResult == 2 && user != null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_greet", user.getIs_greet());
                    intent.putExtra("is_attention", user.getIs_attention());
                    setResult(22, intent);
                } else {
                    dianJiShiJian = System.currentTimeMillis();
                }
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called after a refused like, with the quota from praise. The first refusal on a calendar day
     * (stored date differs from today's yyyyMMdd) shows a dialog leading to PraiseRule. Later
     * refusals that day show a toast for the quota: 1 asks for video verification, 5 for ID
     * verification and 10 says to return tomorrow. Other values show nothing.
     */
    public void setNewMsgCount(int sum) {
        String t_day = mStoreUtils.gettUserFullPraiseDate();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        String nowDay = sf.format(now);

        if (!t_day.equals(nowDay)) {
            final MyDialog1[] myDialog1 = new MyDialog1[1];


            myDialog1[0] = new MyDialog1(HomePageForPersonalActivity.this, R.style.dialog, "马上了解点赞规则", new MyDialog1.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    startActivity(new Intent(HomePageForPersonalActivity.this, PraiseRule.class));

                    dialog.dismiss();
                }
            });

            myDialog1[0].show();

            // The date is saved when the dialog is shown, not when it is confirmed, so dismissing
            // it still suppresses it for the rest of the day.
            mStoreUtils.setUserFullPraiseDate(nowDay);
        } else {
            if (sum == 1) {
                Toast.makeText(HomePageForPersonalActivity.this, "今天点赞次数已用完，通过视频认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
            }
            if (sum == 5) {
                Toast.makeText(HomePageForPersonalActivity.this, "今天点赞次数已用完，通过身份认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
            }
            if (sum == 10) {
                Toast.makeText(HomePageForPersonalActivity.this, "今天点赞次数已用完，请明天再来", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * One ButterKnife handler for all listed views. token_content is read up front because both
     * call cases pass it to RongCallKit.
     */
    @OnClick({R.id.toolbar_sub_back, R.id.homepage_for_personal_iv, R.id.personal_praise_layout_praise_area, R.id.home_page_for_personal_show_video, R.id.homepage_for_personal_follow, R.id.home_page_for_personal_show_video_iv, R.id.imageView8, R.id.homepage_for_personal_id_verify, R.id.homepage_for_personal_video_verify, R.id.homepage_for_personal_edu, R.id.homepage_for_personal_zmxy, R.id.homepage_for_personal_zmrz, R.id.homepage_for_personal_tv, R.id.homepage_for_personal_dynamic_relativelayout, R.id.homepage_for_personal_basic_data, R.id.homepage_for_personal_hi, R.id.homepage_for_personal_letter, R.id.homepage_for_personal_audio, R.id.homepage_for_personal_video, R.id.toolbar_back, R.id.homepage_for_personal_new_video, R.id.personal_detail_test})
    public void onClick(View view) {
        String token_content = LocalStorage.get("header").toString();
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                finishA();
                break;
            case R.id.homepage_for_personal_letter:
                // Chat, calls, follow, greet and the brain test first send logged-out users to
                // LoginActivity. Chat, follow, greet and the dynamic list also require can_do,
                // which a blacklist clears.
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                if (can_do) {

                    // Set before opening the chat so returning from it does not reload the
                    // profile.
                    isGen = false;
                    RongIM.getInstance().startPrivateChat(HomePageForPersonalActivity.this, "" + user.getUser_id(), user.getNickname());

                }
                break;
            case R.id.homepage_for_personal_audio:
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                // A call starts only when Utils.getArchType reports "32"; any other value shows a
                // busy-network toast instead. The callee is the user_id field, which is read from
                // the intent in viewer mode.
                if (Utils.getArchType(HomePageForPersonalActivity.this).equals("32")) {
                    http.LocalStorage.initContext(HomePageForPersonalActivity.this);
                    RongCallKit.startSingleCall(HomePageForPersonalActivity.this, "" + user_id, token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, String.valueOf(111));
                } else {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "网络繁忙，请稍后再试");
                }
                break;
            case R.id.homepage_for_personal_video:
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                if (Utils.getArchType(HomePageForPersonalActivity.this).equals("32")) {
                    http.LocalStorage.initContext(HomePageForPersonalActivity.this);
                    RongCallKit.startSingleCall(HomePageForPersonalActivity.this, "" + user_id, token_content, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, String.valueOf(111));
                } else {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "网络繁忙，请稍后再试");
                }
                break;
            case R.id.toolbar_back:
                // Same code-22 result as the back key, but without the 500 ms check.
                if (backResult == 2 && user != null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_greet", user.getIs_greet());
                    intent.putExtra("is_attention", user.getIs_attention());
                    setResult(22, intent);
                }
                finishA();
                break;
            case R.id.homepage_for_personal_new_video:
                // Opens video recording in upload mode only when Utils reports every needed
                // permission granted. Otherwise it requests them, and the user must tap again
                // afterwards.
                if (Utils.checkSelfPermissionAll(HomePageForPersonalActivity.this)) {
                    Intent intent_up_new_video = new Intent(HomePageForPersonalActivity.this, VideoRecordActivity.class);
                    intent_up_new_video.putExtra("intent_up_new_video", "2");
                    startActivity(intent_up_new_video);
                } else {
                    Utils.requestion(HomePageForPersonalActivity.this);
                }
                break;
            case R.id.homepage_for_personal_iv:
            case R.id.homepage_for_personal_tv:
                // Avatar or phone label. Viewer mode opens AvatarActivity with the serialized
                // user, and on the own page the change is gated by the stored video verification
                // state.
                isGen = false;
                if ("title".equals(title_or_null)) {
                    Intent intent = new Intent();
                    intent.setClass(HomePageForPersonalActivity.this, AvatarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    String is_video = LocalStorage.get("is_video_verify").toString();
                    // A stored value of "-3" blocks changes while video verification is pending.
                    // "1" means a change costs 2000 orange points: below that only an information
                    // dialog appears, otherwise confirming marks upLoadPhoto and opens the picker.
                    // Any other value opens the picker popup directly with its slide-in animation.
                    if ("-3".equals(is_video)) {
                        Toast.makeText(this, "视频认证中，暂不可更换头像", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("1".equals(is_video)) {
                        // orange_points must parse as an integer, or NumberFormatException escapes
                        // this handler.
                        int oreange = Integer.parseInt(LocalStorage.get("orange_points").toString());

                        if (oreange < 2000) {

                            new MyDialog1(HomePageForPersonalActivity.this, R.style.dialog, "更换头像需消耗2000橙币\n您的橙币不足，请下次尝试", new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                }

                            }).setTitle("提示").show();
                        } else {
                            new MyDialog1(HomePageForPersonalActivity.this, R.style.dialog, "已通过视频认证\n更换头像需要2000橙币", new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    LocalStorage.set("upLoadPhoto", "upLoadPhoto");
                                    dialog.dismiss();
                                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                                }

                            }).setTitle("提示").show();
                        }
                    } else {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    }
                }

                break;
            case R.id.personal_praise_layout_praise_area:
                // The own page opens the list of people who gave likes, passing wo when new likes
                // were found. Viewer mode sends a like.
                if (!"title".equals(title_or_null)) {
                    Intent intent123 = new Intent(this, PersonalPraiseActivity.class);
                    if (wo == 1) {
                        intent123.putExtra("wo", "wo");
                    }
                    startActivity(intent123);
                } else {
                    praise();
                }
                break;
            case R.id.home_page_for_personal_show_video:
            case R.id.home_page_for_personal_show_video_iv:
                // Viewer mode first records the visit with IntoVideo, which does not wait for the
                // reply. Both modes then open the video screen.
                if ("title".equals(title_or_null)) {
                    IntoVideo();
                }
                startActivity(new Intent(this, PersonalVideoActivity.class));
                break;
            case R.id.homepage_for_personal_follow:
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                if (can_do) {
                    Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
                    request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("attention_id", user_id);
                    // Reuses code 6, but this inline listener handles the reply in place of
                    // httpListener.
                    request(6, request, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            System.out.println(response.get());
                            try {
                                JSONObject json = new JSONObject(response.get());
                                // A status_code other than 200 shows the server message and leaves
                                // the follow state untouched. Malformed JSON is dropped without
                                // any message.
                                if (json.optInt("status_code") != 200) {
                                    Toast.makeText(HomePageForPersonalActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Toggles is_attention locally from its value before the request, so
                            // the icon and the back result show the new state without a reload.
                            // Both toasts get the same image inserted at the top of the toast's
                            // own view, which is cast to LinearLayout.
                            if (user.getIs_attention() == 0) {
                                drawableID = getResources().getDrawable(R.mipmap.collection_pressed);
                                Toast toast = Toast.makeText(HomePageForPersonalActivity.this, "关注成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                LinearLayout toastView = (LinearLayout) toast.getView();
                                ImageView imageCodeProject = new ImageView(HomePageForPersonalActivity.this);
                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                toastView.addView(imageCodeProject, 0);
                                toast.show();

                                user.setIs_attention(1);
                            } else {

                                user.setIs_attention(0);

                                Toast toast = Toast.makeText(HomePageForPersonalActivity.this, "取消关注成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                LinearLayout toastView = (LinearLayout) toast.getView();
                                ImageView imageCodeProject = new ImageView(HomePageForPersonalActivity.this);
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
            case R.id.imageView8:
                // Each verification badge toast appears once per activity instance. Its num_ flag
                // becomes 1 after the first tap and is never reset.
                if (num_phone == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA已通过手机认证");
                    num_phone = 1;
                }
                break;
            case R.id.homepage_for_personal_id_verify:
                if (num_video == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA已通过视频认证");
                    num_video = 1;
                }
                break;
            case R.id.homepage_for_personal_video_verify:
                if (num_id == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA已通过身份认证");
                    num_id = 1;
                }
                break;
            case R.id.homepage_for_personal_edu:
                if (num_edu == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA已通过学历认证");
                    num_edu = 1;
                }
                break;
            case R.id.homepage_for_personal_zmxy:
                // Maps zm_score to a level label. Example: 620 falls in 600 to 649 and gives "良好".
                // A score below 350 or above 900 leaves the label empty, so the toast shows only
                // its prefix.
                int mZmxy = user.getIs_zmrz_verify();
                String str_zhima = "";
                if (mZmxy >= 350 && mZmxy < 550) {
                    str_zhima = "较差";
                } else if (mZmxy >= 550 && mZmxy < 600) {
                    str_zhima = "中等";
                } else if (mZmxy >= 600 && mZmxy < 650) {
                    str_zhima = "良好";
                } else if (mZmxy >= 650 && mZmxy < 700) {
                    str_zhima = "优秀";
                } else if (mZmxy >= 700 && mZmxy <= 900) {
                    str_zhima = "极好";
                }
                if (num_zmxy == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA的芝麻信用等级" + str_zhima);
                    num_zmxy = 1;
                }
                break;
            case R.id.homepage_for_personal_zmrz:
                if (num_zmrz == 0) {
                    com.syderix.orange.utils.Toast.show(HomePageForPersonalActivity.this, "TA已通过芝麻认证");
                    num_zmrz = 1;
                }
                break;
            case R.id.homepage_for_personal_dynamic_relativelayout:
                if (can_do) {
                    // Sets isGen so the profile reloads on return. The title_or_null_yes extra is
                    // "no" when viewing another member and "yes" on the own page.
                    isGen = true;
                    Intent intent1 = new Intent(this, MyDynamicActivity.class);
                    intent1.putExtra("nickname", user.getNickname());

                    if ("title".equals(title_or_null)) {
                        intent1.putExtra("title_or_null_yes", "no");
                    } else {
                        intent1.putExtra("title_or_null_yes", "yes");
                    }

                    intent1.putExtra("user_id", user.getUser_id());
                    startActivity(intent1);
                }
                break;
            case R.id.homepage_for_personal_basic_data:
                // Opens the data editor with the serialized user. There is no can_do or login
                // check here. Viewer mode titles it with the caller-supplied name.
                isGen = true;
                Intent intent2 = new Intent(this, EditDataActivity.class);
                if ("title".equals(title_or_null)) {
                    intent2.putExtra("title_or_null_yes", "no");
                    intent2.putExtra("title_or_null_name", name + "的资料");
                } else {
                    intent2.putExtra("title_or_null_yes", "yes");
                    intent2.putExtra("title_or_null_name", "编辑资料");
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case R.id.homepage_for_personal_hi:
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                if (can_do) {
                    if (can_do) {
                        // A member already greeted gets a toast and no second message.
                        if (user.getIs_greet() == 1) {
                            toast("已经打过招呼了");
                            return;
                        }
                        // The greeting is a Rong private text message. Only after Rong reports
                        // success does the button change, is_greet become 1 and the greet endpoint
                        // get notified, so a failed send leaves everything unchanged.
                        final TextMessage myTextMessage = TextMessage.obtain("我觉得你很赞,打了个招呼");
                        final Message myMessage = Message.obtain("" + user.getUser_id(), Conversation.ConversationType.PRIVATE, myTextMessage);
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                System.out.println(message + "attach");
                            }

                            @Override
                            public void onSuccess(Message message) {
                                toast("打招呼成功");
                                Drawable drawableID = getResources().getDrawable(R.mipmap.hi_pressed);
                                drawableID.setBounds(0, 0, drawableID.getMinimumWidth(), drawableID.getMinimumHeight());
                                sayhi.setCompoundDrawables(null, drawableID, null, null);
                                sayhi.setText("Hi过了");
                                user.setIs_greet(1);
                                Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/greet", RequestMethod.POST);
                                // This request names the header Authorization directly instead of
                                // reading headerkey, and its reply only repeats the success toast.
                                request.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", user.getUser_id());
                                RxNoHttp.request(HomePageForPersonalActivity.this, request, new SimpleSubscriber<Response<String>>() {
                                    @Override
                                    public void onNext(Response<String> stringResponse) {
                                        toast("打招呼成功");
                                    }
                                });
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.i("errorCode", "" + errorCode);
                                Log.i("message", message.toString());
                                toast("打招呼失败，请重试");
                            }
                        });
                    }
                }

                break;
            case R.id.personal_detail_test:
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(HomePageForPersonalActivity.this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, BrainTestActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Posts a visit record for the viewed member's video. The empty listener and false flags mean
     * the reply is ignored, and because this listener replaces httpListener, code 0 here never
     * reaches the profile branch.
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
        }, false, false);
    }

    /**
     * Posts a like to to_id. On any HTTP reply it logs two analytics events, hides the second
     * badge and checks the reply message. The exact success text plays the star animation and adds
     * one to the shown count. Any other text counts as a refused like and goes to setNewMsgCount
     * with the daily quota.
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
                mStoreUtils.gettUserPraiseDate();
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                Date now = new Date();
                sf.format(now);

                HashMap<String, String> map = new HashMap<>();
                map.put("uid", "" + user_id);
                map.put("prise_person_num", "1");
                MobclickAgent.onEvent(getApplicationContext(), "prise_person_num", map);
                MobclickAgent.onEvent(getApplicationContext(), "praise_num");

                try {
                    lay_num_ta.setVisibility(View.GONE);
                    if (!new JSONObject(response.get()).optString("message").equals("点赞成功")) {
                        // 点赞未成功时，按认证状态确定每日点赞次数
                        String is_id = LocalStorage.get("is_id_verify").toString();
                        // ID verification is checked last, so it wins. Example: video and ID both
                        // "1" give 10, video only gives 5, and neither leaves the current value, 1
                        // at first.
                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                            praise_time = 5;
                        }
                        if (is_id.equals("1")) {
                            praise_time = 10;
                        }
                        setNewMsgCount(praise_time);
                    } else {
                        mLikeStar.startRunning();
                        // Increments the displayed text, not likes. If the text is not a plain
                        // integer, NumberFormatException is caught and the count stays as it was.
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
     * On the own page, position 0 is the upload placeholder and opens UpLoadImageActivity. Other
     * positions open the gallery over the whole list, placeholder included, at the tapped index,
     * with is_de added. Viewer mode opens the gallery at the tapped index without is_de.
     */
    @OnItemClick(R.id.homepage_for_personal_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!"title".equals(title_or_null)) {
            if (position == 0) {
                startActivity(new Intent(this, UpLoadImageActivity.class));
            } else {
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("pics", attachList);
                if ("title".equals(title_or_null)) {
                    intent.putExtra("title_or_null_yes", "no");
                } else {
                    intent.putExtra("title_or_null_yes", "yes");
                }
                intent.putExtra("position", position);
                intent.putExtra("is_de", "is_de");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("pics", attachList);
            if ("title".equals(title_or_null)) {
                intent.putExtra("title_or_null_yes", "no");
            } else {
                intent.putExtra("title_or_null_yes", "yes");
            }
            intent.putExtra("position", position);
            startActivity(intent);
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_home_page_for_personal;
    }

    /**
     * Avatar-source popup and its parts, all created by addHead at the end of initView. parentView
     * is a separately inflated layout passed to showAtLocation as its parent view.
     */
    private PopupWindow pop = null;
    private View parentView;
    private LinearLayout ll_popup;

    @Override
    protected void initView() {

        setStatusBarL(toolbarBar);

        mStoreUtils = StoreUtils.getInstance(this);
        // title_or_null and backResult are read here, before any click or reply can use them.
        title_or_null = getIntent().getStringExtra("title_or_null");
        backResult = getIntent().getIntExtra("back", 0);
        if ("title".equals(title_or_null)) {
            name = getIntent().getStringExtra("confirm_title");
            title.setText(name);
            user_id = getIntent().getIntExtra("user_id", 1);
            id = getIntent().getIntExtra("id", 0);
            is_black = getIntent().getIntExtra("is_black", 0);
            Log.i("grouptitle", name + "  user_id:=" + user_id);


            String str_real_city = LocalStorage.get("real_city").toString();

            String real_city = getIntent().getStringExtra("real_city");

            String mCity = getIntent().getStringExtra("city");
            String str_province = getIntent().getStringExtra("province");
            String mProvince = LocalStorage.get("province").toString();
            // For the four listed municipalities, "同城" needs equal real_city values, and "老乡"
            // compares the stored province with the target's province extra. Elsewhere "老乡"
            // compares the target's city extra with the stored city. Unmatched cases hide the tag.
            if (mProvince.equals("北京") || mProvince.equals("上海") || mProvince.equals("天津") || mProvince.equals("重庆")) {
                if (str_real_city.equals(real_city))
                    city_des.setText("同城");
                else {
                    if (mProvince.equals(str_province))
                        city_des.setText("老乡");
                    else {
                        city_des.setVisibility(View.GONE);
                    }
                }
            } else {
                if (str_real_city.equals(real_city))
                    city_des.setText("同城");
                else {
                    System.out.println("mCity:=" + mCity);
                    if (!TextUtils.isEmpty(mCity)) {
                        if (mCity.equals(LocalStorage.get("city").toString())) {
                            city_des.setText("老乡");
                        } else {
                            city_des.setVisibility(View.GONE);
                        }
                    } else {
                        city_des.setVisibility(View.GONE);
                    }

                }

            }
            String t_day = mStoreUtils.getersonalDate();
            int vis_dimc_NUM = mStoreUtils.getUserPersonalDemic();

            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            java.util.Date now = new Date();
            String nowDay = sf.format(now);

            // Daily red-packet hint. The first visit of a day resets the counter to 1, and later
            // visits show the hint while the counter is below 2, so it appears on the first two
            // viewer-mode visits each day. Example: the third visit reads 2 and skips it.
            if (!t_day.equals(nowDay)) {
                lay_num_ta.setVisibility(View.VISIBLE);
                iv_num_ta.setTextSize(8);
                iv_num_ta.setText("点赞领红包");
                mStoreUtils.setUserPersonalDemic(1);
                mStoreUtils.setPersonalDate(nowDay);
            } else {
                if (vis_dimc_NUM < 2) {
                    lay_num_ta.setVisibility(View.VISIBLE);
                    iv_num_ta.setTextSize(8);
                    iv_num_ta.setText("点赞领红包");
                    mStoreUtils.setUserPersonalDemic(vis_dimc_NUM + 1);
                }
            }


            // Only is_black 1 disables interaction; any other value leaves can_do true.
            if (is_black == 1) {
                can_do = false;
            }
            // The Observable hands its subscriber to IvListener, which emits the chosen menu item
            // as a string. With no scheduler, subscribe runs the create block at once, so listener
            // and the click handler exist before initView returns.
            Observable.create((Observable.OnSubscribe<String>) subscribe -> {
                listener = new IvListener(popWindow, HomePageForPersonalActivity.this, is_black, subscribe, user_id);
                popWindow.setOnClickListener(listener);
            }).subscribe(s -> {
                // "0" adds the member to the blacklist (code 3), and "1" removes them by DELETE
                // with the record id (code 6). Any other value is a report whose type is the
                // number minus 2, so "5" sends type 3 (code 4).
                if ("0".equals(s)) {
                    Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/black", RequestMethod.POST);
                    request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                    request.add("black_user_id", user_id);
                    request(3, request, httpListener, true, true);
                } else if ("1".equals(s)) {
                    Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/black/" + id + "?black_user_id=" + user_id, RequestMethod.DELETE);
                    request.setHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                    System.out.println(request.url());
                    request(6, request, httpListener, true, true);
                } else {
                    Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/report", RequestMethod.POST);
                    stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("type", Integer.parseInt(s.toString()) - 2).add("receiver_id", user_id);
                    request(4, stringRequest, httpListener, true, true);
                }
            });


            // Viewer mode hides the upload-video link and the phone label.
            new_video.setVisibility(View.GONE);
            phone_tv.setVisibility(View.GONE);

        } else {
            // On the own page this hides the interaction bar, follow button, menu and location
            // tag, and relabels the sections as the user's own.
            whether.setVisibility(View.GONE);
            dynamic.setText("我的动态");
            show_video_title.setText("我的认证");
            basic_information.setText("我的资料");
            edit_my_des.setText("编辑");
            brain_into_des.setText("我要领");
            follow.setVisibility(View.GONE);
            new_video.setVisibility(View.VISIBLE);
            city_des_lay.setVisibility(View.GONE);

            city_des.setVisibility(View.GONE);
            popWindow.setVisibility(View.GONE);
            // 情感咨询: one's own page leads to the counselors' list
            findViewById(R.id.s2_profile_counselors).setVisibility(View.VISIBLE);
            findViewById(R.id.s2_profile_counselors).setOnClickListener(v -> startActivity(new Intent(this, CounselorListActivity.class)));

        }
        addHead();
    }


    /**
     * Builds the bottom popup that offers camera, album and cancel. Every button and the
     * surrounding parent area dismiss the popup and clear the slide-in animation. Camera and album
     * call initDirs first, so with no mounted storage the popup just closes.
     */
    private void addHead() {
        parentView = LayoutInflater.from(this).inflate(R.layout.fragment_mine, null);
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, focusable and outside-touchable settings together let outside
        // taps and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);

        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);

        componentHelper = new TuSdkHelperComponent(this);

        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        // The camera button goes through requestPermission, which opens the camera at once when
        // permission is already held and otherwise waits for onRequestPermissionsResult.
        bt1.setOnClickListener(v -> {
            if (initDirs()) {
                requestPermission();
            }
            pop.dismiss();
            ll_popup.clearAnimation();
        });

        bt2.setOnClickListener(v -> {
            if (initDirs()) {

                // The album component passes its pick to openTuEditTurnAndCut, which crops it
                // before upload.
                TuSdkGeeV1.albumCommponent(HomePageForPersonalActivity.this, (result, error, lastFragment) -> {
                    openTuEditTurnAndCut(result, error, lastFragment);
                }).showComponent();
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
     * Opens the TuSdk camera modally unless CameraHelper reports no camera support, in which case
     * it shows its own alert. Because this activity is the fragment delegate, the capture arrives
     * in onTuCameraFragmentCaptured.
     */
    private void photo() {
        //TuCameraOption    开放相机
        if (!CameraHelper.showAlertIfNotSupportCamera(HomePageForPersonalActivity.this)) {
            TuCameraOption option = new TuCameraOption();
            option.setSaveToAlbum(true);
            option.setEnableFilters(true);

            //设置相机比例
            option.setRatioType(2);

            option.setShowFilterDefault(true);
            option.setEnableFilterConfig(false);
            //保留上次选择的滤镜
            option.setSaveLastFilter(true);
            //自动选择分组的默认滤镜
            option.setAutoSelectGroupDefaultFilter(true);

            //设置是否显示滤镜历史
            option.setEnableFiltersHistory(true);

            //设置滤镜网络下载功能
            option.setEnableOnlineFilter(true);

            //设置是否显示滤镜名称
            option.setDisplayFiltersSubtitles(true);

            option.setEnableCaptureWithVolumeKeys(true);
            // The camera does not release itself after capture; the captured callback dismisses
            // it.
            option.setAutoReleaseAfterCaptured(false);

            option.setEnableLongTouchCapture(true);

            TuCameraFragment fragment = option.fragment();
            fragment.setDelegate(this);
            componentHelper.presentModalNavigationActivity(fragment, true);
        }
    }

    /**
     * Receives the album result, and a null result or any error stops here silently. The cropper
     * uses a fixed 500 by 500 size. When the album left a fragment on screen, the cropper is
     * pushed onto it instead of opening a new modal. The edited image arrives in
     * onTuEditTurnAndCutFragmentEdited.
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        if (result == null || error != null)
            return;

        //初始化选项构造器
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();

        //设置是否启用滤镜
        option.setEnableFilters(true);

        //设置是否显示滤镜历史
        option.setEnableFiltersHistory(true);

        //设置滤镜网络下载功能
        option.setEnableOnlineFilter(true);

        //设置是否显示滤镜名称
        option.setDisplayFiltersSubtitles(true);

        //保存到相册
        option.setSaveToAlbum(true);

        //设置图片裁剪尺寸
        option.setCutSize(new TuSdkSize(500, 500));

        option.setAutoRemoveTemp(false);
        option.setShowResultPreview(false);

        //创建图片编辑组件
        TuEditTurnAndCutFragment fragment = option.fragment();
        fragment.setImageSqlInfo(result.imageSqlInfo);
        fragment.setDelegate(this);

        //呈现视图
        if (lastFragment == null) {
            componentHelper.presentModalNavigationActivity(fragment);
        } else {
            lastFragment.pushFragment(fragment);
        }
    }

    /**
     * Checks only the camera permission but requests storage read, storage write and camera
     * together under request code 1. When camera is already granted, the camera opens immediately.
     */
    private void requestPermission() {
        int stateCamera = ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA);
        if (stateCamera != PackageManager.PERMISSION_GRANTED) {
            System.out.println("yes");
            ActivityCompat.requestPermissions(HomePageForPersonalActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 1);
        } else {

            photo();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println(permissions + "!!!" + requestCode + "@@@" + grantResults);

        // Code 123 belongs to video verification and needs the first result granted. Every other
        // code, including 1 from requestPermission, rechecks the camera permission directly
        // instead of reading grantResults, so the storage results do not change the outcome.
        if (requestCode == 123) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Utils.startVideoVerification(HomePageForPersonalActivity.this);
            } else {
                Toast.makeText(HomePageForPersonalActivity.this, "需要允许录音和摄像头权限来录制视频", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(HomePageForPersonalActivity.this, "需要允许摄像头权限来拍摄照片", Toast.LENGTH_SHORT).show();
            } else {

                photo();
            }
        }
    }

    // 根据用户ID的个位和十位选择默认签名
    private void setSign(int uid) {
        String sign[] = {"十赞十回", "土豪发红包，平民点赞就行了", "你主动我们就会有故事", "来者不拒 去者不留 我干杯 你随意", "看上我就私聊我",
                "请点赞，让我来私聊你", "多交交朋友，有赞必回！", "想找个对象。。。", "等你的到来", "遇到对的人是怎样的感觉？",
                "学会珍惜，才会拥有。", "开心过每一天", "用最真实的自己，才能遇见最应该的那个人。", "陪伴是最长情的告白。", "只愿得一人心 白首不分离",
                "曾经相遇，总胜过从未碰头。", "有个性，无签名"};
        String str_uid = String.valueOf(uid);
        String ge_uid = str_uid.substring(str_uid.length() - 1, str_uid.length());
        // The tens digit defaults to "0" for single-digit ids. Example: uid 127 gives ones "7" and
        // tens "2"; 2 / 2 is 1, so the second group is used and "7" in viewer mode picks sign[13].
        // uid 7 has tens 0, uses the first group and picks sign[5].
        String shi_uid = str_uid.length() > 1 ? str_uid.substring(str_uid.length() - 2, str_uid.length() - 1) : "0";
        System.out.println("str_uid:=" + str_uid + "ge_uid:=" + ge_uid + "shi_uid:=" + shi_uid);
        int a = Integer.parseInt(shi_uid);
        // Integer division, so tens digits 0 and 1 select the first group and 2 to 9 the second.
        // Ones digits 0 and 5 give the last entry, as do 6 to 9 outside viewer mode. In viewer
        // mode, 6 to 9 pick each group's last four entries.
        if ((a / 2) == 0) {
            if (ge_uid.equals("1")) {
                signature.setText(sign[0]);
            } else if (ge_uid.equals("2")) {
                signature.setText(sign[1]);
            } else if (ge_uid.equals("3")) {
                signature.setText(sign[2]);
            } else if (ge_uid.equals("4")) {
                signature.setText(sign[3]);
            } else if (ge_uid.equals("5") || ge_uid.equals("0")) {
                signature.setText(sign[16]);
            } else if ("title".equals(title_or_null)) {
                if (ge_uid.equals("6")) {
                    signature.setText(sign[4]);
                } else if (ge_uid.equals("7")) {
                    signature.setText(sign[5]);
                } else if (ge_uid.equals("8")) {
                    signature.setText(sign[6]);
                } else if (ge_uid.equals("9")) {
                    signature.setText(sign[7]);
                }
            } else {
                signature.setText(sign[16]);
            }
        } else {
            if (ge_uid.equals("1")) {
                signature.setText(sign[8]);
            } else if (ge_uid.equals("2")) {
                signature.setText(sign[9]);
            } else if (ge_uid.equals("3")) {
                signature.setText(sign[10]);
            } else if (ge_uid.equals("4")) {
                signature.setText(sign[11]);
            } else if (ge_uid.equals("5") || ge_uid.equals("0")) {
                signature.setText(sign[16]);
            } else if ("title".equals(title_or_null)) {
                if (ge_uid.equals("6")) {
                    signature.setText(sign[12]);
                } else if (ge_uid.equals("7")) {
                    signature.setText(sign[13]);
                } else if (ge_uid.equals("8")) {
                    signature.setText(sign[14]);
                } else if (ge_uid.equals("9")) {
                    signature.setText(sign[15]);
                    signature.setVisibility(View.VISIBLE);
                    Log.i("signature:=", sign[15]);
                }
            } else {
                signature.setText(sign[16]);
            }
        }
    }

    /**
     * Rebuilt on each profile load and passed to the gallery, so its order must match the
     * adapter's positions, placeholder included.
     */
    private ArrayList<Attach> attachList;
    /**
     * Viewed member's id, read from the intent only in viewer mode. It keys the stored like count
     * and is sent as to_id, attention_id, visit_id and the blacklist and report parameters.
     */
    private int user_id;

    /**
     * Shows a MyDialogBg with the given text; confirming starts video verification and closes the
     * dialog.
     */
    private void ShowDialog(String str) {
        MyDialogBg.OnCloseListener onCloseListener = new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                Utils.startVideoVerification(HomePageForPersonalActivity.this);
                dialog.dismiss();
            }
        };

        MyDialogBg myDialog = new MyDialogBg(HomePageForPersonalActivity.this, R.style.dialog, str, onCloseListener);
        myDialog.show();
    }

    /**
     * Logs in again with the phone and password kept in LocalStorage. On status_code "200" it
     * rewrites the stored session: header name, user fields, Rong token and, when profile is a
     * real object, the profile fields including verification flags and orange points. It then
     * either refuses an avatar change for video-verified users or opens the picker popup, using
     * the flag it just stored.
     */
    private void doLogin() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/login", RequestMethod.POST);
        request.add("phone", LocalStorage.get("phone").toString());
        request.add("password", LocalStorage.get("password").toString());
        System.out.println();
        RxNoHttp.request(HomePageForPersonalActivity.this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                int responseCode = stringResponse.getHeaders().getResponseCode();
                if (responseCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(stringResponse.get()).trim());

                        // getString turns a numeric status_code into text, so both 200 and "200"
                        // pass this check.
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
                            LocalStorage.set("nickname", json.getString("nickname"));
                            // profile may be the JSON null literal, and then the stored profile
                            // entries keep their previous values.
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
                                // The three brain test values are joined with "H" into one string.
                                // Example: 80, 65 and 40 become 80H65H40.
                                LocalStorage.set("brain_test_value", json.getJSONObject("profile").getJSONArray("brain_test_value").get(0) + "H"
                                        + json.getJSONObject("profile").getJSONArray("brain_test_value").get(1) + "H"
                                        + json.getJSONObject("profile").getJSONArray("brain_test_value").get(2)
                                );
                                LocalStorage.set("province", json.getJSONObject("profile").getString("province"));
                                LocalStorage.set("city", json.getJSONObject("profile").getString("city"));
                                LocalStorage.set("county", json.getJSONObject("profile").getString("county"));
                                LocalStorage.set("orange_points", json.getJSONObject("profile").getInt("orange_points"));
                            }

                            if ("1".equals(LocalStorage.get("is_video_verify").toString())) {
                                Toast.makeText(HomePageForPersonalActivity.this, "已通过视频认证，暂不可修改头像", Toast.LENGTH_SHORT).show();
                            } else {
                                ll_popup.startAnimation(AnimationUtils.loadAnimation(HomePageForPersonalActivity.this, R.anim.activity_translate_in));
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
     * Switch for chat, follow, greet and the dynamic list; false while the viewed member is
     * blacklisted.
     */
    private boolean can_do = true;
    /**
     * One-shot flags for the verification badge toasts, one per badge.
     */
    private int num_phone = 0;
    private int num_video = 0;
    private int num_id = 0;
    private int num_edu = 0;
    private int num_zmxy = 0;
    private int num_zmrz = 0;
    /**
     * "title" means another member is shown; null or any other value means the own page.
     */
    private String title_or_null;
    /**
     * Null until the first profile reply is parsed. The back-result checks test it for null, but
     * most click handlers and the upload callbacks read it directly.
     */
    private User user;
    /**
     * The intent's back extra; 2 makes leaving the page return result code 22 with the greet and
     * follow state.
     */
    private int backResult;

    /**
     * Rebuilds the two-entry list from the loaded user and the signed-in user's stored avatar,
     * nickname and id. It then registers this activity as Rong's provider with caching enabled, so
     * Rong can keep the info after the first lookup.
     */
    private void initUserInfo() {
        userIdList = new ArrayList<>();
        userIdList.add(new User().setAvatar(user.getAvatar()).setUser_id(user.getUser_id()).setNickname(user.getNickname()));
        // The stored user_id must parse as an int; NumberFormatException is not among the
        // exceptions the profile handler catches.
        userIdList.add(new User().setAvatar(LocalStorage.get("avatar").toString()).setNickname(LocalStorage.get("nickname").toString()).setUser_id(Integer.parseInt(LocalStorage.get("user_id").toString())));
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * Linear search by id string. An id outside the two entries returns null, which leaves Rong
     * without info for that id.
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        io.rong.imlib.model.UserInfo info = null;
        for (User i : userIdList) {
            if (("" + i.getUser_id()).equals(s)) {
                info = new io.rong.imlib.model.UserInfo("" + i.getUser_id(), i.getNickname(), Uri.parse(i.getAvatar()));
                break;
            }
        }
        return info;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Computed once when the class loads, so it reflects the storage state at that moment.
     */
    private static final String IMAGE_FILE_LOCATION = "file://" + getSdcardDir() + "/myHead.jpg";

    /**
     * Closes the camera, then uploads the photo file. Video-verified users go to new-avatar (code
     * 9, review toast) with a File part. Others go to avatar (code 8) with a FileBinary part, and
     * the local file is shown in the avatar view at once. user must already be loaded, because its
     * video flag picks the endpoint.
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        tuCameraFragment.hubDismissRightNow();
        tuCameraFragment.dismissActivityWithAnim();
        Request<String> stringRequest = null;
        if (user.getIs_video_verify() == 1) {
            stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/new-avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("avatar", new File(tuSdkResult.imageSqlInfo.path));
            request(9, stringRequest, httpListener, true, true);
        } else {
            stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("avatar", new FileBinary(new File(tuSdkResult.imageSqlInfo.path)));
            request(8, stringRequest, httpListener, true, true);
            GlideUtils.getInstance().loadImageView(this, tuSdkResult.imageSqlInfo.path, iv);
        }
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        tuEditTurnAndCutFragment.hubDismissRightNow();
        tuEditTurnAndCutFragment.dismissActivityWithAnim();
        Request<String> stringRequest = null;
        if (user.getIs_video_verify() == 1) {
            stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/new-avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("avatar", new File(tuSdkResult.imageSqlInfo.path));
            request(9, stringRequest, httpListener, true, true);
        } else {
            stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString()).add("avatar", new FileBinary(new File(tuSdkResult.imageSqlInfo.path)));
            request(8, stringRequest, httpListener, true, true);
            GlideUtils.getInstance().loadImageView(this, tuSdkResult.imageSqlInfo.path, iv);
        }
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    /**
     * Component errors get no handling, so the user simply returns without an upload.
     */
    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking: onPageEnd and onPause here pair with onPageStart and onResume in
        // onResume, using the same page name.
        MobclickAgent.onPageEnd("HomePageForPersonalActivity");
        MobclickAgent.onPause(HomePageForPersonalActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomePageForPersonalActivity");
        MobclickAgent.onResume(HomePageForPersonalActivity.this);
    }

    /**
     * Maps a brain test value to a grade. 0 gives " - - ", 85 and up A+, 70 to 84 A, 60 to 69 A-,
     * 45 to 59 B+, and below 45 B. Example: 72 gives A, and 70 is also caught by the A test before
     * reaching the A- test.
     */
    private String getScore(int a){
        if (a == 0) {
            return " - - ";
        }else{
            if (a>=85) {
                return "A+";
            }else if (a>=70&&a<85) {
                return "A";
            }else if (a>=60&&a<=70) {
                return "A-";
            }else if (a>=45&&a<=60) {
                return "B+";
            }else if (a<45) {
                return "B";
            }else{
                return null;
            }
        }
    }
}
