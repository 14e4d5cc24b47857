/*
 * Shows a paged two-column grid of new users from "user/new-people", filtered by gender, and
 * offers verification and paid-upgrade entries to users who are not ID-verified. lazyLoad picks
 * the gender filter from LocalStorage and checks "user/check-new" to decide whether the join
 * banner shows. For ID-verified users it then loads page 1 into attentionList, which MyAdapter
 * draws two entries per row. Pull-to-refresh, load-more and the filter popup all change the shared
 * page and gender2d fields and call getDate again, and httpListener feeds each page into addList.
 * The paid entries post to "user/recharge", run PayTask on a background thread and report the
 * result through mHandler.
 */
package com.syderix.orange.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.ApplyForCounselorActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.IdentityActivity;
import com.syderix.orange.avtivity.PersonalVideoActivity;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.pay.AuthResult;
import com.syderix.orange.pay.PayResult;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HomePageFragment_new1 extends LazyLoadFragment {
    //***************支付宝接口相关***************
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private List<User> userIdList;
    /**
     * The 1-based page number sent to "user/new-people". Refresh and filter picks reset it to 1.
     * Load-more and the top-up in addList raise it, and a failed request lowers it back again.
     */
    private int page = 1;
    private int user_id;
    /**
     * Scratch field that holds the last Attention built by the confirm tap or by addList.
     */
    private Attention attention;
    /**
     * The entries drawn by MyAdapter. It is created in lazyLoad, so the adapter and the confirm
     * tap expect lazyLoad to have run first. Index 0 holds the current user whenever
     * new_people_activities is "1".
     */
    private List<Attention> attentionList;
    /**
     * Each getDate call replaces this with a new dialog, so the close calls here reach only the
     * dialog from the newest request.
     */
    private LoadingDialog mWaitDialog;
    private CommonAdapter<Attention> attentionAdapter;
    @BindView(R.id.activity_new_people_btnAdd)
    Button mAdd;//筛选按钮
    /**
     * Created on the first tap of the filter button, then kept as that button's click listener.
     */
    IvListenerSelectSex1 listener;
    @BindView(R.id.activity_new_people_listView)
    PullableListView listView;//列表控件
    @BindView(R.id.activity_new_people_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;//上拉刷新
    private MyAdapter mMyAdapter = new MyAdapter();//适配器
    /**
     * Screen width in pixels. It is set in lazyLoad only for ID-verified users, and getView
     * derives every cell size from it.
     */
    private int width;//屏幕宽度
    @BindView(R.id.activity_new_people_title_lay)
    LinearLayout mLinearLayout;//确认头像的
    TextView mTextView;
    @BindView(R.id.activity_new_people_title_confirm)
    TextView title_confirm;//确认视频认证按钮.
    @BindView(R.id.activity_new_people_title)
    TextView title;//title
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.fragment_homepage_nearby1_lay)
    LinearLayout near_lay;
    @BindView(R.id.fragment_homepage_nearby1_new_phone_lay)
    LinearLayout near_phone_lay;
    @BindView(R.id.fragment_new_lay)
    LinearLayout new_lay;
    @BindView(R.id.loadstate_tv)
    TextView loadMoreDes;

    /**
     * Handles the bound taps by view id. The cases are the filter button, the banner confirm, and
     * the phone, video and ID entries of the unverified layout.
     */
    @OnClick({2131755488, 2131755625, 2131755621, 2131755976, 2131755975, 2131755974})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_new_people_btnAdd:
                // View.setOnClickListener replaces the listener that handles this tap, so this tap
                // installs the filter listener and opens the popup through it directly.
                listener = new IvListenerSelectSex1(mAdd, getActivity());
                mAdd.setOnClickListener(listener);
                listener.onClick(mAdd);
                break;
            // The user can join only after video verification. Storing new_people_activities=1
            // makes later loads keep the user at the front of the list (addList page 1) and keep
            // the banner hidden (lazyLoad, isShow). The entry is inserted locally at index 0 with
            // no refetch.
            case R.id.activity_new_people_title_confirm://确认
                if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                    LocalStorage.set("new_people_activities", 1);
                    attention = new Attention();
                    // parseInt throws NumberFormatException if the stored user_id is not numeric.
                    int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                    attention.setUser_id(uid);
                    attention.setNickname(LocalStorage.get("nickname").toString());
                    attention.setAvatar(LocalStorage.get("avatar").toString());
                    attentionList.add(0, attention);
                    mMyAdapter.notifyDataSetChanged();
                    mLinearLayout.setVisibility(View.GONE);
                } else {
                    //未视频认证
                    new MyDialog1(getActivity(), R.style.dialog, "请先视频认证", new MyDialog1.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            Utils.startVideoVerification(getActivity());
                            dialog.dismiss();
                        }
                    }).setTitle("提示").show();
                }
                break;
            // Starts a recharge of 299, which getRecentVisit sends as 29900.0.
            case R.id.fragment_homepage_nearby1_new_phone_tv:
                getRecentVisit("299");//填写价格
                break;
            case R.id.fragment_homepage_nearby1_new_video_tv:
                // "-3" means review is pending, "1" leads to the 99 payment, and any other value
                // calls Utils.startVideoVerification.
                if (LocalStorage.get("is_video_verify").equals("-3")) {
                    Toast.show(getContext(), "请耐心等待审核");
                } else if (LocalStorage.get("is_video_verify").equals("1")) {
                    getRecentVisit("99");//填写价格
                } else {
                    Utils.startVideoVerification(getActivity());
                }
                break;
            // "-3" in is_id_verify shows the pending-review toast. Otherwise the identity screen
            // opens only when is_video_verify is "1", and any other value sends the user to video
            // verification.
            case R.id.fragment_homepage_nearby1_new_id_tv:
                if (LocalStorage.get("is_id_verify").equals("-3")) {
                    Toast.show(getContext(), "请耐心等待审核");
                } else if (LocalStorage.get("is_video_verify").equals("1")) {
                    getActivity().startActivity(new Intent(getActivity(), IdentityActivity.class));
                } else {
                    Utils.startVideoVerification(getActivity());
                }
                break;
        }
    }

    /**
     * Set to 1 after an empty page and to 0 after a non-empty one. getView only logs it.
     */
    private int new_view = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_homepage_select;
    }

    /**
     * Gender filter that refresh, load-more and the addList top-up send to the server: 0 for all,
     * 1 for man, 2 for woman.
     */
    private int gender2d = 0;

    /**
     * Builds the screen. The banner check starts first, then attentionList is created and the
     * refresh listener attached, before any list request can be answered.
     */
    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);
        title.setText("新人");
        mAdd.setVisibility(View.VISIBLE);
        isShow();
        attentionList = new ArrayList<>();
        lision();
        String sex = LocalStorage.get("gender").toString();
        String str_sex = LocalStorage.get("new_people_shai").toString();
        // With no stored filter, the default is the other gender: a stored gender of "2" gives 1,
        // and any other value gives 2. "man" maps to 1 and "woman" to 2. Any other stored value,
        // such as the "0" written by the popup's all option, maps to 0.
        if (str_sex.equals("")) {
            if (sex.equals("2")) {
                gender2d = 1;
            } else {
                gender2d = 2;
            }
        } else if (str_sex.equals("man")) {
            gender2d = 1;
        } else if (str_sex.equals("woman")) {
            gender2d = 2;
        } else {
            gender2d = 0;
        }
        // Only users whose is_id_verify is "1" get the list. The width is measured and the adapter
        // attached here, so getView can size its cells.
        if (LocalStorage.get("is_id_verify").toString().equals("1")) {
            //已认证
            getDate(gender2d);
            WindowManager manager = getActivity().getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
            listView.setAdapter(mMyAdapter);
            if (LocalStorage.get("new_people_activities".toString()).equals("1")) {
                mLinearLayout.setVisibility(View.GONE);
            }
            near_lay.setVisibility(View.GONE);
        } else {
            if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                near_phone_lay.setVisibility(View.GONE);
            }
            near_lay.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches refreshListener, so pulls on the list reach getDate.
     */
    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    //查询是否显示新人活动的确认布局
    private void isShow() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/check-new", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    // optInt yields 0 when is_show is absent, which hides the banner. A missing
                    // "data" object throws JSONException, which is only printed.
                    int is_show = jsonObject.getJSONObject("data").optInt("is_show");
                    System.out.println("is_show:=" + is_show);
                    if (is_show == 0) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else {
                        if (!LocalStorage.get("new_people_activities".toString()).equals("1")) {
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }

    /**
     * onRefresh restarts at page 1 and onLoadMore asks for the next page, both with the current
     * gender2d. The mWaitDialog closed afterwards is the one getDate has just created, so the pull
     * indicator is the only progress shown for these loads.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            getDate(gender2d);
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            page += 1;
            getDate(gender2d);
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
        }
    };
    //*********************数据获取*****************************************
    private HttpListener<String> httpListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
            pullToRefreshLayout.refreshFinish(0);
            int responseCode = response.getHeaders().getResponseCode();
            // Only 200 and 304 responses are parsed. For any other code the refresh is simply
            // ended and the list stays as it was.
            if (responseCode == 200 || responseCode == 304) {
                if (what == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        // The entries must sit at data.data.data. A missing level throws, and the
                        // catch below only prints it.
                        if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            new_view = 0;
                            addList(jsonArray);
                        } else {
                            new_view = 1;
                            Toast.show(getActivity(), "已加载全部");
                            Log.i("la.size(", "加载完成:=" + new_view);
                            if (page == 1) {
                                attentionList.clear();
                            }
                            mMyAdapter.notifyDataSetChanged();
                            if (attentionAdapter != null) {
                                attentionAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Rolling the page back makes the next load-more ask for the same page again. Page
            // never drops below 1.
            if (page > 1) {
                page--;
            }
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
            pullToRefreshLayout.refreshFinish(1);
        }
    };

    /**
     * Requests one page of 30 users for the given gender and routes the reply to httpListener with
     * what=0. The popup passes the same value it stores in gender2d, so later pages use the same
     * filter.
     */
    public void getDate(int gender) {
        mWaitDialog = new LoadingDialog(getActivity());
        mWaitDialog.showDialog01();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/new-people", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request.add("limit", 30);
        request.add("gender", gender);
        request(0, request, httpListener, true, true);
    }
    //添加列表
    private void addList(JSONArray jsonArray) {
        //当page=1时为重新加载所以list集合需要重新清零
        if (page == 1) {
            attentionList.clear();
            // After the clear, the current user is put back at index 0 if they have joined. It is
            // built from the same LocalStorage fields as the confirm tap, so both paths give the
            // same entry.
            if (LocalStorage.get("new_people_activities").toString().equals("1")) {
                attention = new Attention();
                int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                attention.setUser_id(uid);
                attention.setNickname(LocalStorage.get("nickname").toString());
                attention.setAvatar(LocalStorage.get("avatar").toString());
                attentionList.add(attention);
            }
        }

        // Each element needs a "user" object, and elements without one are skipped. The current
        // user is skipped too, by comparing user ids as strings, because the page-1 step above
        // already placed them.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                if (jsonObject1 != null) {
                    String uid1 = String.valueOf(jsonObject1.getInt("user_id"));
                    String uid2 = LocalStorage.get("user_id").toString();
                    if (!uid1.equals(uid2)) {
                        System.out.println("uid:=1  " + uid1 + "uid:= 2  " + uid2);
                        // num holds the index within this page's array, not the list position.
                        // updated_at is stored through setPhone, likes through setEducation, and
                        // the video URL through setEmail. getView later reads getEmail as the
                        // video link.
                        attention = new Attention().setNum(i).setUser_id(jsonObject1.getInt("user_id"))
                                .setAvatar(jsonObject1.optString("avatar"))
                                .setIs_attention(jsonArray.optJSONObject(i).optInt("is_attention"))
                                .setPhone(jsonObject1.optString("updated_at"))
                                .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                .setNickname(jsonObject1.optString("nickname"));
                        if (jsonArray.optJSONObject(i).optJSONObject("video") != null) {
                            attention.setEmail(jsonArray.optJSONObject(i).optJSONObject("video").optString("video_url"));
                        } else {
                            attention.setEmail("");
                        }
                        System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:="
                                + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                        attentionList.add(attention);
                    }
                }

            } catch (JSONException e) {
                System.out.println("eeeeee11:=" + e);
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // Top-up: while the list holds fewer than 6 entries, the next page is requested at once.
        // For example, if page 1 yields 4 users, page 2 is fetched. An empty page goes to
        // httpListener's else branch, not here, so the chain stops there.
        if (attentionList.size() < 6) {
            page = page + 1;
            getDate(gender2d);
        }
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");
    }

    //关注或取消关注
    private void praise(ImageView imageView, int uid) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", uid);
        request(1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 || responseCode == 304) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        if ("关注成功".equals(jsonObject.getString("message"))) {
                            imageView.setImageResource(R.mipmap.collection2);
                            android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "关注成功", android.widget.Toast.LENGTH_LONG);
                            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                            // The image is added at index 0 of the toast's own view, so it appears
                            // before the text.
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(getActivity());
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();
                        } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
                            imageView.setImageResource(R.mipmap.collection1);
                            android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "取消关注成功", android.widget.Toast.LENGTH_LONG);
                            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(getActivity());
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();
                        } else {
                            android.widget.Toast.makeText(getActivity(), jsonObject.getString("message"), android.widget.Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }


    //**************************************************************************************************
    class IvListenerSelectSex1 implements View.OnClickListener {//筛选

        /**
         * Set only through setFilterMode. The values 1, 2 and 3 relabel the first option to 筛选, 男
         * or 女. The default 0 leaves the layout's own text.
         */
        private int filterMode;

        private Button iv;
        /**
         * Rebuilt by initPop on every tap.
         */
        private PopupWindow pw;
        private Context context;
        private Subscriber subscriber;

        public IvListenerSelectSex1(Button v, Context context) {
            this.iv = v;
            this.context = context;
        }

        public void setFilterMode(int filterMode) {
            this.filterMode = filterMode;
        }

        @Override
        public void onClick(View v) {
            // A fresh popup is inflated on each tap, so its highlight always matches the filter
            // stored at that moment.
            initPop();
            pw.showAsDropDown(iv);
        }

        private void initPop() {
            View v = LayoutInflater.from(context).inflate(R.layout.item_more_pop1, null);
            pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside close the popup.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);

            RelativeLayout allLayout = (RelativeLayout) v.findViewById(R.id.edit_data_lay_title);
            RelativeLayout manLayout = (RelativeLayout) v.findViewById(R.id.edit_data_lay_center);
            RelativeLayout womanLayout = (RelativeLayout) v.findViewById(R.id.edit_data_lay_bottom);
            TextView blackTextView = (TextView) v.findViewById(R.id.item_more_pop_black1);
            TextView allTextView = (TextView) v.findViewById(R.id.item_more_pop_all);
            TextView reportTextView = (TextView) v.findViewById(R.id.item_more_pop_report1);
            // The stored filter picks the orange option: "man" highlights blackTextView, "0"
            // highlights allTextView, "woman" highlights reportTextView. With no stored filter the
            // layout's own colours stay.
            if (LocalStorage.get("new_people_shai").toString().equals("man")) {
                blackTextView.setTextColor(context.getResources().getColor(R.color.orange));
                allTextView.setTextColor(context.getResources().getColor(R.color.gray));
                reportTextView.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("0")) {
                blackTextView.setTextColor(context.getResources().getColor(R.color.gray));
                allTextView.setTextColor(context.getResources().getColor(R.color.orange));
                reportTextView.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("woman")) {
                blackTextView.setTextColor(context.getResources().getColor(R.color.gray));
                allTextView.setTextColor(context.getResources().getColor(R.color.gray));
                reportTextView.setTextColor(context.getResources().getColor(R.color.orange));
            }

            if (1 == filterMode) {
                blackTextView.setText("筛选");
            } else if (2 == filterMode) {
                blackTextView.setText("男");
            } else if (3 == filterMode) {
                blackTextView.setText("女");
            }
            // Each option stores its filter key, restarts at page 1, updates gender2d so later
            // refreshes keep the filter, fetches, and closes the popup.
            manLayout.setOnClickListener((view) -> {
                LocalStorage.set("new_people_shai", "man");
                page = 1;
                gender2d = 1;
                getDate(1);
                pw.dismiss();
            });
            allLayout.setOnClickListener((view) -> {
                LocalStorage.set("new_people_shai", "0");
                page = 1;
                gender2d = 0;
                getDate(0);
                pw.dismiss();
            });
            womanLayout.setOnClickListener((v1) -> {
                LocalStorage.set("new_people_shai", "woman");
                page = 1;
                gender2d = 2;
                getDate(2);
                pw.dismiss();
            });
        }
    }


    /**
     * Draws attentionList as a grid of two cells per row. The click handlers read the list by
     * index at tap time.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Each list row shows two entries; a trailing odd entry gets a row of its own, so 7
            // entries give 4 rows.
            return (attentionList.size() + 1) / 2;
        }

        /**
         * Returns the row position itself, not an entry.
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
            // convertView is not reused, so every row is inflated and bound fresh. The tag set at
            // the end is never read back here.
            Holder holder = new Holder();
            // Row n shows entry 2n in the left cell (photo1, name1) and entry 2n+1 in the right
            // cell (photo, name); row 2 uses indexes 4 and 5.
            // A last, half-full row binds its right cell to the left entry and hides it.
            final int oddPosition = Math.min(position * 2 + 1, attentionList.size() - 1);
            final int evenPosition = position * 2;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_new_people, null);
            holder.name = (TextView) view.findViewById(R.id.item_list_new_people_nick_name1);
            holder.is_attention = (ImageView) view.findViewById(R.id.item_list_new_people_like1);
            holder.photo = (ImageView) view.findViewById(R.id.item_list_new_people_photo);
            holder.photo1 = (ImageView) view.findViewById(R.id.item_list_new_people_photo1);
            holder.lay = (RelativeLayout) view.findViewById(R.id.item_list_new_people_lay);
            holder.lay1 = (RelativeLayout) view.findViewById(R.id.item_list_new_people_lay1);
            // The right cell shows only when entry 2n+1 exists. With 7 entries, row 3 tests 7 < 7,
            // which is false, so the cell is hidden, and oddPosition is min(7, 6) = 6.
            holder.lay.setVisibility(position * 2 + 1 < attentionList.size() ? View.VISIBLE : View.INVISIBLE);
            holder.city = (TextView) view.findViewById(R.id.item_list_new_people_online);
            holder.city1 = (TextView) view.findViewById(R.id.item_list_new_people_online1);
            holder.des = (TextView) view.findViewById(R.id.item_list_new_people_load_more_des);
            //图片布局
            ViewGroup.LayoutParams layoutParams = holder.photo.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = holder.lay.getLayoutParams();
            // Both cells are (width - 30) / 2 wide and the photos width / 2 tall. On a 1080 px
            // screen that gives 525 by 540. Both photos share holder.photo's LayoutParams object.
            layoutParams.width = (width - 30) / 2;
            layoutParams1.width = (width - 30) / 2;
            layoutParams.height = width / 2;
            holder.photo.setLayoutParams(layoutParams);
            holder.photo1.setLayoutParams(layoutParams);
            holder.lay1.setLayoutParams(layoutParams1);
            holder.lay.setLayoutParams(layoutParams1);

            holder.city.setVisibility(View.GONE);
            holder.city1.setVisibility(View.GONE);
            //赋值
            Log.i("la.size()", attentionList.size() + " new_view " + new_view);
            // The right cell's name, like icon and photo use oddPosition. The left cell's name1,
            // is_attention1 and photo1 use evenPosition.
            holder.name.setText(attentionList.get(oddPosition).getNickname());
            holder.is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like icon opens PersonalVideoActivity for that entry's video link,
                    // passed through the "video_url" key. The tap does nothing on the current
                    // user's own entry.
                    if (!LocalStorage.get("user_id").toString().equals(String.valueOf(attentionList.get(oddPosition).getUser_id()))) {
                        Intent intent = new Intent(getActivity(), PersonalVideoActivity.class);
                        LocalStorage.set("video_url", attentionList.get(oddPosition).getEmail());
                        startActivity(intent);
                    }
                }
            });
            GlideUtils.getInstance().LoadContextRoundBitmap(getActivity(), attentionList.get(evenPosition).getAvatar(), holder.photo1, 0);
            GlideUtils.getInstance().LoadContextRoundBitmap(getActivity(), attentionList.get(oddPosition).getAvatar(), holder.photo, 0);
            // A photo tap opens HomePageForPersonalActivity with the entry's nickname as its title
            // and its user_id.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(oddPosition).getNickname());
                    intent.putExtra("user_id", attentionList.get(oddPosition).getUser_id());
                    startActivity(intent);
                }
            });
            //------------------------------------------------------------------------
            holder.name1 = (TextView) view.findViewById(R.id.item_list_new_people_nick_name);
            holder.is_attention1 = (ImageView) view.findViewById(R.id.item_list_new_people_like);
            holder.name1.setText(attentionList.get(evenPosition).getNickname());
            holder.is_attention1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LocalStorage.get("user_id").toString().equals(String.valueOf(attentionList.get(evenPosition).getUser_id()))) {
                        Intent intent = new Intent(getActivity(), PersonalVideoActivity.class);
                        LocalStorage.set("video_url", attentionList.get(evenPosition).getEmail());
                        startActivity(intent);
                    }
                }
            });
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(evenPosition).getNickname());
                    intent.putExtra("user_id", attentionList.get(evenPosition).getUser_id());
                    startActivity(intent);
                }
            });
            view.setTag(holder);
            return view;
        }
    }

    /**
     * Views of one row. getView binds name, photo, is_attention and lay to the odd entry, and
     * name1, photo1 and is_attention1 to the even entry. city and city1 are always hidden.
     */
    class Holder {
        RelativeLayout lay, lay1;
        ImageView photo, photo1, is_attention, is_attention1;
        TextView name, name1, city, city1, des;
    }


    //*****************************接口相关*****************************
    public void getRecentVisit(String money) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/recharge", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("recharge_money", Float.valueOf(money) * 100);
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
     * Order string from the last recharge reply. payV2's worker thread reads it.
     */
    private String app_str_id = "";

    //支付宝支付
    public void payV2() {
        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. Its result
        // map is passed to mHandler, and the UI is touched only from handleMessage.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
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
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the user's data is reloaded through
                        // ApplyForCounselorActivity.getUserMessage. Any other status, a cancel
                        // included, shows the failure toast.
                        ApplyForCounselorActivity.getUserMessage(getActivity());
                        Toast.show(getActivity(), "支付成功");
                        System.out.println("支付成功:=" + resultStatus);

                    } else {
                        Toast.show(getActivity(), "支付失败");
                        System.out.println("支付成功:=" + resultStatus);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The auth code is shown whether authorization succeeded or failed.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.show(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        Toast.show(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

}
