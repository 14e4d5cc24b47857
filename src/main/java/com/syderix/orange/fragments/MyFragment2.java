/*
 * Drives the user's own profile page: it fills the header from cached values in LocalStorage, then
 * refreshes them from the profile endpoint and redraws. It also handles daily sign-in, avatar
 * changes and the video and identity checks. LocalStorage is the shared state. Network listeners
 * write server fields into it, and UI code, animate() and later dialogs read them back as strings.
 * The shared httpListener tells its requests apart by the what code: 0 is sign-in, 1 is sign
 * status and 4 is avatar upload. An avatar comes either from the TuSdk camera or from an album
 * pick plus a 500x500 crop, and is then posted to user/avatar or user/new-avatar.
 */
package com.syderix.orange.fragments;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.IdentityActivity;
import com.syderix.orange.avtivity.MeTo_ToMeActivity;
import com.syderix.orange.avtivity.MyDakaActivity;
import com.syderix.orange.avtivity.PersonalPraiseActivity;
import com.syderix.orange.avtivity.RaffleActivity;
import com.syderix.orange.avtivity.SetActivity;
import com.syderix.orange.avtivity.UpLoadImageActivity;
import com.syderix.orange.avtivity.VideoActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.avtivity.WalletActivity;
import com.syderix.orange.avtivity.ZhiMaActivity;
import com.syderix.orange.glide.GlideCatchUtil;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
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
import java.util.List;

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
 * Acts as delegate for both the TuSdk camera and the crop editor, so captured and cropped images
 * come back to this fragment. From here they are uploaded and shown in the avatar view.
 */
