/*
 * Drives the signed-in user's own profile tab. It reads the profile from the server into
 * LocalStorage, redraws the header, badges, completeness bar and visitor avatars from those stored
 * keys, and sends most menu taps to other screens. lazyLoad starts it all: it binds
 * pull-to-refresh, checks and posts the daily sign-in, loads the profile, recent visitors and both
 * raffle prize lists, and builds the two photo popups. Every profile reply passes through
 * httpListener1, which stores the data and then, if isYanZheng is 1, runs the avatar, identity or
 * video step that isTouXiang selects. The avatar and photo-upload flows share the TuSdk camera,
 * album and crop components, and up_d tells their callbacks whether a picture becomes the avatar
 * or goes to UpLoadImageActivity.
 */
package com.syderix.orange.fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.AdActivity;
import com.syderix.orange.avtivity.BrainTestActivity;
import com.syderix.orange.avtivity.CenterIdentityActivity;
import com.syderix.orange.avtivity.ExtensionActivity;
import com.syderix.orange.avtivity.FeedBackActivity;
import com.syderix.orange.avtivity.GetChengBiActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.IdentityActivity;
import com.syderix.orange.avtivity.MeTo_ToMeActivity;
import com.syderix.orange.avtivity.MyDakaActivity;
import com.syderix.orange.avtivity.MyTopicActivity;
import com.syderix.orange.avtivity.OrangeCenterActivity;
import com.syderix.orange.avtivity.PersonalPraiseActivity;
import com.syderix.orange.avtivity.PicCommitActivity;
import com.syderix.orange.avtivity.PrivilegeActivity;
import com.syderix.orange.avtivity.RaffleActivity;
import com.syderix.orange.avtivity.RaffleVipActivity;
import com.syderix.orange.avtivity.SetActivity;
import com.syderix.orange.avtivity.UpLoadImageActivity;
import com.syderix.orange.avtivity.VideoActivity;
import com.syderix.orange.avtivity.VipActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.avtivity.WalletActivity;
import com.syderix.orange.avtivity.ZhiMaActivity;
import com.syderix.orange.glide.GlideCatchUtil;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.ScreenUtils;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * @描述：我的
 */

