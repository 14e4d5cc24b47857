/*
 * Shows the step-counting tab: today's step count from a local store, a progress arc, and a
 * server-side ranking list. The count stays live through a bound step service. lazyLoad drives the
 * flow: it opens a daily dialog, reads stored records, fills the header and ranking, then binds
 * the service. After binding, a timer repeatedly sends a registration message with a reply
 * Messenger; replies with what 1045 reach handleMessage, which refreshes the views and posts each
 * count to the server. The ranking arrives over HTTP into five parallel lists read by the inner
 * adapter, and onDestroy stops the timer and unbinds.
 */
package com.syderix.orange.fragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.JiBuDescribe;
import com.syderix.orange.avtivity.JibuActivity;
import com.syderix.orange.avtivity.JibuWeekly;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.jibu.StepCountCheckUtil;
import com.syderix.orange.jibu.StepDataDao;
import com.syderix.orange.jibu.StepEntity;
import com.syderix.orange.jibu.StepService;
import com.syderix.orange.jibu.StoreUtils;
import com.syderix.orange.jibu.TimeUtil;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.view.MyListview1;
import com.syderix.orange.view.StepArcView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareFragment_Tab2_new extends LazyLoadFragment implements Handler.Callback {
	@BindView(R.id.jibu_rank_list)
	MyListview1 rank_list_view;
	@BindView(R.id.movement_total_steps_time_tv)
	TextView stepsTimeTv;// 某天时间
	@BindView(R.id.movement_total_steps_tv)
	TextView totalStepsTv;// 步数
	@BindView(R.id.is_support_tv)
	TextView supportTv;// 手机不支持计步的提示
	@BindView(R.id.fragment_square_tab2_new_history)
	TextView history_tv;
	@BindView(R.id.square_buttons_sv)
	StepArcView mStepArcView;
	@BindView(R.id.jibu_pai_des_tv)
	TextView des_tv;
	@BindView(R.id.square_buttons_step_tv)
	TextView step_tv;
	@BindView(R.id.yesterday_jibu_pai_date)
	TextView step_date;
	private View view1;
	private String curSelDate;// 当前查询日期TimeUtil.getCurrentDate()
	private List<StepEntity> stepEntityList = new ArrayList<>();
	private Messenger messenger;
	private StepDataDao stepDataDao;
	private boolean isBind = false;
	/**
	 * Replies from the service come through this Messenger; its Handler uses the Looper of the
	 * thread that constructs the fragment and passes each message to handleMessage.
	 */
	private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
	/**
	 * Recreated on each service connection; onDestroy cancels it before unbinding so no send runs
	 * afterwards.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * rank_name, rank_photo, list_rank, rank_step and uids are parallel: index i in each describes
	 * the same ranking entry. setRecentStep fills them together, and the adapter and click handler
	 * read them by position.
	 */
	private List<String> rank_name = new ArrayList<>();
	private List<String> rank_photo = new ArrayList<>();
	private List<String> list_rank = new ArrayList<>();
	private List<Integer> rank_step = new ArrayList<>();
	private List<Integer> uids = new ArrayList<>();
	myRankListAdapter mmyRankListAdapter;

	@Override
	protected int setContentView() {
		return R.layout.fragment_square_tab2_new;
	}

	/**
	 * Both the history text and square_buttons_tv open JibuActivity; each other id opens its own
	 * screen.
	 */
	@OnClick({R.id.fragment_square_tab2_new_history, R.id.square_buttons_tv, R.id.jibu_rank_more, R.id.jibu_pai_des_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fragment_square_tab2_new_history:
			case R.id.square_buttons_tv:
				startActivity(new Intent(getActivity(), JibuActivity.class));
				break;
			case R.id.jibu_rank_more:
				startActivity(new Intent(getActivity(), JibuWeekly.class));
				break;
			case R.id.jibu_pai_des_tv:
				startActivity(new Intent(getActivity(), JiBuDescribe.class));
				break;
		}
	}

	@Override
	protected void lazyLoad() {
		// The stored date acts as a once-per-day flag: the dialog shows only when it differs from
		// today, and today is written back at once so later loads on the same day skip it.
		StoreUtils mStoreUtils=StoreUtils.getInstance(getContext());
		String sql_date=mStoreUtils.getUserIntoSportDate();
		String str_date=TimeUtil.getCurrentDate();
		System.out.println("sql_date:="+sql_date+"str_date:="+str_date);
		if(!sql_date.equals(str_date)){
			dialog();
			mStoreUtils.setUserIntoSportDate(TimeUtil.getCurrentDate());
		}
		// curSelDate is fixed to today here; handleMessage updates the views only while it still
		// equals the current date, so after the date changes live updates stop until lazyLoad runs
		// again.
		curSelDate = TimeUtil.getCurrentDate();
		System.out.println("getBeforeDateByNow" + TimeUtil.getBeforeDateByNow());
		// getRecordList must run before setDatas, because setDatas queries the stepDataDao that
		// getRecordList creates.
		if (StepCountCheckUtil.isSupportStepCountSensor(getActivity())) {
			getRecordList();
			supportTv.setVisibility(View.GONE);
			setDatas();
			setupService();
		} else {
			// 不支持计步器的处理
			totalStepsTv.setText("0");
			// In this branch no service is bound, so isBind stays false and onDestroy has nothing
			// to unbind.
			supportTv.setVisibility(View.VISIBLE);
		}
	}

	private void dialog() {
		// Both buttons only dismiss the dialog; the confirm flag is not read.
		new MyDialog1(getActivity(), R.style.dialog, "开始计步", new MyDialog1.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				dialog.dismiss();
			}

		}).setTitle("提示").show();
	}

	// 开启计步服务
	private void setupService() {
		// Binds in both branches, so isBind records whether binding succeeded; that flag decides
		// whether onDestroy unbinds.
		Intent intent = new Intent(getActivity(), StepService.class);
		// 判断服务是否开启
		if (!isServiceRunning()) {
			// 绑定服务
			isBind = getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
			// startService is issued only when no running instance was found; it makes the service
			// a started one that keeps running after this fragment unbinds.
			getActivity().startService(intent);
			System.out.println("CURRENT_STEP服务没有启动！！" + isBind);
		} else {
			isBind = getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
			System.out.println("CURRENT_STEP服务已经启动了！！" + isBind);
		}
	}

	// 绑定服务回调
	public ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, final IBinder service) {
			System.out.println("CURRENT_STEP:=onServiceConnected");
			// The task wraps the binder in a Messenger and sends a what-0 message whose replyTo is
			// mGetReplyMessenger, which is how the service learns where to send step updates; the
			// same registration is resent for as long as the timer runs.
			timerTask = new TimerTask() {
				@Override
				public void run() {
					try {
						// 获得信使
						messenger = new Messenger(service);
						// 注册回调接口
						android.os.Message msg = android.os.Message.obtain(null, 0);
						msg.replyTo = mGetReplyMessenger;
						messenger.send(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			};
			// Cancelling an earlier timer keeps a single sender alive when the service connects
			// again.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// Delay 0 sends the first registration at once; the 1100 ms period repeats it.
			timer.schedule(timerTask, 0L, 1100L);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};





	/**
	 * 检测计步服务是否运行着
	 */
	private boolean isServiceRunning() {
		// Matches by the fully qualified class name string, so moving or renaming StepService
		// without updating this literal makes the check fail and setupService calls startService
		// every time.
		ActivityManager am = (ActivityManager) getActivity().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : infos) {
			if ("com.syderix.orange.jibu.StepService".equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check as isServiceRunning, but against a caller-given class name and only the first 30
	 * running services returned.
	 */
	private boolean isWorked(String className) {
		ActivityManager myManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString().equals(className)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 查询数据库数据
	 */
	private void getRecordList() {
		// Creates the DAO that setDatas later relies on, then replaces stepEntityList with every
		// stored record.
		stepDataDao = new StepDataDao(getActivity());
		stepEntityList.clear();
		stepEntityList.addAll(stepDataDao.getAllDatas());
		if (stepEntityList.size() >= 7) {

		}
	}

	/**
	 * 查询数据并显示
	 */
	private void setDatas() {

		// Looks up the record for curSelDate; with none, only the total text is reset to 0, while
		// the arc, step_tv and date label keep their previous values.
		StepEntity stepEntity = stepDataDao.getCurDataByDate(curSelDate);

		// Starts the ranking request here, whether or not a local record exists.
		setRecentStep();
		if (stepEntity != null) {
			// getSteps must hold a decimal integer string, or parseInt throws
			// NumberFormatException.
			int steps = Integer.parseInt(stepEntity.getSteps());
			// Takes characters 5 to 10 of TimeUtil.getBeforeDateByNow(); when the first of these
			// is '0' the slice starts one character later, dropping that leading zero.
			String str_date1=TimeUtil.getBeforeDateByNow().substring(5,11);
			if(str_date1.substring(0,1).equals("0")){
				str_date1=TimeUtil.getBeforeDateByNow().substring(6,11);
			}
			step_date.setText(str_date1);
			totalStepsTv.setText(String.valueOf(steps));
			// The arc's maximum grows with the count: 300 steps give setCurrentCount(1000, 300),
			// 750 give (5000, 750), 1200 give (10000, 1200). A count of 0 is raised to 1 for the
			// arc only, since totalStepsTv already shows the original value.
			if(steps<500){
				if(steps==0){
					steps=1;
				}
				mStepArcView.setCurrentCount(1000, steps);
			}else if(steps<1000){
				mStepArcView.setCurrentCount(5000, steps);
			}else {
				mStepArcView.setCurrentCount(10000, steps);
			}
			// Parses the stored value again, so step_tv shows 0 even when the arc was given 1.
			step_tv.setText(Integer.parseInt(stepEntity.getSteps())+"");

		} else {
			totalStepsTv.setText("0");
		}
		String time = TimeUtil.getWeekStr(curSelDate);
		stepsTimeTv.setText(time);
	}
	/**
	 * Caches one row's subviews in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView name1, step, rank_tv;
		CircleImageView photo;
		RelativeLayout item_lay;
	}

	/**
	 * Reads the five parallel ranking lists by position; the row count comes from rank_name, so
	 * every list must keep the same length.
	 */
	class myRankListAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return rank_name.size();
		}

		/**
		 * Returns the position itself instead of a ranking entry; callers index the lists
		 * directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder;
			// A fresh row is inflated and its Holder stored as the tag; a recycled convertView
			// reuses the Holder from its tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_jibu_rank_list_item, null);
				holder.name1 = (TextView) convertView.findViewById(R.id.jibu_rank_list_name);
				holder.step = (TextView) convertView.findViewById(R.id.jibu_rank_list_step);
				holder.photo = (CircleImageView) convertView.findViewById(R.id.jibu_rank_list_img);
				holder.item_lay = (RelativeLayout) convertView.findViewById(R.id.jibu_rank_list_item);
				holder.rank_tv = (TextView) convertView.findViewById(R.id.jibu_rank_list_rank);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.rank_tv.setText(list_rank.get(position));
			holder.name1.setText(rank_name.get(position));
			holder.step.setText(rank_step.get(position) + "步");
			// The row whose uid equals the stored user_id gets a transparent background, and every
			// other row gets white. Both branches set a colour because a recycled row may carry
			// the previous one.
			if (LocalStorage.get("user_id").toString().equals(String.valueOf(uids.get(position)))) {
				holder.item_lay.setBackgroundColor(getResources().getColor(R.color.transparent));

			} else {
				holder.item_lay.setBackgroundColor(getResources().getColor(R.color.white));
			}
			GlideUtils.getInstance().LoadContextBitmap(getActivity(), rank_photo.get(position), holder.photo);

			return convertView;
		}
	}

	/**
	 * 排行
	 */
	public void setRecentStep() {
		// GET user/step with is_rank=1; the header name and value both come from LocalStorage.
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/step", RequestMethod.GET);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request.add("is_rank", 1);
		request(1, request, new HttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				System.out.println("JibuActivity:=" + response.get());
				int responseCode = response.getHeaders().getResponseCode();
				System.out.println("e.print=" + response.get());
				// Only 200 and 304 are parsed; any other code, like onFailed, leaves the current
				// list as it is.
				if (responseCode == 200 || responseCode == 304) {
					try {
						JSONObject msg = new JSONObject(response.get().trim());
						// The entries sit in data.data of the body; the lists are cleared only
						// after the body has parsed as a JSON object, so a malformed body keeps
						// the old ranking.
						JSONArray json = msg.optJSONObject("data").optJSONArray("data");
						rank_step.clear();
						uids.clear();
						rank_name.clear();
						rank_photo.clear();
						list_rank.clear();


						for (int i = 0; i < json.length(); i++) {

							JSONObject object = json.optJSONObject(i);
							String nickname = object.optJSONObject("user").optString("nickname");
							int user_id = object.optJSONObject("user").optInt("user_id");
							System.out.println("user_id:=" + user_id+"nickname:="+nickname);
							// Entries for user ids 116, 109 and 110 are left out; other rows show
							// the server's rank field rather than their row position.
							if (user_id==116||user_id==109||user_id==110){
								continue;
							}
							try {
								rank_step.add(object.optInt("step_total"));
								uids.add(user_id);

								rank_name.add(nickname);
								rank_photo.add(object.optJSONObject("user").optString("avatar"));
								list_rank.add(object.optString("rank"));
							} catch (Exception e) {

							}

						}

						// A new adapter is set on each response instead of notifying the old one.
						mmyRankListAdapter = new myRankListAdapter();
						rank_list_view.setAdapter(mmyRankListAdapter);
						mItem();
					} catch (JSONException e) {
						System.out.println("e.print=" + e);
						e.printStackTrace();
					}
				}
			}

			private void mItem() {

				rank_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Extras carry the clicked entry's nickname and uid, with
						// uids.get(position) placed under both user_id and city; 22 is the request
						// code returned to onActivityResult.
						Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
						intent.putExtra("back", 2);
						intent.putExtra("title_or_null", "title");
						intent.putExtra("confirm_title", rank_name.get(position));
						intent.putExtra("user_id", (Serializable) uids.get(position));
						intent.putExtra("city", (Serializable) uids.get(position));
						startActivityForResult(intent, 22);
					}

				});

			}

			@Override
			public void onFailed(int what, Response<String> response) {

			}
		}, true, false);
	}

	/**
	 * POSTs step_total to the same endpoint that setRecentStep reads; handleMessage sends each
	 * count it shows. Both success and failure are ignored.
	 */
	public void getRecentStep(int step_total) {
		Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/step", RequestMethod.POST);
		request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
		request.add("step_total", step_total);
		request(1, request, new HttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {

			}

			@Override
			public void onFailed(int what, Response<String> response) {

			}
		}, true, false);
	}

	/**
	 * 更新ui
	 */
	@Override
	public boolean handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 1045:
				// 更新界面
				if (curSelDate.equals(TimeUtil.getCurrentDate())) {
					// Only what 1045 is handled; the count is read from the message bundle under
					// the key steps.
					int steps = msg.getData().getInt("steps");
					totalStepsTv.setText(String.valueOf(steps));
					// Unlike setDatas, live updates always use 10000 as the arc maximum.
					mStepArcView.setCurrentCount(10000,steps);
					step_tv.setText(steps+"");
					// Every reply triggers a POST, so the server receives one upload per service
					// update.
					getRecentStep(steps);
				}

				break;
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name here and in onPause must match for onPageStart and onPageEnd to pair up.
		MobclickAgent.onPageStart("SquareFragment_Tab2_new"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SquareFragment_Tab2_new");
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled first so no registration send runs against an unbound service.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Unbinds only when bindService succeeded, and clears the flag so the unbind is not
		// repeated.
		if (isBind) {
			getActivity().unbindService(conn);
			isBind = false;
		}
		super.onDestroy();
	}
}