public class MyFragment2 extends LazyLoadFragment implements TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

	@BindView(R.id.fragment_mine_user_avatar)
	CircleImageView avatar;         // 头像
	@BindView(R.id.fragment_mine_user_nick_name)
	TextView nickName;              // 昵称
	@BindView(R.id.fragment_mine_user_id)
	TextView userID;
	@BindView(R.id.fragment_mine_orange_coin_center)
	TextView orange_coin_center;
	@BindView(R.id.fragment_mine_sign)
	TextView sign;                  // 签到
	@BindView(R.id.fragment_mine_set)
	TextView set;                   // 设置
	@BindView(R.id.activity_center_phone)
	ImageView im_phone;
	@BindView(R.id.activity_center_video)
	ImageView im_video;
	@BindView(R.id.activity_center_identity)
	ImageView im_id;
	@BindView(R.id.toolbar_bar)
	RelativeLayout toolbarBar;
	@BindView(R.id.ll_mine_daka)
	LinearLayout ll_mine_daka;
	@BindView(R.id.ll_mine_follow)
	LinearLayout ll_mine_follow;
	@BindView(R.id.ll_mine_like)
	LinearLayout ll_mine_like;
	@BindView(R.id.ll_mine_visitor)
	LinearLayout ll_mine_visitor;

	@BindView(R.id.tv_num_daka)
	TextView tv_num_daka;
	@BindView(R.id.tv_num_guanzhu)
	TextView tv_num_guanzhu;
	@BindView(R.id.tv_num_zan_guo)
	TextView tv_num_zan_guo;
	@BindView(R.id.tv_num_laifang)
	TextView tv_num_laifang;
	@BindView(R.id.activity_center_lay)
	RelativeLayout activity_center_lay;
	@BindView(R.id.iv_edit_my_data)
	ImageView mEditMydata;
	@BindView(R.id.mine_pullToRefresh)
	PullToRefreshLayout pullToRefreshLayout;    //PullToRefresh刷新加载
	private boolean isReFru = false;
	// 上下文
	private Context mContext;
	/**
	 * Taken from the shared StoreUtils instance on lazyLoad's first pass. The profile listener
	 * reads it to grant the one-time video-view bonus.
	 */
	StoreUtils mStoreUtils;
	/**
	 * Stays false until the first pull-to-refresh. While false, lazyLoad paints the header from
	 * cached values and obtains mStoreUtils.
	 */
	private boolean isShua = false;
	/**
	 * Set to 1 by an avatar tap, so the next profile response runs the avatar and verification
	 * checks. Only a pull-to-refresh puts it back to 0, so profile responses that arrive before
	 * then, such as the one from onResume, run those checks again.
	 */
	private int isYanZheng = 0;
	/**
	 * Chooses the branch inside the isYanZheng check: 1 is the avatar change, 3 is the identity
	 * check, and any other value goes to the video check.
	 */
	private int isTouXiang = 0;
	/**
	 * Handles the user/profile response: it copies user, profile and extend fields into
	 * LocalStorage, redraws the header, and then applies the bonus, dialog and verification rules
	 * that depend on the fresh data.
	 */
	private HttpListener<String> httpListener1 = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			// Called before the response code is checked, so the refresh indicator stops on every
			// delivered response, including a non-200 one.
			pullToRefreshLayout.refreshFinish(0);
			int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
			if (responseCode == 200 || responseCode == 304) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.get().trim());
					// getJSONObject, getInt and getString throw JSONException when a key is
					// missing. That skips every step down to the catch, but the first-entry check
					// after the catch still runs.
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
					// optInt and optString return 0 or an empty string for missing keys, so the
					// stored values are never null.
					LocalStorage.set("balance", json.optInt("balance"));


					// A JSON null becomes JSONObject.NULL, whose toString is "null", so both tests
					// reject an empty or null profile. If the key is missing entirely, opt returns
					// null and toString throws NullPointerException, which the JSONException catch
					// does not handle.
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
						LocalStorage.set("is_id_verify", json.optJSONObject("profile").optInt("is_id_verify"));
						LocalStorage.set("is_video_verify", json.optJSONObject("profile").optInt("is_video_verify"));
						// Joins the first three array entries with "H". For example, [3,5,7] is
						// stored as "3H5H7". An array shorter than three puts "null" in the
						// missing places.
						if (json.optJSONObject("profile").optJSONArray("brain_test_value") != null) {
							LocalStorage.set("brain_test_value", json.optJSONObject("profile").optJSONArray("brain_test_value").opt(0) + "H"
									+ json.optJSONObject("profile").optJSONArray("brain_test_value").opt(1) + "H" + json.optJSONObject("profile").optJSONArray("brain_test_value").opt(2));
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
						// extend is read only when present. Without it, the school, industry, work
						// and similar keys keep their earlier stored values, and animate() then
						// reads those.
						if (json.optJSONObject("extend") != null) {
							LocalStorage.set("school", json.optJSONObject("extend").optString("school"));
							LocalStorage.set("industry", json.optJSONObject("extend").optString("industry"));
							LocalStorage.set("work", json.optJSONObject("extend").optString("work"));
							LocalStorage.set("origin_place", json.optJSONObject("extend").optString("origin_place"));
							LocalStorage.set("house_status", json.optJSONObject("extend").optInt("house_status"));
							LocalStorage.set("car_status", json.optJSONObject("extend").optInt("car_status"));
							LocalStorage.set("position_status", json.optJSONObject("extend").optInt("position_status"));
						}

						// Kept in its own try so a failure here cannot undo the profile fields
						// already stored above it.
						try {
							LocalStorage.set("birthday", json.optJSONObject("profile").optInt("birthday"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


					// Runs after profile and extend are stored, because animate() reads the
					// marriage, education, income and extend keys from LocalStorage.
					animate();
					if (!TextUtils.isEmpty(json.opt("profile").toString()) && !"null".equals(json.opt("video").toString())) {
						LocalStorage.set("video_url", json.optJSONObject("video").optString("video_url"));
					}
					// signature is an object whose content string is stored. JSON null is skipped
					// through its "null" text.
					if (!TextUtils.isEmpty(json.opt("signature").toString()) && !"null".equals(json.opt("signature").toString())) {
						LocalStorage.set("signature", json.optJSONObject("signature").optString("content"));
					}

					// Reads back the values just stored, so the header shows the fresh nickname
					// and coin balance.
					nickName.setText(LocalStorage.get("nickname").toString());
					userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
					String str_ph = LocalStorage.get("avatar").toString();
					System.out.println("str_ph:=" + str_ph);
					GlideUtils.getInstance().LoadContextBitmap(getActivity(), str_ph, avatar);
					String is_video_fitst = LocalStorage.get("is_video_verify").toString();
					// A one-time bonus: when the flag is still 0 and the profile says
					// video-verified, the flag becomes 1 and 20 views are added. For example, 5
					// remaining views become 25. Later responses skip this because the flag is no
					// longer 0.
					if (mStoreUtils.getUserFirstVideoId() == 0) {
						if (is_video_fitst.equals("1")) {
							mStoreUtils.setUserFirstVideoId(1);
							int sheng_yu_times = mStoreUtils.getUserShengYuLookVideoTimes();
							mStoreUtils.setUserShengYuLookVideoTimes(sheng_yu_times + 20);
						}
					}
					// Reached after an avatar tap, which sets both flags to 1 before refetching
					// the profile, so the coin balance checked below is current.
					if (isYanZheng == 1) {
						if (isTouXiang == 1) {
							// A change costs 2000 coins. With 1500 the refusal dialog shows and
							// the method returns, skipping the first-entry check below. A
							// non-numeric value throws NumberFormatException, which is not caught
							// here.
							if (Integer.parseInt(LocalStorage.get("orange_points").toString()) < 2000) {
								new MyDialog1(getActivity(), R.style.dialog, "更换头像需消耗2000橙币，\n您的橙币不足，请下次尝试", new MyDialog1.OnCloseListener() {
									@Override
									public void onClick(Dialog dialog, boolean confirm) {
										dialog.dismiss();
									}
								}).setTitle("提示").show();
								return;
							} else {
								// With enough coins, confirming the dialog marks the pending
								// upload and opens the camera/album popup built in addHead.
								new MyDialog1(getActivity(), R.style.dialog, "更换头像需要2000橙币", new MyDialog1.OnCloseListener() {
									@Override
									public void onClick(Dialog dialog, boolean confirm) {
										// The flag tells onTuCameraFragmentCaptured to upload
										// through user/new-avatar for video-verified users. The
										// popup is anchored to the avatar view on screen.
										LocalStorage.set("upLoadPhoto", "upLoadPhoto");
										dialog.dismiss();
										pop.showAtLocation(avatar, Gravity.BOTTOM, 0, 0);
									}
								}).setTitle("提示").show();
							}
						} else if (isTouXiang == 3) {
							// Verified users get a toast. Otherwise whereTurn = 1 makes photo1
							// open IdentityActivity once camera permission is present.
							if ("1".equals(LocalStorage.get("is_id_verify").toString())) {
								Toast.makeText(getActivity(), "已通过身份认证", Toast.LENGTH_SHORT).show();
								return;
							} else {
								// 还没有进行身份认证，跳入认证界面
								whereTurn = 1;
								// If camera permission is already granted this goes straight to
								// photo1. If not, the answer comes back through
								// onRequestPermissionsResult with code 1.
								requestPermission1();
							}
						} else {
							// Users not yet video-verified go to VideoActivity. Verified users
							// only get a toast.
							if ("1".equals(LocalStorage.get("is_video_verify").toString())) {
								Toast.makeText(getActivity(), "已通过视频认证", Toast.LENGTH_SHORT).show();
								return;
							} else {
								// 还没有进行视频认证，跳入认证界面
								startActivity(new Intent(getActivity(), VideoActivity.class));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Uses a fresh local StoreUtils rather than the field. A flag value of 1 shows the
				// 800-coin dialog and sets the flag to 2, so the dialog appears once.
				StoreUtils mStoreUtils = new StoreUtils(getActivity());
				int isFirstIntoMine = mStoreUtils.getIsFitstIntoMine();
				if (isFirstIntoMine == 1) {
					showDialog();
					mStoreUtils.setIsFirstIntoMine(2);
				}
			}
		}

		// Failures are ignored, so refreshFinish runs only from onSucceed.
		@Override
		public void onFailed(int what, Response<String> response) {

		}
	};

	/**
	 * The one-time welcome dialog shown for the first visit, as tracked by StoreUtils.
	 */
	private void showDialog() {
		new MyDialog1(getActivity(), R.style.dialog, "恭喜你，获得800橙币", new MyDialog1.OnCloseListener() {


			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				dialog.dismiss();
			}
		}).setTitle("提示").show();
	}

	private View parentView;


	@Override
	protected int setContentView() {
		return R.layout.fragment_mine_2;
	}

	@Override
	protected void lazyLoad() {
		setStatusBarL(toolbarBar);
		mContext = getActivity();
		String str_all = GlideCatchUtil.getInstance().getCacheSize();
		String str = str_all.substring(0, str_all.length() - 2);

		// 如果不是刷新得到数据
		if (!isShua) {
			nickName.setText(LocalStorage.get("nickname").toString());
			userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
			GlideUtils.getInstance().LoadContextBitmap(getActivity(), LocalStorage.get("avatar").toString(), avatar);
			mStoreUtils = StoreUtils.getInstance(mContext);
		}
		// isSign and SignAuto send separate requests with what 1 and 0, and their responses may
		// arrive in either order. Each one sets the sign label.
		lision();
		isSign();
		SignAuto();
		// addHead runs before initPop, and both assign componentHelper, so the one made in initPop
		// is what photo() uses.
		addHead();
		getLuckData();
		initPop();
		initClick();
	}

	/**
	 * Each tile opens its own activity. The follow and like screens get their tab titles through
	 * extras.
	 */
	private void initClick() {
		ll_mine_daka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyDakaActivity.class);
				startActivity(intent);
			}
		});
		ll_mine_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MeTo_ToMeActivity.class);
				intent.putExtra("type_left", "我关注的");
				intent.putExtra("type_right", "关注我的");
				startActivity(intent);
			}
		});
		ll_mine_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PersonalPraiseActivity.class);
				intent.putExtra("type", "我赞过的");
				startActivity(intent);
			}
		});
		ll_mine_visitor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Visit_FollowActivity.class);
				intent.putExtra("type", "最近来访");
				startActivity(intent);
			}
		});
		activity_center_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), ZhiMaActivity.class));
			}
		});
		mEditMydata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent orange_trip = new Intent(getActivity(), HomePageForPersonalActivity.class);
				orange_trip.putExtra("title_or_null", "null");
				// user_id is stored as an int by the profile listener, so parseInt of its string
				// form gives back the number.
				orange_trip.putExtra("user_id", Integer.parseInt(LocalStorage.get("user_id").toString()));
				startActivity(orange_trip);
			}
		});
		orange_coin_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), RaffleActivity.class));
			}
		});
	}


	/**
	 * 停止请求
	 */
	@Override
	protected void stopLoad() {
		// Sets the inherited isFirst flag before the base class stops its requests.
		isFirst = true;
		super.stopLoad();
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("is_shuaxin:=onStart:=" + isShua);
	}

	/**
	 * 是否签到了
	 */
	private void isSign() {
		Request<String> request;
		request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.GET);
		//签到的header
		request.addHeader("Authorization", LocalStorage.get("header").toString());
		// Uses the device's default time zone and the yyyy-MM-dd pattern, for example 2000-01-31.
		String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		request.add("date", format);
		request(1, request, httpListener, true, true);
	}

	/**
	 * 自动签到
	 */
	private void SignAuto() {
		Request<String> request;
		request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.POST);
		//签到的header
		request.addHeader("Authorization", LocalStorage.get("header").toString());
		request(0, request, httpListener, true, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		//从新获取用户信息
		getUserMessage();
		// fragment is set only in photo(). Once set, it stays non-null, so every later resume
		// calls both dismiss methods.
		if (fragment != null) {
			fragment.dismissActivity();
			fragment.hubDismissRightNow();
		}
		MobclickAgent.onPageStart("MyFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyFragment");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/**
	 * 获取当前用户信息
	 */
	public void getUserMessage() {
		String user_id = LocalStorage.get("user_id").toString();
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + user_id, RequestMethod.GET);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request(0, request, httpListener1, true, true);
	}

	/**
	 * 侦听事件的加载与消失；
	 */
	private void lision() {
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				isYanZheng = 0;
				lazyLoad();
				isShua = true;
				getUserMessage();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// There is nothing more to load, so the footer is closed at once.
				Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
				pullToRefreshLayout.refreshFinish(0);
			}
		});
	}

	/**
	 * 侦听
	 */
	@OnClick({R.id.fragment_mine_user_avatar, R.id.fragment_mine_sign, R.id.fragment_mine_wallet, R.id.fragment_mine_set})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_mine_user_avatar:
				// Does not open the picker directly. The coin and verification checks run in
				// httpListener1 once the refreshed profile arrives.
				isYanZheng = 1;
				isTouXiang = 1;
				getUserMessage();
				break;
			case R.id.fragment_mine_sign:

				MobclickAgent.onEvent(getActivity(), "sign");
				// The label text stands in for state. Only the exact text "签到" sends a sign-in.
				// Any other text, including the text before the status reply arrives, shows the
				// already-signed toast.
				if ("签到".equals(sign.getText().toString())) {
					Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/sign", RequestMethod.POST);
					request.addHeader("Authorization", LocalStorage.get("header").toString());
					request(0, request, httpListener, true, true);
				} else {
					Toast.makeText(getActivity(), "今日已签到", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fragment_mine_wallet:
				startActivity(new Intent(getActivity(), WalletActivity.class));
				break;
			case R.id.fragment_mine_set:
				startActivity(new Intent(getActivity(), SetActivity.class));
				break;
		}

	}

	int popopop = 0;

	/**
	 * 初始化头像；
	 */
	private void addHead() {
		System.out.println("new:=" + LocalStorage.get("is_video_verify").toString());
		if (LocalStorage.get("is_video_verify").toString().equals("1")) {
			im_video.setImageResource(R.mipmap.video);
		} else {
			im_video.setImageResource(R.mipmap.video_normal);
		}

		if (LocalStorage.get("is_id_verify").toString().equals("1")) {
			im_id.setImageResource(R.mipmap.id);
		} else {
			im_id.setImageResource(R.mipmap.id_normal);
		}

		// This inflated copy of the layout is not attached to a window.
		parentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_2, null);
		// 引入窗口配置文件
		pop = new PopupWindow(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_popupwindows, null);
		// 获取布局文件中的控件
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		// 设置宽高等属性
		pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		// 获取控件
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		componentHelper = new TuSdkHelperComponent(getActivity());
		// 设置每个子布局的事件监听器
		parent.setOnClickListener(v -> {
			pop.dismiss();
			ll_popup.clearAnimation();
		});
		bt1.setOnClickListener(v -> {
			pop.dismiss();
			// Without camera permission, requestPermission asks with code 100, and the grant
			// handler then calls photo().
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermission();
			} else {
				photo();
			}
			ll_popup.clearAnimation();
		});
		bt2.setOnClickListener(v -> {
			// Opens a single-image album. The result goes to openTuEditTurnAndCut for a square
			// crop before upload.
			if (initDirs()) {
				TuSdkGeeV1.albumCommponent(getActivity(), new TuSdkComponent.TuSdkComponentDelegate() {
					@Override
					public void onComponentFinished(TuSdkResult tuSdkResult, Error error, final TuFragment tuFragment) {
						// 打开TuEditTurnAndCutFragment
						openTuEditTurnAndCut(tuSdkResult, error, tuFragment);
					}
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
	 * Scores profile completeness out of 20 from stored fields. Nine fields score 2 each, and car
	 * and house score 1 each. Numeric fields count when they are not "0", and text fields count
	 * when they are not "null".
	 */
	private void animate() {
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
		if (!marriage.equals("0")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=" + marriage + " sate:=" + sate);

		if (!find_status.equals("0")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=find_status:=" + find_status + " sate:=" + sate);

		if (!edu.equals("0")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=edu:=" + edu + " sate:=" + sate);

		if (!income.equals("0")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=income:=" + income + " sate:=" + sate);

		if (!school.equals("null")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=school:=" + school + " sate:=" + sate);

		if (!work.equals("null")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=work:=" + work + " sate:=" + sate);

		if (!work_site.equals("null")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=work_site:=" + work_site + " sate:=" + sate);

		if (!native_place.equals("null")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=native_place:=" + native_place + " sate:=" + sate);

		if (!position_status.equals("0")) {
			sate = sate + 2;
		}
		System.out.println("marriage:=position_status:=" + position_status + " sate:=" + sate);

		if (!car.equals("0")) {
			sate = sate + 1;
		}
		System.out.println("marriage:=car:=" + car + " sate:=" + sate);

		if (!house.equals("0")) {
			sate = sate + 1;
		}
		System.out.println("marriage:=house:=" + house + " sate:=" + sate);
		int sate_one;

		DisplayMetrics metrics = new DisplayMetrics();

		// A score of 2 is raised to 3. Every other score passes through unchanged.
		if (sate == 2) {
			sate_one = sate + 1;
		} else {
			sate_one = sate;
		}
		// Scales an 80dp width by the score. For example, a score of 10 gives half of the 80dp
		// width in pixels, and 2 becomes 3/20 of it.
		int date_wid = Utils.dip2px(getContext(), 80.0F) * sate_one / 20;
		System.out.println("marriage:=date_wid:=" + date_wid + "   1:=" + metrics.density);
	}

	/**
	 * 弹出PopupWindow
	 */
	private PopupWindow pop = null;

	/**
	 * Returns false when no external storage is mounted. Otherwise it creates the photo directory
	 * and returns true even if mkdirs reports failure, unless mkdirs throws.
	 */
	private boolean initDirs() {
		boolean res = false;
		if (getSdcardDir() == null) return res;
		//杀手锏：让待查看的路径指向某个文件
		File parDir = new File(getSdcardDir());
		if (!parDir.exists()) {
			try {
				parDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
		}
		//若万里长征都走来了，前面儿都能判定，那么肯定是存在文件夹，存在就存在，不存在也没办法，凉拌
		res = true;
		return res;
	}

	/**
	 * 通过这个方法获得sd卡的路径
	 *
	 * @return SD卡的命名变量
	 */
	private static String getSdcardDir() {
		//返回一个命名变量，并且带有字符串
		String res = null;
		//判断是否有sd卡
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			// Mounted storage gives a directory path under the external storage root. Otherwise
			// the method returns null.
			System.out.println("有SD卡");
			//获取本程序路径，返回一个命名变量并带有文件路径
			res = Environment.getExternalStorageDirectory().toString() + "/EFHM/cache/photo";
		} else {
			System.out.println("没有");
			//若是没有则不返回
		}
		return res;
	}

	/**
	 * Continues after camera permission: whereTurn 1 opens the identity screen and 2 rebuilds
	 * pop1. Any other value does nothing.
	 */
	private void photo1() {

		if (whereTurn == 1) {
			startActivity(new Intent(getActivity(), IdentityActivity.class));
		} else if (whereTurn == 2) {
			initPop();
		}
	}

	/**
	 * Tells photo1 where to go once permission is granted. It is set to 1 by the identity branch
	 * of the profile listener.
	 */
	private int whereTurn;

	/**
	 * 申请权限
	 */
	private void requestPermission1() {
		// 检查是否有相机权限
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 如果没有权限，则申请权限
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
		} else {
			photo1();
		}
	}

	/**
	 * 申请权限
	 */
	private void requestPermission() {
		// Request code 100 leads to photo() in onRequestPermissionsResult.
		requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
	}

	private PopupWindow pop1 = null;
	private LinearLayout ll_popup;
	private LinearLayout ll_popup1;
	/**
	 * Holds the image file for the pending upload. It is overwritten by album picks, camera
	 * captures and crop results.
	 */
	private File avatar_file;
	/**
	 * Handles the user/new-avatar upload. The success toast shows whatever response code came
	 * back.
	 */
	private HttpListener<String> httpListener3 = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			Toast.makeText(getActivity(), "更换头像成功，等待审核", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			System.out.println("uploadNewArater,what:=" + what + "response:=" + response);
		}
	};

	/**
	 * Unlike the user/avatar requests, this adds the File itself rather than a FileBinary wrapper.
	 * It uses avatar_file as last set by a capture.
	 */
	private void uploadNewArater() {
		System.out.println("avatar_file:=" + avatar_file);
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/new-avatar", RequestMethod.POST);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request.add("avatar", avatar_file);
		request(0, request, httpListener3, true, true);
	}

	/**
	 * vip-luck fills _vip_luck_name0 onward and _vip_luck_size; luck fills luck_name0 onward
	 * and luck_size.
	 */
	private void getLuckData() {
		// The two requests use separate listeners, so sharing what codes does not mix their
		// results.
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "vip-luck", RequestMethod.GET);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request(1, request, httpListener5, true, false);
		Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL + "luck", RequestMethod.GET);
		request2.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request(0, request2, httpListener2, true, false);
	}

	/**
	 * Stores the VIP lucky-draw names for RaffleActivity.
	 */
	private HttpListener<String> httpListener5 = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
			System.out.println("e.print=" + response.get());
			// The shared raffle list is cleared before the response code is checked, so a non-200
			// reply still empties it.
			RaffleActivity.mLucy.clear();
			if (responseCode == 200 || responseCode == 304) {      // 请求成功
				JSONObject jsonObject;
				JSONArray jsonArray;
				try {
					jsonObject = new JSONObject(response.get().trim());
					jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
					// The size is stored before the names. Names from a longer earlier list remain
					// stored, so readers should stop at the size.
					LocalStorage.set("_vip_luck_size", jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object entry gives null, and the NullPointerException from
						// optString is caught per entry, so the other names are still stored.
						JSONObject datas = jsonArray.optJSONObject(i);
						try {
							LocalStorage.set("_vip_luck_name" + i, datas.optString("luck_name"));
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
	 * Works like httpListener5 but writes luck_size and luck_nameN for the normal lucky draw.
	 */
	private HttpListener<String> httpListener2 = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
			System.out.println("e.print=" + response.get());
			RaffleActivity.mLucy.clear();
			if (responseCode == 200 || responseCode == 304) {      // 请求成功
				JSONObject jsonObject;
				JSONArray jsonArray;
				try {
					jsonObject = new JSONObject(response.get().trim());
					jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
					LocalStorage.set("luck_size", jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject datas = jsonArray.optJSONObject(i);
						try {
							LocalStorage.set("luck_name" + i, datas.optString("luck_name"));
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
	 * Shared by sign-in and avatar upload. what 0 is the sign-in POST, 1 is the sign status GET
	 * and 4 is the user/avatar upload.
	 */
	private HttpListener<String> httpListener = new HttpListener<String>() {
		@Override
		public void onSucceed(int what, Response<String> response) {
			int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
			if (responseCode == 200 || responseCode == 304) {      // 请求成功
				System.out.println(response.get());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(new String(response.get().trim()));
					if (what == 0) {
						System.out.println(jsonObject.toString());
						sign.setText("已签到");
						int now_cb = jsonObject.getJSONObject("data").getInt("orange_points");
						int y_cb = 0;
						try {
							// A non-numeric stored balance leaves y_cb at 0, so the dialog then
							// reports the whole new balance as the gain.
							y_cb = Integer.parseInt(LocalStorage.get("orange_points") + "");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// The gain is the server total minus the stored total. For example, a
						// stored 100 and a returned 110 show "10". It is computed before the new
						// total overwrites the stored one.
						String Mess_cb = (now_cb - y_cb) + "";
						new MyDialog1(getActivity(), R.style.dialog, "签到成功\n恭喜你获得" + Mess_cb + "橙币", new MyDialog1.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								dialog.dismiss();
							}
						}).setTitle("提示").show();

						LocalStorage.set("orange_points", jsonObject.getJSONObject("data").getInt("orange_points"));
						userID.setText(LocalStorage.get("orange_points").toString() + " 橙币");
					} else if (1 == what) {
						// is_sign equal to 1 marks today as signed. Any other value restores the
						// label that lets onClick send a sign-in.
						if (1 == jsonObject.getJSONObject("data").getInt("is_sign")) {
							sign.setText("已签到");
						} else {
							sign.setText("签到");
						}
					} else if (4 == what) {
						Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						// Refreshes the RongIM cache with the new avatar URL so chat views update,
						// then stores the same URL for the header.
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(LocalStorage.get("user_id").toString(), LocalStorage.get("nickname").toString(), Uri.parse("http://avatars.example/" + jsonObject.getJSONObject("data").getString("avatar"))));
						LocalStorage.set("avatar", "http://avatars.example/" + jsonObject.getJSONObject("data").getString("avatar"));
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
	 * Checks grantResults[0], which is READ_EXTERNAL_STORAGE, the first entry in both permission
	 * arrays.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.i("requestCode", "requestCode:=" + requestCode);
		// Code 100 comes from requestPermission and leads to the camera. Code 1 comes from
		// requestPermission1 and leads to photo1. grantResults[0], the first permission asked
		// for, is checked, and code 100 also checks the camera permission.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				Log.i("requestCode", "requestCode");
				photo();
			} else {
				Toast.makeText(getActivity(), "需要允许写入权限来存储图片", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 1) {
			// 跳转认证界面
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				photo1();
			} else {
				Toast.makeText(getActivity(), "需要允许写入权限来存储图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Kept so onResume can dismiss a camera activity that is still open.
	 */
	TuCameraFragment fragment;

	/**
	 * Opens the TuSdk camera. Because the fragment is its own delegate, each capture returns to
	 * onTuCameraFragmentCaptured.
	 */
	private void photo() {
		// 判断是否有摄像头
		if (CameraHelper.showAlertIfNotSupportCamera(getActivity())) return;
		// 配置
		TuCameraOption cameraOption = new TuCameraOption();
		cameraOption.setSaveToAlbum(true);
		cameraOption.setEnableFilters(true);
		cameraOption.setRatioType(2);
		cameraOption.setShowFilterDefault(true);
		cameraOption.setEnableFilterConfig(false);
		cameraOption.setSaveLastFilter(true);
		cameraOption.setAutoSelectGroupDefaultFilter(true);
		cameraOption.setEnableFiltersHistory(true);
		cameraOption.setEnableOnlineFilter(true);
		cameraOption.setDisplayFiltersSubtitles(true);
		cameraOption.setEnableCaptureWithVolumeKeys(true);
		// Auto-release is off, so the capture callback dismisses the camera itself.
		cameraOption.setAutoReleaseAfterCaptured(false);
		cameraOption.setEnableLongTouchCapture(true);
		fragment = cameraOption.fragment();
		fragment.setDelegate(this);
		// componentHelper must already be built by addHead or initPop, or this call fails.
		this.componentHelper.presentModalNavigationActivity(fragment, true);
	}

	/**
	 * Assigned in both addHead and initPop. The later assignment, from initPop, is the one used.
	 */
	private TuSdkHelperComponent componentHelper;
	/**
	 * Called when the album closes. With a result and no error, it pushes a 500x500 crop editor
	 * whose result reaches onTuEditTurnAndCutFragmentEdited.
	 */
	private void openTuEditTurnAndCut(TuSdkResult tuSdkResult, Error error, TuFragment tuFragment) {
		// 判断是否有摄像头
		if (CameraHelper.showAlertIfNotSupportCamera(getActivity())) return;
		if (tuSdkResult != null && error == null) {
			TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
			// 开启滤镜支持
			option.setEnableFilters(true);
			option.setEnableFiltersHistory(true);
			option.setEnableOnlineFilter(true);
			option.setDisplayFiltersSubtitles(true);
			// 是否保存图片到系统相册
			option.setSaveToAlbum(true);
			// The crop output is fixed at 500 by 500.
			option.setCutSize(new TuSdkSize(500, 500));
			option.setAutoRemoveTemp(false);
			option.setShowResultPreview(false);
			TuEditTurnAndCutFragment fragment = option.fragment();
			fragment.setImageSqlInfo(tuSdkResult.imageSqlInfo);
			System.out.println("tuSdkResult.imageSqlInfo.path:=" + tuSdkResult.imageSqlInfo.path);
			// Records the original picked file before cropping. The crop callback posts this file
			// as well as the cropped one.
			avatar_file = new File(tuSdkResult.imageSqlInfo.path);
			String ph = LocalStorage.get("upLoadPhoto").toString();
			fragment.setDelegate(this);
			// With no album fragment to push onto, the editor opens as a new modal screen.
			if (tuFragment == null) this.componentHelper.presentModalNavigationActivity(fragment);
			else tuFragment.pushFragment(fragment);
		}
	}
	/**
	 * Shows the capture in the avatar view at once, then chooses the upload path by video
	 * verification.
	 */
	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
		tuCameraFragment.hubDismissRightNow();
		tuCameraFragment.dismissActivityWithAnim();
		GlideUtils.getInstance().loadImageView(getActivity(), tuSdkResult.imageSqlInfo.path, avatar);
		System.out.println("tuSdkResult.imageSqlInfo.path:=" + tuSdkResult.imageSqlInfo.path);
		Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
		stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		avatar_file = new File(tuSdkResult.imageSqlInfo.path);
		stringRequest.add("avatar", new FileBinary(avatar_file));

		// Video-verified users upload only when the upLoadPhoto marker from the 2000-coin dialog
		// is set, and the marker is cleared after use. Without the marker, this path uploads
		// nothing.
		if (LocalStorage.get("is_video_verify").toString().equals("1")) {
			avatar_file = new File(tuSdkResult.imageSqlInfo.path);
			String ph = LocalStorage.get("upLoadPhoto").toString();
			if (!TextUtils.isEmpty(ph)) {
				uploadNewArater();
				LocalStorage.set("upLoadPhoto", "");
			}
		} else {
			// Other users post to user/avatar with what 4, which updates the chat cache and the
			// stored avatar URL.
			request(4, stringRequest, httpListener, true, true);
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
	public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

	}

	/**
	 * Sends the crop result to user/avatar with what 4 whatever the verification state, then shows
	 * the cropped image.
	 */
	@Override
	public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
		Log.e("onFragmentCaptured", tuSdkResult.imageSqlInfo.path);
		tuEditTurnAndCutFragment.hubDismissRightNow();
		tuEditTurnAndCutFragment.dismissActivityWithAnim();
		Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/avatar", RequestMethod.POST);
		stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		// Adds the file recorded in openTuEditTurnAndCut, then reassigns avatar_file to the crop
		// output and adds that too, so the request carries two avatar parts.
		stringRequest.add("avatar", new FileBinary(avatar_file));
		avatar_file = new File(tuSdkResult.imageSqlInfo.path);
		stringRequest.add("avatar", new FileBinary(avatar_file));
		request(4, stringRequest, httpListener, true, true);
		GlideUtils.getInstance().loadImageView(getActivity(), tuSdkResult.imageSqlInfo.path, avatar);
	}

	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
		return false;
	}


	/**
	 * 显示popupWindow
	 */
	private void initPop() {
		// Builds a second popup that is shown nowhere in this class. Its album button opens a
		// multi-image picker instead of the avatar crop.
		pop1 = new PopupWindow(getActivity());
		// 引入窗口配置文件
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		// 获取布局文件中的控件
		ll_popup1 = (LinearLayout) view.findViewById(R.id.ll_popup);
		// 设置宽高等属性
		pop1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		pop1.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		pop1.setBackgroundDrawable(new BitmapDrawable());
		pop1.setFocusable(true);
		pop1.setOutsideTouchable(true);
		pop1.setContentView(view);
		MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
		componentHelper = new TuSdkHelperComponent(getActivity());
		// 获取控件
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// 设置每个子布局的事件监听器
		parent.setOnClickListener(v -> {
			pop1.dismiss();
			ll_popup1.clearAnimation();
		});
		// Asks for permissions without checking them first. The code 100 result opens the camera
		// once the grant succeeds.
		bt1.setOnClickListener(v -> {
			// 申请相机与存储权限
			requestPermission();
			pop1.dismiss();
			ll_popup1.clearAnimation();
		});
		bt2.setOnClickListener(v -> {
			// Runs initc only when storage is mounted.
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
	 * Opens a multi-select album and sends the picked image paths to UpLoadImageActivity as the
	 * "paths" extra.
	 */
	private void initc() {
		ScreenUtils.initScreen(getActivity());
		TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate()
		{
			/**
			 * 组件执行结束后触发
			 *
			 * @param result      组件执行结果
			 * @param error       错误
			 * @param lastFragment  上一个被执行的Fragment
			 */
			@Override
			public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
			{
				TLog.d("onAlbumMultipleComponent: %s | %s", result, error);
				// 跳转到自定义数据的展示Activity
				Intent intent = new Intent(getActivity(),
						UpLoadImageActivity.class);
				List<String> aList = new ArrayList<>();
				// result.images must be non-null here, or the loop throws.
				for (int i = 0; i < result.images.size(); i++) {
					aList.add(result.images.get(i).path);
					System.out.println("images:=" + result.images.get(i).path);
				}
				// aList was created as an ArrayList, so the cast succeeds.
				intent.putStringArrayListExtra("paths", (ArrayList<String>) aList);
				startActivity(intent);
			}
		};

		//配置
		TuAlbumMultipleComponent component = TuSdkGeeV1.
				albumMultipleCommponent(getActivity(),
						delegate, 4);
		component.componentOption().albumListOption();
		// Shows the album grid in three columns.
		component.componentOption().albumListOption().setPhotoColumnNumber(3);
		// Closes the album on completion, so the upload screen started by the delegate appears in
		// its place.
		component.setAutoDismissWhenCompleted(true);
		component.showComponent();
	}
	/**
	 * 获取最近来访数据
	 */
	public void getRecentVisit() {
		// Fetches recent visitors and keeps avatars for the first three as visit0 to visit2. Fewer
		// visitors leave older higher-numbered keys unchanged.
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/visit", RequestMethod.GET);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());

		request(1, request, new HttpListener<String>() {


			@Override
			public void onSucceed(int what, Response<String> response) {
				JSONObject jsonObject;
				try {

					jsonObject = new JSONObject(new String(response.get()).trim());
					int num = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length();

					for (int i = 0; i < jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {
						JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
						// Later entries are still fetched in the loop but not stored.
						if (i < 3) {
							LocalStorage.set("visit" + i, object.getJSONObject("user").getString("avatar"));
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
}