public class MyFragment extends LazyLoadFragment implements
        TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    /**
     * Taken from getActivity() on each lazyLoad and handed to StoreUtils.getInstance, so it is set
     * before mStoreUtils is first created.
     */
    private Context mContext;
    private boolean isReFru = false;

    @BindView(R.id.mine_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    @BindView(R.id.fragment_mine_sign_my_orange_num)
    TextView getChengBi;//获取橙币

    @BindView(R.id.fragment_mine_user_avatar)
    CircleImageView avatar;//头像

    @BindView(R.id.fragment_mine_user_nick_name)
    TextView nickName;//昵称

    /**
     * Despite the name, this shows the orange-points balance followed by 橙币. lazyLoad, the sign-in
     * reply (code 0) and the profile reply all write to it.
     */
    @BindView(R.id.fragment_mine_user_id)
    TextView userID;//橙币数量

    /**
     * Shows the profile completeness percentage, which animate() counts up from 0 over two
     * seconds.
     */
    @BindView(R.id.fragment_mine_data)
    TextView data;//资料

    @BindView(R.id.fragment_mine_user_v)
    TextView is_vip;//会员

    @BindView(R.id.fragment_mine_user_vip)
    TextView is_vip_des;//会员描述

    @BindView(R.id.fragment_mine_everyday_one)
    TextView everyday;//一句话介绍

    @BindView(R.id.fragment_mine_felling_word)
    TextView word;//发布动态

    @BindView(R.id.fragment_mine_brain_text)
    TextView brain;//心里测试

    /**
     * The name does not match the code: lazyLoad and the profile reply switch this view to the
     * id_normal icon when is_id_verify is not 1. Tapping it starts the identity step when the
     * video check has passed or is pending.
     */
    @BindView(R.id.fragment_mine_video)
    ImageView video_authentication;//视频鉴权

    /**
     * These badge images are redrawn by addHead. im_video follows is_video_verify and im_id
     * follows is_id_verify. im_zhima_rz takes the zmxy icons from zm_score, and im_zhima_xy takes
     * the zmrz icons from is_zmxy.
     */
    @BindView(R.id.activity_center_video)
    ImageView im_video;
    @BindView(R.id.activity_center_zhima)
    ImageView im_zhima_rz;             //芝麻信用认证
    @BindView(R.id.activity_center_zhima_xy)
    ImageView im_zhima_xy;            //芝麻信用

    /**
     * Switched to the video_normal icon when is_video_verify is not 1. Tapping it leads to
     * VideoActivity through the profile reply, unless the stored status is -3.
     */
    @BindView(R.id.fragment_mine_identity)
    ImageView identity;//身份认证

    @BindView(R.id.activity_center_identity)
    ImageView im_id;

    @BindView(R.id.activity_center_phone)
    ImageView im_phone;

    /**
     * visitors() fills these three in reverse order: stored avatar visit0 goes into visit_3,
     * visit1 into visit_2 and visit2 into visit_1.
     */
    @BindView(R.id.fragment_mine_video_visit)
    CircleImageView visit_1;//访客1

    @BindView(R.id.fragment_mine_phone_visit)
    CircleImageView visit_2;//访客2

    @BindView(R.id.fragment_mine_identity_visit)
    CircleImageView visit_3;//访客3

    /**
     * Tapping it refills the daily video-view allowance, but only once the remaining count in
     * StoreUtils has reached 0.
     */
    @BindView(R.id.fragment_mine_look_times)
    TextView look_times;//查看视频次数

    @BindView(R.id.fragment_mine_privilege)
    TextView privilege;//特权

    @BindView(R.id.fragment_mine_topic)
    TextView topic;//话题

    @BindView(R.id.fragment_mine_follow)
    TextView follow;//关注

    /**
     * Shows the image cache size. lazyLoad shows 0MB below a threshold, and clearing the cache
     * resets it to 0MB.
     */
    @BindView(R.id.set_cache)
    TextView cache;//缓存

    @BindView(R.id.fragment_mine_upload_pic)
    TextView upload;//上传图片

    @BindView(R.id.fragment_mine_set)
    TextView set;//设置

    /**
     * A coloured bar whose pixel width animate() grows from 0 up to 80dp at 100 percent
     * completeness.
     */
    @BindView(R.id.fragment_mine_data_bac)
    TextView date_bac;//资料完整度背景色块

    /**
     * The label text is the only sign-in state the click handler reads. The exact string 签   到,
     * with three spaces, means today has not been signed yet.
     */
    @BindView(R.id.fragment_mine_sign)
    TextView sign;//签到

    /**
     * A switch for whether the user's video is shown to others. Its state lives in StoreUtils and
     * is pushed to the server by uploadIsShowVideo.
     */
    @BindView(R.id.fragment_main_video_set)
    ToggleButton isShowVideo;

    //头像上传
    private File avatar_file;
    /**
     * The shared StoreUtils instance. It is assigned in lazyLoad only while isShua is false, and
     * it holds the show-video switch, the remaining video views and the first-video flag.
     */
    StoreUtils mStoreUtils;
    /**
     * The camera fragment last opened by photo(). It is kept so that onResume can close that
     * screen when the user comes back.
     */
    TuCameraFragment fragment;
    /**
     * Presents the TuSdk camera and crop screens. addHead and initPop each create one; initPop
     * runs later, so its instance is the one in use.
     */
    private TuSdkHelperComponent componentHelper;
    /**
     * The sliding panel inside the avatar popup pop. It is animated in before the popup shows, and
     * its animation is cleared on every dismiss path.
     */
    private LinearLayout ll_popup;
    /**
     * The same kind of panel, for the photo-upload popup pop1.
     */
    private LinearLayout ll_popup1;
    /**
     * A detached copy of this tab's layout, inflated in addHead. It is used only as the anchor
     * view passed to showAtLocation for both popups.
     */
    private View parentView;
    private View parentView1;
    /**
     * Tells photo1() where to go after the storage and camera permissions are granted: 1 opens
     * IdentityActivity and 2 rebuilds the upload popup.
     */
    private int whereTurn;
    /**
     * The photo-upload popup, rebuilt by initPop on each lazyLoad and shown by the upload tap.
     */
    private PopupWindow pop1 = null;

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void lazyLoad() {
        // Runs on the first visible load and again on every pull-to-refresh. It first draws from
        // LocalStorage and then sends requests whose replies redraw the page from fresh data.
        setStatusBarL(toolbarBar);
        mContext = getActivity();
        // The last two characters of the size string are dropped as its unit, and the rest is
        // parsed as a number. For example, 12.5MB parses as 12.5 and is shown in full. Any reading
        // below 5 shows as 0MB whatever its unit, and a string without a numeric part would make
        // parseDouble throw.
        String str_all = GlideCatchUtil.getInstance().getCacheSize();
        String str_m = str_all.substring(0, str_all.length() - 2);
        Log.i("str_m", str_all + "" + " " + str_m);
        if (Double.parseDouble(str_m) < 5) {
            cache.setText("0MB");
        } else {
            cache.setText(GlideCatchUtil.getInstance().getCacheSize());
        }

        //head
        if (!isShua) {
            // Runs until the first pull-to-refresh has passed through lazyLoad, because onRefresh
            // sets isShua only after calling lazyLoad. Later refreshes leave the header to the
            // profile reply.
            nickName.setText(LocalStorage.get("nickname").toString());
            userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), LocalStorage.get("avatar").toString(), avatar);
            // This is the only place the mStoreUtils field is assigned. The first lazyLoad always
            // runs with isShua false, so the field is set before the setChecked call below uses
            // it.
            mStoreUtils = StoreUtils.getInstance(mContext);
            if (!"1".equals(LocalStorage.get("is_id_verify").toString())) {
                video_authentication.setImageResource(R.mipmap.id_normal);
            }
            if (!"1".equals(LocalStorage.get("is_video_verify").toString())) {
                identity.setImageResource(R.mipmap.video_normal);
            }
        }
        // setChecked fires the bound onCheckedChanged when the state changes, which uploads the
        // stored flag again.
        isShowVideo.setChecked(mStoreUtils.getUserIsShowVideo());

        String s = (String) LocalStorage.get("is_video_verify");

        //监听
        lision();
        // isSign asks for today's sign-in state (request code 1) and SignAuto posts a sign-in
        // (code 0). Both replies reach httpListener, and each one sets the sign label.
        isSign();
        SignAuto();
        // addHead draws the badges from stored verification flags and builds the avatar popup. The
        // getUserMessage reply then redraws the badges with fresh values.
        addHead();
        getUserMessage();//加载视频等信息
        getRecentVisit(); // the visitors' avatars
        getLuckData();//获取抽奖礼物信息

        // Comes after addHead, so the TuSdkHelperComponent created here replaces the one from
        // addHead.
        initPop();
    }

    private void showDialog123(String sds) {
        if (sds.equals("1")) {  //已经认证视频
            LocalStorage.set("jie_ping_dialog_num", "2");
        } else {  //还未认证视频
            LocalStorage.set("jie_ping_dialog_num", "1");
        }
        new MyDialog1(getActivity(), R.style.dialog, "通过视频认证后才能截屏",
                new MyDialog1.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showDialog() {
        new MyDialog1(getActivity(), R.style.dialog, "恭喜你，获得800橙币",
                new MyDialog1.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
    }

    @Override
    protected void stopLoad() {
        isFirst = true;
        super.stopLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("is_shuaxin:=onStart:=" + isShua);
    }

    private void isSign() {
        // Sends today's date as yyyy-MM-dd, taken from the device clock in its default time zone.
        // The reply's is_sign field decides the label.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String str = sd.format(new Date());
        request.add("date", str);
        request(1, request, httpListener, true, true);
    }

    private void SignAuto() {
        // Posts a sign-in on every lazyLoad. When httpListener handles the reply (code 0), it
        // shows the points gained and stores the new balance.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request(0, request, httpListener, true, true);
    }

    @Override
    public void onResume() {
        // Reads the profile again on every resume. Because of that, a tap action still pending in
        // isYanZheng and isTouXiang runs again here.
        super.onResume();
        System.out.println("onResume");
        getUserMessage();
        // fragment is set only once photo() has opened a camera screen. Until then there is
        // nothing to close.
        if (fragment != null) {
            fragment.dismissActivity();
            fragment.hubDismissRightNow();
        }
        // Paired with onPageEnd in onPause, so Umeng counts time spent on this page.
        MobclickAgent.onPageStart("MyFragment");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the tab becomes visible and the video check has not passed. Clearing
        // isYanZheng first makes this reload only redraw the page instead of repeating an earlier
        // tap action.
        if (!hidden && !"1".equals(LocalStorage.get("is_video_verify").toString())) {
            isYanZheng = 0;
            getUserMessage();
            //刷新页面
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Becomes true after the first pull-to-refresh, and from then on lazyLoad skips redrawing the
     * header from cache.
     */
    private boolean isShua = false;

    private void visitors() {
        // These keys are written by getRecentVisit, one for each of the first three visitors. A
        // key beyond the number returned keeps whatever value it held before.
        String visit1 = LocalStorage.get("visit0").toString();
        String visit2 = LocalStorage.get("visit1").toString();
        String visit3 = LocalStorage.get("visit2").toString();
        // Picks the highest filled key. With three avatars all three views show; with two, visit_1
        // is hidden; with one, only visit_3 is loaded. If none are filled, the views are left as
        // they are.
        if (!TextUtils.isEmpty(visit3)) {
            System.out.println("visit3:=3");
            visit_1.setVisibility(View.VISIBLE);
            visit_2.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit2, visit_2);
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit3, visit_1);
        } else if (!TextUtils.isEmpty(visit2)) {
            System.out.println("visit3:=2");
            visit_2.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit2, visit_2);
            visit_1.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(visit1)) {
            System.out.println("visit3:=1");
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
            visit_1.setVisibility(View.GONE);
            visit_2.setVisibility(View.GONE);
        }
    }

    public void getUserMessage() {
        // The reply goes to httpListener1 as request code 0, which stores the profile, redraws the
        // page and may run the pending tap action. The header name and value are both read from
        // stored keys.
        String user_id = LocalStorage.get("user_id").toString();
        String url = LocationApplication.URL + "user/profile/" + user_id;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(),
                LocalStorage.get("header").toString());
        request(0, request, httpListener1, true, true);
    }

    /**
     * 监听
     */
    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Clears any pending tap action before reloading, so the refresh only redraws.
                // isShua is set after lazyLoad, so the first refresh still draws the header from
                // cache.
                isYanZheng = 0;
                lazyLoad();
                isShua = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // There is nothing to page in, so load-more reports done at once and ends the
                // gesture.
                Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
                pullToRefreshLayout.refreshFinish(0);
            }
        });
    }

    @OnCheckedChanged(R.id.fragment_main_video_set)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mStoreUtils.setUserIsShowVideo(true);
        } else {
            mStoreUtils.setUserIsShowVideo(false);

        }
        uploadIsShowVideo();
    }

    /**
     * Drives what the next profile response does after it is stored. 0 means only refresh the
     * page. 1 means also run the action chosen by isTouXiang. It is reset to 0 on
     * pull-to-refresh, in onHiddenChanged, and when a verification path opens VideoActivity or
     * asks for IdentityActivity. Otherwise, once a tap sets it to 1, every later getUserMessage,
     * including the one in onResume, repeats that action.
     */
    private int isYanZheng = 0;

    /**
     * 点击事件
     */
    @OnClick({R.id.fragment_mine_sign_my_orange_num, R.id.fragment_mine_my_orange_num, R.id.fragment_mine_data, R.id.fragment_mine_user_avatar,
            R.id.fragment_mine_user_vip, R.id.fragment_mine_everyday_one, R.id.fragment_mine_sign, R.id.fragment_mine_user_v,
            R.id.fragment_mine_brain_text, R.id.fragment_mine_wallet, R.id.fragment_mine_video, R.id.fragment_mine_identity,
            R.id.fragment_mine_privilege, R.id.fragment_mine_topic, R.id.fragment_mine_upload_pic, R.id.fragment_mine_follow, R.id.fragment_mine_felling_word,
            R.id.fragment_mine_visit_lay, R.id.main_clear_cache, R.id.fragment_mine_back_up, R.id.fragment_mine_set, R.id.fragment_mine_look_times,
            R.id.fragment_mine_chou_ji, R.id.fragment_mine_luck, R.id.activity_center_lay, R.id.s3_mine_orange_center,
            R.id.s3_mine_raffle_vip, R.id.s3_mine_extension, R.id.s3_mine_ad, R.id.s3_mine_center_identity, R.id.s3_mine_daka, R.id.s3_mine_like,
            R.id.s3_mine_recent_follow, R.id.s3_mine_black})
    public void onClick(View view) {
        // Each bound id either opens a screen directly or, for the avatar and verification taps,
        // sets isYanZheng and isTouXiang and reloads the profile. httpListener1 then decides what
        // to do using fresh verification state.
        switch (view.getId()) {

            case R.id.activity_center_lay: //进入芝麻信用界面
                startActivity(new Intent(getActivity(), ZhiMaActivity.class));
                break;
            case R.id.fragment_mine_chou_ji:
            case R.id.fragment_mine_luck:
                startActivity(new Intent(getActivity(), RaffleActivity.class));
                break;
            case R.id.fragment_mine_sign_my_orange_num: //进入获取橙币
            case R.id.fragment_mine_my_orange_num:
                startActivity(new Intent(getActivity(), GetChengBiActivity.class));
                break;
            // A stored status of -3 counts as a submitted video awaiting review. Only a dialog
            // appears, but isYanZheng stays 1 with isTouXiang 3, so the next profile reload, for
            // example in onResume, runs the identity step. Any other status reloads at once with
            // isTouXiang 0, which leads to the video step.
            case R.id.fragment_mine_identity:
                String is_video_verify1 = (String) LocalStorage.get("is_video_verify");
                isTouXiang = 3;
                isYanZheng = 1;

                if (is_video_verify1.equals("-3")) {
                    new MyDialog1(getActivity(), R.style.dialog, "您已提交视频认证，请耐心等待",
                            new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                }
                            }).setTitle("提示").show();
                } else {
                    isYanZheng = 1;
                    isTouXiang = 0;
                    getUserMessage();//加载视频等信息
                }
                break;
            case R.id.fragment_mine_data:
                Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null", "null");
                // user_id must be stored as an integer string, or parseInt throws before the
                // screen opens.
                intent.putExtra("user_id", Integer.parseInt(LocalStorage.get("user_id").toString()));
                startActivity(intent);
                break;
            case R.id.fragment_mine_user_avatar:
                // up_d 0 tells the camera and crop callbacks to treat the picture as the new
                // avatar. Whether the avatar popup appears is decided in httpListener1 after the
                // reload.
                up_d = 0;
                isYanZheng = 1;
                isTouXiang = 1;
                getUserMessage();
                break;
            case R.id.fragment_mine_user_vip:
            case R.id.fragment_mine_user_v: //进入vip会员
                Intent intent1 = new Intent(getActivity(), VipActivity.class);
                startActivity(intent1);
                break;
            case R.id.fragment_mine_everyday_one: //一句话介绍
                Intent intent_content = new Intent(getActivity(), PicCommitActivity.class);
                intent_content.putExtra("mine_fragment_type", "个性签名");
                // Passes the stored signature so PicCommitActivity can open with the current text
                // for editing.
                intent_content.putExtra("mine_fragment_content", LocalStorage.get("signature").toString());
                startActivity(intent_content);
                break;
            case R.id.fragment_mine_upload_pic: //上传照片
                // up_d 1 sends camera results to UpLoadImageActivity instead of the avatar upload.
                // pop1 is shown directly, with no profile reload.
                up_d = 1;
                MobclickAgent.onEvent(getActivity(), "upload_pic");//统计点击次数
                whereTurn = 2;
                ll_popup1.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.activity_translate_in));
                pop1.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.fragment_mine_felling_word://发布动态
                Intent intent_content1 = new Intent(getActivity(), PicCommitActivity.class);
                intent_content1.putExtra("mine_fragment_type", "发布动态");
                startActivity(intent_content1);
                break;
            case R.id.fragment_mine_brain_text:
                MobclickAgent.onEvent(getActivity(), "brain");//统计点击次数
                startActivity(new Intent(getActivity(), BrainTestActivity.class));
                break;
            case R.id.fragment_mine_sign:
                MobclickAgent.onEvent(getActivity(), "sign");//统计点击次数
                // Posts the same sign-in request as SignAuto, but only while the label still reads
                // 签   到. Any other label counts as already signed today.
                if ("签   到".equals(sign.getText().toString())) {
                    Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.POST);
                    request.addHeader("Authorization", LocalStorage.get("header").toString());
                    request(0, request, httpListener, true, true);
                } else {
                    Toast.makeText(getActivity(), "今日已签到", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_mine_wallet://钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.fragment_mine_video://视频认证
                //首先判断是否进行过视频认证
                String is_video_verify = (String) LocalStorage.get("is_video_verify");
                System.out.print(LocalStorage.get("is_video_verify"));
                Log.i("ssssss", "" + LocalStorage.get("is_video_verify"));
                // Both a passed check (1) and a pending one (-3) go on to the identity step
                // through a profile reload with isTouXiang 3. Any other status shows a dialog
                // whose listener opens VideoActivity.
                if (is_video_verify.equals("1") || is_video_verify.equals("-3")) {
                    isTouXiang = 3;
                    isYanZheng = 1;
                    getUserMessage();//加载视频等信息
                } else {
                    new MyDialog1(getActivity(), R.style.dialog, "请先上传视频认证",
                            new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    startActivity(new Intent(getActivity(), VideoActivity.class));
                                    dialog.dismiss();
                                }
                            }).setTitle("提示").show();
                }
                break;

            case R.id.fragment_mine_privilege://特权
                startActivity(new Intent(getActivity(), PrivilegeActivity.class));
                break;
            case R.id.fragment_mine_topic://话题
                startActivity(new Intent(getActivity(), MyTopicActivity.class));
                break;
            case R.id.fragment_mine_follow://关注或被关注
                Intent intent5 = new Intent(getActivity(), MeTo_ToMeActivity.class);
                intent5.putExtra("type_left", "我关注的");
                intent5.putExtra("type_right", "关注我的");
                startActivity(intent5);
                break;
            case R.id.s3_mine_recent_follow: // Visit_FollowActivity's 最近关注 beside 我的关注
            case R.id.s3_mine_black: // and its 我的黑名单
                startActivity(new Intent(getActivity(), Visit_FollowActivity.class)
                        .putExtra("type", ((TextView) view).getText().toString()));
                break;
            case R.id.fragment_mine_visit_lay://最近访客
                Intent intent3 = new Intent(getActivity(), Visit_FollowActivity.class);
                intent3.putExtra("type", "最近来访");
                startActivity(intent3);
                break;
            case R.id.fragment_mine_look_times://剩余视频观看次数
                // This branch does nothing while views remain. The refill is allowed once a day:
                // look_th_str holds the last day it was granted, compared with
                // TimeUtil.getCurrentDate().
                if (mStoreUtils.getUserShengYuLookVideoTimes() == 0) {
                    String str_th = LocalStorage.get("look_th_str").toString();
                    if (!str_th.equals(TimeUtil.getCurrentDate())) {
                        // The day is recorded before the dialog is closed. The count itself is set
                        // only in the dialog's listener.
                        LocalStorage.set("look_th_str", TimeUtil.getCurrentDate());
                        new MyDialog1(getActivity(), R.style.dialog, "特权已领取",
                                new MyDialog1.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Later setters overwrite earlier ones, so the result is
                                        // the last rule that matches. A video-verified user gets
                                        // 10; identity verification, a non-zero zm_score or a
                                        // non-zero is_zmxy gives 20. With none of these, the count
                                        // is 5.
                                        mStoreUtils.setUserShengYuLookVideoTimes(5);
                                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                                            mStoreUtils.setUserShengYuLookVideoTimes(10);
                                        }
                                        if (LocalStorage.get("is_id_verify").toString().equals("1")) {
                                            mStoreUtils.setUserShengYuLookVideoTimes(20);
                                        }
                                        if (!LocalStorage.get("zm_score").toString().equals("0")) {
                                            mStoreUtils.setUserShengYuLookVideoTimes(20);
                                        }
                                        if (!LocalStorage.get("is_zmxy").toString().equals("0")) {
                                            mStoreUtils.setUserShengYuLookVideoTimes(20);
                                        }
                                        dialog.dismiss();
                                    }
                                }).setTitle("提示").show();
                    } else {
                        new MyDialog1(getActivity(), R.style.dialog, "请明天再来",
                                new MyDialog1.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        dialog.dismiss();
                                    }
                                }).setTitle("提示").show();
                    }
                }
                break;
            case R.id.main_clear_cache:
                // The toast appears only when clearing reports success, but the label is reset to
                // 0MB either way.
                if (GlideCatchUtil.getInstance().clearCacheDiskSelf()) {
                    com.syderix.orange.utils.Toast.show(getActivity(), "清理成功");
                }
                cache.setText("0MB");
                break;
            case R.id.fragment_mine_back_up: //反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.fragment_mine_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.s3_mine_orange_center:
                startActivity(new Intent(getActivity(), OrangeCenterActivity.class));
                break;
            case R.id.s3_mine_raffle_vip:
                startActivity(new Intent(getActivity(), RaffleVipActivity.class));
                break;
            case R.id.s3_mine_extension:
                startActivity(new Intent(getActivity(), ExtensionActivity.class));
                break;
            case R.id.s3_mine_ad:
                startActivity(new Intent(getActivity(), AdActivity.class));
                break;
            case R.id.s3_mine_center_identity:
                startActivity(new Intent(getActivity(), CenterIdentityActivity.class));
                break;
            case R.id.s3_mine_daka: // MyFragment2's 打卡 entry
                startActivity(new Intent(getActivity(), MyDakaActivity.class));
                break;
            case R.id.s3_mine_like: // MyFragment2's 赞过 entry
                startActivity(new Intent(getActivity(), PersonalPraiseActivity.class).putExtra("type", "我赞过的"));
                break;

        }
    }

    /**
     * 认证信息显示
     */
    private PopupWindow pop = null;
    int popopop = 0;

    private void addHead() {
        //视频
        System.out.println("new:=" + LocalStorage.get("is_video_verify").toString());
        // Each badge takes its lit icon only when the stored flag matches, so a stale LocalStorage
        // value shows until the profile reply redraws the page.
        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
            im_video.setImageResource(R.mipmap.video);
        } else {
            im_video.setImageResource(R.mipmap.video_normal);
        }
        //身份
        if (LocalStorage.get("is_id_verify").toString().equals("1")) {
            im_id.setImageResource(R.mipmap.id);
        } else {
            im_id.setImageResource(R.mipmap.id_normal);
        }

        //芝麻认证
        if (!LocalStorage.get("zm_score").toString().equals("0")) {
            im_zhima_rz.setImageResource(R.mipmap.zmxy);
        } else {
            im_zhima_rz.setImageResource(R.mipmap.zmxy_normal);
        }

        //芝麻信用
        if (!LocalStorage.get("is_zmxy").toString().equals("0")) {
            im_zhima_xy.setImageResource(R.mipmap.zmrz);
        } else {
            im_zhima_xy.setImageResource(R.mipmap.zmrz_normal);
        }

        //VIP
        if (LocalStorage.get("is_vip").toString().equals("1")) {
            // Restyles the VIP tag and hides its description only when is_vip is 1.
            is_vip.setTextColor(getResources().getColor(R.color.white));
            is_vip.setBackground(getResources().getDrawable(R.drawable.coners_orange_bg));
            is_vip_des.setVisibility(View.GONE);
        }

        //初始化popwindow 头像
        parentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_mine, null);

        // The avatar popup. It is built here and shown only from httpListener1, after the profile
        // reply confirms the user may change the avatar.
        pop = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, set together with focusable and outside-touchable, lets a tap
        // outside the window dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        //初始化tusdk
        componentHelper = new TuSdkHelperComponent(getActivity());
        // A tap on the dimmed area around the panel closes the popup, the same as Cancel.
        parent.setOnClickListener(v -> {
            pop.dismiss();
            ll_popup.clearAnimation();
        });
        // Checks only the camera permission. If it is missing, all three permissions are requested
        // with code 100, whose result handler continues to photo(); otherwise photo() opens at
        // once.
        bt1.setOnClickListener(v -> {
            pop.dismiss();
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            } else {
                photo();
            }
            ll_popup.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            // Opens the single-pick album only when external storage is mounted. The chosen image
            // goes on to openTuEditTurnAndCut to be cropped.
            if (initDirs()) {
                TuSdkGeeV1.albumCommponent(getActivity(), (result, error, lastFragment) -> {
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

    private void animate() {
        date_bac.setVisibility(View.VISIBLE);
        // Scores profile completeness out of 20. Nine fields give 2 points each: five when not 0
        // and four when not the text null. Car and house give 1 point each, so 9 × 2 + 2 = 20.
        int sate = 0;
        String marriage = LocalStorage.get("marriage").toString();
        String find_status = LocalStorage.get("find_status").toString();
        String edu = LocalStorage.get("education").toString();
        String income = LocalStorage.get("income").toString();
        String school = LocalStorage.get("school").toString();
        String work = LocalStorage.get("industry").toString();
        String work_site = LocalStorage.get("work").toString();
        String position_status = LocalStorage.get("position_status").toString();
        String native_place = LocalStorage.get("origin_place").toString();
        String car = LocalStorage.get("car_status").toString();
        String house = LocalStorage.get("house_status").toString();
        // For example, with marriage, education, income and school filled and a car, sate is 2 + 2
        // + 2 + 2 + 1 = 9. The label then reads 资料45%.
        if (!marriage.equals("0")) {
            sate += 2;
        }
        System.out.println("marriage:=" + marriage + " sate:=" + sate);
        if (!find_status.equals("0")) {
            sate += 2;
        }
        System.out.println("marriage:=find_status:=" + find_status + " sate:=" + sate);
        if (!edu.equals("0")) {
            sate += 2;
        }
        System.out.println("marriage:=edu:=" + edu + " sate:=" + sate);
        if (!income.equals("0")) {
            sate += 2;
        }
        System.out.println("marriage:=income:=" + income + " sate:=" + sate);
        if (!school.equals("null")) {
            sate += 2;
        }
        System.out.println("marriage:=school:=" + school + " sate:=" + sate);
        if (!work.equals("null")) {
            sate += 2;
        }
        System.out.println("marriage:=work:=" + work + " sate:=" + sate);
        if (!work_site.equals("null")) {
            sate += 2;
        }
        System.out.println("marriage:=work_site:=" + work_site + " sate:=" + sate);
        if (!native_place.equals("null")) {
            sate += 2;
        }
        System.out.println("marriage:=native_place:=" + native_place + " sate:=" + sate);
        if (!position_status.equals("0")) {
            sate += 2;
        }
        System.out.println("marriage:=position_status:=" + position_status + " sate:=" + sate);
        if (!car.equals("0")) {
            sate++;
        }
        System.out.println("marriage:=car:=" + car + " sate:=" + sate);
        if (!house.equals("0")) {
            sate++;
        }
        System.out.println("marriage:=house:=" + house + " sate:=" + sate);
        // The final text is set at once, then the second animator below counts the label up to the
        // same value.
        data.setText("资料" + (sate * 5) + "%");
        DisplayMetrics metrics = new DisplayMetrics();
        // 资料条宽度：仅有一项时略微加宽
        int sate_one = sate;
        // Worked example of the bump below: at density 2, 80dp is 160px. A lone 2-point field
        // gives 160 × 3 / 20 = 24px instead of 16px, while the text still says 10%.
        if (sate == 2) {
            sate_one++;
        }
        // The width scales linearly with the score, reaching the full 80dp at sate 20. Integer
        // division rounds down.
        final int date_wid = (Utils.dip2px(getContext(), 80) * sate_one) / 20;
        System.out.println("marriage:=date_wid:=" + date_wid + "   1:=" + metrics.density);

        // Two animators run together. The bar width grows over 1.5 seconds and the percentage
        // label counts up over 2 seconds, so the text finishes after the bar.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, date_wid);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                System.out.println(currentValue);
                date_bac.getLayoutParams().width = currentValue;
                date_bac.requestLayout();

            }
        });
        valueAnimator.start();
        ValueAnimator valueAnimator123 = ValueAnimator.ofInt(0, (sate * 5));
        valueAnimator123.setDuration(2000);
        valueAnimator123.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                data.setText("资料" + currentValue + "%");
                date_bac.requestLayout();
            }
        });
        valueAnimator123.start();

    }

    /**
     * 查看是否有SD卡
     */
    private boolean initDirs() {
        // Returns true whenever external storage is mounted and mkdirs does not throw. The boolean
        // result of mkdirs is not checked.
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
     * 获取外部存储目录，判断内存情况
     */
    private static String getSdcardDir() {
        // Returns a fixed photo cache path under the external storage root, or null when storage
        // is not mounted. initDirs treats null as no storage.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            System.out.println("有SD卡");
            return Environment.getExternalStorageDirectory().toString()
                    + "/EFHM/cache/photo";
        }

        System.out.println("没有");
        return null;
    }

    private void photo1() {
        // Reached either straight from requestPermission1 or from the permission result with code
        // 1. Only the identity path sets whereTurn to 1 before calling.
        if (whereTurn == 1) {
            startActivity(new Intent(getActivity(), IdentityActivity.class));
        } else if (whereTurn == 2) {
            initPop();
        }
    }

    /**
     * 动态授权
     */
    private void requestPermission1() {
        // Only the camera permission decides whether to ask. If it is missing, all three are
        // requested with code 1; otherwise photo1 runs immediately.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] hehe = new String[3];
            hehe[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            hehe[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            hehe[2] = Manifest.permission.CAMERA;
            requestPermissions(hehe, 1);
        } else {
            photo1();
        }
    }

    /**
     * 动态授权
     */
    private void requestPermission() {
        // Always asks, even if already granted, so the initPop camera button always continues
        // through onRequestPermissionsResult with code 100.
        String[] hehe = new String[3];
        hehe[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        hehe[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        hehe[2] = Manifest.permission.CAMERA;
        requestPermissions(hehe, 100);
    }

    /**
     * 开关资源展示
     */
    private void uploadIsShowVideo() {
        // The reply only logs in httpListener4, so the stored switch state and the is_video key
        // are updated whether or not the upload succeeds.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/open-video", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // Sends 1 or 0 from the stored switch state, not from the button.
        // CounselorDetailActivity reads the switch back as "is_video".
        LocalStorage.set("is_video", mStoreUtils.getUserIsShowVideo() ? 1 : 0);
        if (mStoreUtils.getUserIsShowVideo()) {
            request.add("is_video", 1);
        } else {
            request.add("is_video", 0);
        }
        request(0, request, httpListener4, true, false);
    }

    private void uploadNewArater() {
        // Used only when the video check has passed and the upLoadPhoto flag is set. It posts
        // avatar_file to user/new-avatar, and httpListener3 reports that the avatar is awaiting
        // review.
        System.out.println("avatar_file:=" + avatar_file);
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/new-avatar", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("avatar", avatar_file);
        request(0, request, httpListener3, true, true);
    }

    private void getLuckData() {
        // Loads two prize lists: the VIP list as code 1 to httpListener5 and the normal list as
        // code 0 to httpListener2. Each stores its names under its own LocalStorage keys.
        Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "vip-luck", RequestMethod.GET);
        request2.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request2, httpListener5, true, false);

        Request<String> request1 = NoHttp.createStringRequest(LocationApplication.URL + "luck", RequestMethod.GET);
        request1.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request1, httpListener2, true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("requestCode", "requestCode:=" + requestCode);
        // Code 100 continues to photo() and code 1 to photo1(). For code 1 only the first entry,
        // the storage-read permission, decides; code 100 also needs the camera permission.
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.i("requestCode", "requestCode");
                photo();
            } else {
                Toast.makeText(getActivity(), "需要允许写入权限来存储图片",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photo1();
            } else {
                Toast.makeText(getActivity(), "需要允许写入权限来存储图片",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 启动拍照
     */
    private void photo() {
        // 如果设备不支持摄像头，则直接返回
        if (CameraHelper.showAlertIfNotSupportCamera(getActivity()))
            return;
        // Camera settings for both the avatar and the upload flows. Whichever callback receives
        // the result decides the outcome according to up_d.
        TuCameraOption option = new TuCameraOption();

        // 是否保存到系统相册
        option.setSaveToAlbum(true);

        // 开启滤镜支持
        option.setEnableFilters(true);
        // 比例类型
        option.setRatioType(2);
        // 默认是否显示滤镜
        option.setShowFilterDefault(true);
        // 是否开启滤镜配置功能
        option.setEnableFilterConfig(false);
        // 是否记住最后选择的历史滤镜记录
        option.setSaveLastFilter(true);
        // 在切换分组时，是否自动应用该分组中上次使用的滤镜
        option.setAutoSelectGroupDefaultFilter(true);
        // 是否开启滤镜热更新功能
        option.setEnableFiltersHistory(true);
        // 是否开启在线滤镜功能
        option.setEnableOnlineFilter(true);
        // 是否显示滤镜名称
        option.setDisplayFiltersSubtitles(true);

        // 是否开启音量键拍照
        option.setEnableCaptureWithVolumeKeys(true);

        // 跳过预览直接返回结果
        option.setAutoReleaseAfterCaptured(false);

        // 是否开启长按拍摄功能
        option.setEnableLongTouchCapture(true);

        // Kept in the field so onResume can close the camera screen, and registered with this
        // fragment as delegate to receive onTuCameraFragmentCaptured.
        fragment = option.fragment();
        fragment.setDelegate(this);
        componentHelper.presentModalNavigationActivity(
                fragment, true);
    }

    /**
     * 打开裁切组件
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        // Also checks camera support on this album path, and returns without cropping if the
        // device has no camera.
        if (CameraHelper.showAlertIfNotSupportCamera(getActivity())) {
            return;
        }

        // A cancelled or failed album pick arrives as a null result or a non-null error and ends
        // here without cropping.
        if (result == null || error != null) return;

        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
        option.setEnableFilters(true);
        // 是否开启滤镜热更新功能
        option.setEnableFiltersHistory(true);
        // 是否开启在线滤镜功能
        option.setEnableOnlineFilter(true);
        // 是否显示滤镜名称
        option.setDisplayFiltersSubtitles(true);
        // 是否保存图片到相册
        option.setSaveToAlbum(true);
        // 裁切尺寸
        option.setCutSize(new TuSdkSize(500, 500));

        // 是否自动删除临时文件
        option.setAutoRemoveTemp(false);

        // 跳过预览直接保存结果
        option.setShowResultPreview(false);

        // This local variable hides the field, so the crop screen is not stored and onResume does
        // not close it.
        final TuEditTurnAndCutFragment fragment = option.fragment();

        // 设置图片资源
        fragment.setImageSqlInfo(result.imageSqlInfo);
        System.out.println("tuSdkResult.imageSqlInfo.path:=" + result.imageSqlInfo.path);
        // Points avatar_file at the uncropped source image for now. The crop callback replaces it
        // with the cropped file's path.
        avatar_file = new File(result.imageSqlInfo.path);
        LocalStorage.get("upLoadPhoto").toString();

        fragment.setDelegate(this);

        // Without a previous screen, the crop screen is presented modally. Otherwise it is pushed
        // onto the album's own navigation stack.
        if (lastFragment == null) {
            componentHelper.presentModalNavigationActivity(fragment);
        } else {
            lastFragment.pushFragment(fragment);
        }
    }

    /**
     * Chooses what the camera and crop callbacks do with a picture. 0 is set by the avatar tap and
     * 1 by the upload tap, and it keeps its value until the next such tap.
     */
    int up_d = 0;

    /**
     * -----------TuSdk部分回调方法（拍照)-------------
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult tuSdkResult) {
        // Closes the camera screen right away, before the result is used.
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        if (up_d == 1) {
            Intent intent_a = new Intent(getActivity(), UpLoadImageActivity.class);
            intent_a.putExtra("path", tuSdkResult.imageSqlInfo.path);
            startActivity(intent_a);
        } else {
            // In the avatar branch the captured image is shown at once, before any upload result.
            // The crop callback shows it only in its unverified branch.
            GlideUtils.getInstance().loadImageView(getActivity(), tuSdkResult.imageSqlInfo.path, avatar);
            System.out.println("tuSdkResult.imageSqlInfo.path:=" + tuSdkResult.imageSqlInfo.path);
            Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
            avatar_file = new File(tuSdkResult.imageSqlInfo.path);
            stringRequest.add("avatar", new FileBinary(avatar_file));
            // Video-verified users go through the paid path: the upload to user/new-avatar happens
            // only if the 2000-point dialog set upLoadPhoto, and the flag is then cleared so one
            // confirmation buys one upload. Unverified users post straight to user/avatar as code
            // 4.
            if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                avatar_file = new File(tuSdkResult.imageSqlInfo.path);
                String ph = LocalStorage.get("upLoadPhoto").toString();
                if (!TextUtils.isEmpty(ph)) {
                    uploadNewArater();
                    LocalStorage.set("upLoadPhoto", "");
                }
            } else {
                // The reply is handled by httpListener code 4, which stores the new avatar URL and
                // refreshes the RongIM user cache.
                request(4, stringRequest, httpListener, true, true);
            }
        }
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult tuSdkResult) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult tuSdkResult, Error error) {

    }

    /**
     * -----------TuSdk部分回调方法（裁切)-------------
     */
    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        // Same routing as the camera callback. Here the cropped image is loaded into the avatar
        // view only in the unverified branch, after the upload request is queued.
        tuEditTurnAndCutFragment.hubDismissRightNow();
        tuEditTurnAndCutFragment.dismissActivityWithAnim();
        if (up_d == 1) {
            Intent intent_a = new Intent(getActivity(), UpLoadImageActivity.class);
            intent_a.putExtra("path", tuSdkResult.imageSqlInfo.path);
            startActivity(intent_a);
        } else {
            Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
            avatar_file = new File(tuSdkResult.imageSqlInfo.path);
            stringRequest.add("avatar", new FileBinary(avatar_file));
            if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                String ph = LocalStorage.get("upLoadPhoto").toString();
                if (!TextUtils.isEmpty(ph)) {
                    uploadNewArater();
                    LocalStorage.set("upLoadPhoto", "");
                }
            } else {
                request(4, stringRequest, httpListener, true, true);
                GlideUtils.getInstance().loadImageView(getActivity(), tuSdkResult.imageSqlInfo.path, avatar);
            }
        }
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
        return false;
    }

    /**
     * 初始化上传照片弹窗
     */
    private void initPop() {
        // Rebuilt on every lazyLoad, and by photo1 when whereTurn is 2. Each call makes a fresh
        // pop1 and replaces componentHelper.
        parentView1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_mine, null);
        pop1 = new PopupWindow(getActivity());
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup1 = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setFocusable(true);
        pop1.setOutsideTouchable(true);
        pop1.setContentView(view);
        MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        //初始化tusdk
        componentHelper = new TuSdkHelperComponent(getActivity());
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(v -> {
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });
        bt1.setOnClickListener(v -> {
            // The permission request is sent before the popup closes. The camera opens only from
            // onRequestPermissionsResult with code 100.
            requestPermission();
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });
        bt2.setOnClickListener(v -> {
            // The upload popup's album button opens a multi-pick of up to four images. There is no
            // crop step here, unlike the avatar popup.
            if (initDirs()) {
                initc();
            }
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });
        bt3.setOnClickListener(v -> {
            pop1.dismiss();
            ll_popup1.clearAnimation();
        });
    }

    /**
     * 打开相册多选组件
     */
    private void initc() {
        // Screen sizes are set up before the album component is built.
        ScreenUtils.initScreen(getActivity());
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onAlbumMultipleComponent: %s | %s", result, error);
                Intent intent_a = new Intent(getActivity(), UpLoadImageActivity.class);
                ArrayList<String> aList = new ArrayList<>();
                // Collects every chosen image path in pick order and passes the list to
                // UpLoadImageActivity as the extra named paths.
                for (int i = 0; i < result.images.size(); i++) {
                    aList.add(result.images.get(i).path);
                    System.out.println("images:=" + result.images.get(i).path);
                }
                intent_a.putStringArrayListExtra("paths", aList);
                startActivity(intent_a);
            }
        };
        // 最多选择4张
        TuAlbumMultipleComponent component = TuSdkGeeV1.albumMultipleCommponent(getActivity(), delegate, 4);
        component.componentOption().albumListOption();
        // Lays out the album grid in three columns. The completed component closes itself once
        // selection is done.
        component.componentOption().albumListOption().setPhotoColumnNumber(3);
        component.setAutoDismissWhenCompleted(true);
        component.showComponent();
    }

    /**
     * 获取最近访客
     */
    public void getRecentVisit() {
        // Sent as request code 1 to its own listener. A failed request changes nothing, and
        // visitors() then draws from stored keys.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/visit", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length();
                    // The visitor list sits three levels deep, under data, data and data. Only the
                    // first three entries are stored, as visit0 to visit2.
                    for (int i = 0; i < jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
                        JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data")
                                .getJSONObject(i);
                        if (i < 3) {
                            LocalStorage.set("visit" + i, object.getJSONObject("user").getString("avatar"));
                        }
                    }
                    // Runs only if parsing succeeds. A JSON error skips the redraw but keeps any
                    // keys already written in this pass.
                    visitors();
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
     * 解析签到接口 也让页面跟后台实时更新橙币
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        // Handles three request codes: 0 is a sign-in post, 1 is the sign-in status check and 4 is
        // an avatar upload. Responses with codes other than 200 or 304 are ignored.
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                System.out.println(response.get());
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    if (what == 0) {
                        System.out.println(jsonObject.toString());
                        sign.setText("已签到");
                        // The gain is the new balance minus the stored one. For example, a stored
                        // 100 and a returned 130 shows 30. If the stored value is not a number,
                        // y_cb stays 0 and the dialog shows the whole balance.
                        int now_cb = jsonObject.getJSONObject("data").getInt("orange_points");
                        int y_cb = 0;
                        try {
                            y_cb = Integer.parseInt("" + LocalStorage.get("orange_points"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String Mess_cb = "" + (now_cb - y_cb);
                        new MyDialog1(getActivity(), R.style.dialog, "签到成功\n恭喜你获得" + Mess_cb + "橙币",
                                new MyDialog1.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        dialog.dismiss();
                                    }
                                }).setTitle("提示").show();
                        LocalStorage.set("orange_points", jsonObject.getJSONObject("data").getInt("orange_points"));
                        userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
                    } else if (1 == what) {
                        // Writes 签   到 with three spaces exactly, because the sign tap compares
                        // the label with that string.
                        if (1 == jsonObject.getJSONObject("data").getInt("is_sign")) {
                            sign.setText("已签到");
                        } else {
                            sign.setText("签   到");
                        }
                    } else if (4 == what) {
                        // Stores the avatar as a fixed URL prefix plus the returned file name, and
                        // pushes the same URL into the RongIM cache so chats show the new picture.
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(LocalStorage.get("user_id").toString(),
                                LocalStorage.get("nickname").toString(), Uri.parse("http://avatar-cdn.example/" + jsonObject.getJSONObject("data").getString("avatar"))));
                        LocalStorage.set("avatar", "http://avatar-cdn.example/" + jsonObject.getJSONObject("data").getString("avatar"));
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

    /**
     * 获取抽奖礼物信息
     */
    private HttpListener<String> httpListener2 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            System.out.println("e.print=" + response.get());
            // mLucy is cleared on any successful callback, before the response code is checked,
            // and neither prize listener adds to it here.
            RaffleActivity.mLucy.clear();
            if (responseCode == 200 || responseCode == 304) {
                try {
                    JSONObject str = new JSONObject(response.get().trim());
                    JSONArray json = str.getJSONObject("data").getJSONArray("data");
                    // The VIP listener keeps its count and names under the _vip_ prefix.
                    LocalStorage.set("luck_size", json.length());
                    // Stores one luck_name key per entry. A missing or malformed entry is caught
                    // inside the loop, so the remaining entries are still stored.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject object = json.optJSONObject(i);
                        try {
                            LocalStorage.set("luck_name" + i, object.optString("luck_name"));
                        } catch (Exception e) {
                            System.out.println("e.print:=" + e);
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("e.print=" + e);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
    /**
     * 获取VIP抽奖礼物信息
     */
    private HttpListener<String> httpListener5 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            System.out.println("e.print=" + response.get());
            // Shares mLucy with httpListener2. The count and names use the _vip_ prefix.
            RaffleActivity.mLucy.clear();
            if (responseCode == 200 || responseCode == 304) {
                try {
                    JSONObject str = new JSONObject(response.get().trim());
                    JSONArray json = str.getJSONObject("data").getJSONArray("data");
                    LocalStorage.set("_vip_luck_size", json.length());
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject object = json.optJSONObject(i);
                        try {
                            LocalStorage.set("_vip_luck_name" + i, object.optString("luck_name"));
                        } catch (Exception e) {
                            System.out.println("e.print:=" + e);
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("e.print=" + e);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
    /**
     * -----------更换头像结果------------
     */
    private HttpListener<String> httpListener3 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Any reply that reaches onSucceed shows the success toast; its status and body are
            // not checked.
            Toast.makeText(getActivity(), "更换头像成功，等待审核", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("uploadNewArater,what:=" + what + "response:=" + response);
        }
    };

    /**
     * 视频开关上传结果
     */
    private HttpListener<String> httpListener4 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            System.out.println("what:=" + what + "response:=" + response);
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            System.out.println("what:=" + what + "response:=" + response);
        }
    };
    /**
     * Chooses the action httpListener1 runs when isYanZheng is 1. 1 is the avatar change and 3 is
     * the identity step; any other value leads to the video step.
     */
    private int isTouXiang = 0;
    private HttpListener<String> httpListener1 = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Ends the pull-to-refresh gesture on every successful callback, whatever its response
            // code.
            pullToRefreshLayout.refreshFinish(0);
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                try {
                    JSONObject js = new JSONObject(response.get().trim());
                    JSONObject userInfo = js.getJSONObject("data").getJSONObject("user_info");
                    LocalStorage.set("user_id", userInfo.getInt("user_id"));
                    LocalStorage.set("phone", userInfo.getString("phone"));
                    LocalStorage.set("avatar", userInfo.getString("avatar"));
                    LocalStorage.set("email", userInfo.getString("email"));
                    LocalStorage.set("remember_token", userInfo.getString("remember_token"));
                    LocalStorage.set("updated_at", userInfo.optString("updated_at"));
                    LocalStorage.set("created_at", userInfo.optString("created_at"));
                    LocalStorage.set("rong_token", userInfo.optString("token"));
                    LocalStorage.set("nickname", userInfo.optString("nickname"));
                    LocalStorage.set("balance", userInfo.optInt("balance"));
                    // Profile fields are stored only when profile is neither empty nor the text
                    // null. Otherwise the earlier stored values stay, and animate() and the badges
                    // use them.
                    if (!TextUtils.isEmpty(userInfo.opt("profile").toString()) && !"null".equals(userInfo.opt("profile").toString())) {
                        LocalStorage.set("profile", "perfect");
                        LocalStorage.set("id", userInfo.optJSONObject("profile").optInt("id"));
                        LocalStorage.set("gender", userInfo.optJSONObject("profile").optInt("gender"));
                        LocalStorage.set("age", userInfo.optJSONObject("profile").optInt("age"));
                        LocalStorage.set("height", userInfo.optJSONObject("profile").optInt("height"));
                        LocalStorage.set("education", userInfo.optJSONObject("profile").optString("education"));
                        LocalStorage.set("city_id", userInfo.optJSONObject("profile").optInt("city_id"));
                        LocalStorage.set("income", userInfo.optJSONObject("profile").optInt("income"));
                        LocalStorage.set("province_id", userInfo.optJSONObject("profile").optInt("province_id"));
                        LocalStorage.set("county_id", userInfo.optJSONObject("profile").optInt("county_id"));
                        LocalStorage.set("is_id_verify", userInfo.optJSONObject("profile").optInt("is_id_verify"));
                        // Stored as ints. LocalStorage.get(...).toString() turns them back into
                        // text, so callers compare against 1, 0 or -3 as strings.
                        LocalStorage.set("is_video_verify", userInfo.optJSONObject("profile").optInt("is_video_verify"));
                        if (userInfo.optJSONObject("profile").optJSONArray("brain_test_value") != null) {
                            // Joins the first three test values with H. For example, the array [3,
                            // 5, 7] is stored as 3H5H7.
                            LocalStorage.set("brain_test_value", userInfo.optJSONObject("profile").optJSONArray("brain_test_value").opt(0) + "H" +
                                    userInfo.optJSONObject("profile").optJSONArray("brain_test_value").opt(1) + "H" +
                                    userInfo.optJSONObject("profile").optJSONArray("brain_test_value").opt(2));
                        }
                        LocalStorage.set("province", userInfo.optJSONObject("profile").optString("province"));
                        LocalStorage.set("city", userInfo.optJSONObject("profile").optString("city"));
                        LocalStorage.set("county", userInfo.optJSONObject("profile").optString("county"));
                        LocalStorage.set("orange_points", userInfo.optJSONObject("profile").optInt("orange_points"));
                        LocalStorage.set("zm_score", userInfo.optJSONObject("profile").optInt("zm_score"));
                        LocalStorage.set("is_zmxy", userInfo.optJSONObject("profile").optInt("is_zmxy"));
                        LocalStorage.set("is_vip", userInfo.optJSONObject("profile").optInt("is_vip"));
                        LocalStorage.set("vip_time", userInfo.optJSONObject("profile").optString("vip_time"));
                        LocalStorage.set("real_city", userInfo.optJSONObject("profile").optString("real_city"));

                        LocalStorage.set("marriage", userInfo.optJSONObject("profile").optInt("marriage"));
                        LocalStorage.set("find_status", userInfo.optJSONObject("profile").optInt("find_status"));
                        LocalStorage.set("is_education_verify", userInfo.optJSONObject("profile").optInt("is_education_verify"));

                        // The extend fields feed completeness scoring. Without extend, the earlier
                        // values of school, industry and the others are kept.
                        if (userInfo.optJSONObject("extend") != null) {
                            LocalStorage.set("school", userInfo.optJSONObject("extend").optString("school"));
                            LocalStorage.set("industry", userInfo.optJSONObject("extend").optString("industry"));
                            LocalStorage.set("work", userInfo.optJSONObject("extend").optString("work"));
                            LocalStorage.set("origin_place", userInfo.optJSONObject("extend").optString("origin_place"));
                            LocalStorage.set("house_status", userInfo.optJSONObject("extend").optInt("house_status"));
                            LocalStorage.set("car_status", userInfo.optJSONObject("extend").optInt("car_status"));
                            LocalStorage.set("position_status", userInfo.optJSONObject("extend").optInt("position_status"));
                        }
                        System.out.println("orange_points:=" + userInfo.optJSONObject("profile").optInt("orange_points"));

                    }

                    // Redraws the completeness bar from whatever is stored now, including values
                    // from earlier replies when this one had no profile.
                    animate();
                    // Only the video field decides here: it is read unless its text is null. The
                    // check on profile adds nothing once the earlier profile test has passed.
                    if (!TextUtils.isEmpty(userInfo.opt("profile").toString()) && !"null".equals(userInfo.opt("video").toString())) {
                        LocalStorage.set("video_url", userInfo.optJSONObject("video").optString("video_url"));
                    }
                    if (!TextUtils.isEmpty(userInfo.opt("signature").toString()) && !"null".equals(userInfo.opt("signature").toString())) {
                        // The stored signature is the content field of the signature object.
                        // PicCommitActivity later receives it to edit.
                        LocalStorage.set("signature", userInfo.optJSONObject("signature").optString("content"));
                    }
                    //head
                    nickName.setText(LocalStorage.get("nickname").toString());
                    userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
                    final String str_ph = LocalStorage.get("avatar").toString();
                    System.out.println("str_ph:=" + str_ph);
                    GlideUtils.getInstance().LoadContextBitmap(getActivity(), str_ph, avatar);
                    if (!"1".equals(LocalStorage.get("is_id_verify").toString())) {
                        video_authentication.setImageResource(R.mipmap.id_normal);
                    }
                    if (!"1".equals(LocalStorage.get("is_video_verify").toString())) {
                        identity.setImageResource(R.mipmap.video_normal);
                        String sdfsf = LocalStorage.get("jie_ping_dialog_num").toString();
                        Log.i("sdfsf", "sdfsf:=" + sdfsf);
                    }

                    String is_video_first = LocalStorage.get("is_video_verify").toString();
                    // A one-time bonus for a verified video. For example, 5 remaining views become
                    // 25. The first-video flag is then set to 1, so later replies do not add
                    // again.
                    if (mStoreUtils.getUserFirstVideoId() == 0&& is_video_first.equals("1")) {
                        mStoreUtils.setUserFirstVideoId(1);
                        int sheng_yu_times = mStoreUtils.getUserShengYuLookVideoTimes();
                        mStoreUtils.setUserShengYuLookVideoTimes(sheng_yu_times + 20);
                    }
                    // Runs the action chosen by the last avatar or verification tap. isYanZheng is
                    // not reset on the avatar path, so later reloads repeat the same action.
                    if (isYanZheng == 1) {
                        if (isTouXiang == 1) {
                            String is_video = LocalStorage.get("is_video_verify").toString();
                            // An avatar change is refused while the video check is pending (-3).
                            // The return also skips the first-visit dialog check below.
                            if ("-3". equals(is_video)){
                                Toast.makeText(getActivity(), "视频认证中，暂不可更换头像", Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                if ("1".equals(is_video)) {

                                // Video-verified users pay 2000 points. For example, a balance of
                                // 1500 gets the shortfall dialog and stops; 2500 gets the confirm
                                // dialog, whose listener sets upLoadPhoto and shows the avatar
                                // popup.
                                if (Integer.parseInt(LocalStorage.get("orange_points").toString()) < 2000) {
                                    new MyDialog1(getActivity(), R.style.dialog, "更换头像需消耗2000橙币，\n您的橙币不足，请下次尝试", new MyDialog1.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            dialog.dismiss();
                                        }
                                    }).setTitle("提示").show();
                                    return;
                                }
                                new MyDialog1(getActivity(), R.style.dialog, "已通过视频认证,\n更换头像需要2000橙币", new MyDialog1.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        LocalStorage.set("upLoadPhoto", "upLoadPhoto");
                                        dialog.dismiss();
                                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                                    }
                                }).setTitle("提示").show();
                            } else {
                                Log.i("pop:=", "poppoppoppop");
                                // For users whose video check has not passed, the popup shows on
                                // every other tap. Counting from 0, the first, third and fifth
                                // taps show it and the second and fourth only increment the
                                // counter.
                                if (popopop % 2 == 0) {
                                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                                            getActivity(), R.anim.activity_translate_in));
                                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                                }
                                popopop++;
                            }
                        }
                        } else if (isTouXiang == 3) {
                            // If the identity check has passed, only a toast appears. Otherwise
                            // isYanZheng is cleared and the permission check leads through photo1
                            // to IdentityActivity, so this runs only once.
                            if ("1".equals(LocalStorage.get("is_id_verify").toString())) {
                                Toast.makeText(getActivity(), "已通过身份认证", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                isYanZheng = 0;
                                whereTurn = 1;
                                requestPermission1();
                            }

                        } else {
                            // Reached for any isTouXiang other than 1 or 3. An unverified user is
                            // sent to VideoActivity once, since isYanZheng is cleared first.
                            if ("1".equals(LocalStorage.get("is_video_verify").toString())) {
                                Toast.makeText(getActivity(), "已通过视频认证", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                isYanZheng = 0;
                                startActivity(new Intent(getActivity(), VideoActivity.class));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Uses its own StoreUtils built from the activity, not the field. A first visit
                // (1) shows the 800-point dialog and is marked 2 so it appears once. The returns
                // above skip this check for that reply.
                StoreUtils mStoreUtils = new StoreUtils(getActivity());
                int is_first = mStoreUtils.getIsFitstIntoMine();
                if (is_first == 1) {
                    showDialog();
                    mStoreUtils.setIsFirstIntoMine(2);
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
