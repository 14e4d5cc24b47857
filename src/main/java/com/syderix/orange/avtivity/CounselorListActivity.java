/*
 * Shows a paged two-column grid of counselors from the user/teacher-list endpoint, with a banner
 * inviting non-teachers to apply, a gender filter popup and a follow toggle for each counselor.
 * initView checks the user's profile to show or hide the banner, then loads page 1. getDate sends
 * the list request with the current page and the stored filter, and httpListener hands the parsed
 * array to addList, which fills attentionList. Two fields are shared by every path:
 * pull-to-refresh and the filter set page back to 1, load-more raises it, and a failed request
 * lowers it again. MyAdapter lays attentionList out as rows of two entries, and praise posts
 * follow changes, then updates both the icon and the entry.
 */
package com.syderix.orange.avtivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 情感咨询 申请情感咨询师
 */

public class CounselorListActivity extends BaseActivity {


    /**
     * These fields are filled by CounselorListActivity_ViewBinding when the layout is bound. Each
     * one is a required view, so a layout that lacks one of these ids fails at bind time.
     */
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_new_people_title)
    TextView title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.activity_new_people_btnAdd)
    Button mAdd;
    @BindView(R.id.activity_new_people_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.activity_new_people_listView)
    PullableListView listView;
    @BindView(R.id.activity_new_people_title_confirm)
    TextView title_confirm;
    @BindView(R.id.activity_new_people_title_des_tv)
    TextView des_tv;
    @BindView(R.id.activity_new_people_title_lay)
    LinearLayout mLinearLayout;
    @BindView(R.id.activity_new_people_title_cancel)
    TextView cancel;


    //申请认证情感咨询师
    @OnClick({R.id.toolbar_back, R.id.activity_new_people_btnAdd, R.id.activity_new_people_title_cancel, R.id.activity_new_people_title_confirm})
    public void onClick(View v) {
        // One handler serves the four bound views. Back closes the screen, cancel hides the apply
        // banner until the screen is built again, and confirm opens the application screen.
        switch (v.getId()) {
            case R.id.toolbar_back:
                CounselorListActivity.this.finish();
                break;
            case R.id.activity_new_people_btnAdd:
                // The first tap installs the popup listener and opens the popup through it;
                // setOnClickListener replaces the bound listener, so later taps no longer come here.
                listener = new IvListenerSelectSex1(mAdd, this);
                mAdd.setOnClickListener(listener);
                listener.onClick(mAdd);
                break;
            case R.id.activity_new_people_title_cancel:
                mLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_new_people_title_confirm:
                Intent intent = new Intent(this, ApplyForCounselorActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A scratch reference reused while addList builds entries; it holds the last entry built.
     */
    private Attention attention;
    private List<Attention> attentionList;
    private List<User> userIdList;
    /**
     * Created on the first tap of the filter button; from then on it is the button's own click
     * listener.
     */
    IvListenerSelectSex1 listener;
    private CommonAdapter<Attention> caat;
    private int user_id;
    /**
     * The screen width in pixels, read in initView; getView sizes each half-row from it.
     */
    private int width;
    /**
     * The 1-based page of user/teacher-list to request next. It is shared by refresh, load-more,
     * the filter popup, the auto-paging in addList and the failure rollback.
     */
    private int page = 1;
    private MyAdapter mMyAdapter = new MyAdapter();

    @Override
    protected int setContentView() {
        return R.layout.activity_new_people;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("情感咨询");
        des_tv.setText("申请「认证咨询师」赚取丰厚交易");
        isShow();
        // attentionList is created before the first list request is sent, because addList writes
        // into it when the response arrives.
        attentionList = new ArrayList<>();
        lision();
        getDate();


        // The width comes from the default display's metrics, so it is the full screen width
        // rather than the list's own width.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        // The adapter reads attentionList directly, so later notifyDataSetChanged calls are enough
        // to redraw it.
        listView.setAdapter(mMyAdapter);

    }

    private void lision() {

        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Both callbacks close the refresh indicator right after sending the request, without waiting
     * for the response; the list changes later, when httpListener runs.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            page = 1;
            // With page reset to 1, addList clears the list before adding, so the refreshed
            // results replace the old ones.
            getDate();
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            page++;
            // If this page fails, httpListener.onFailed steps page back, so the next load-more
            // asks for the same page again.
            getDate();
            Toast.makeText(CounselorListActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
        }
    };


    //是否是老师
    private void isShow() {
        // Reads the logged-in user's profile. The page parameter is sent along, but the result
        // only decides whether the banner shows.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + LocalStorage.get("user_id"), RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());

                    JSONObject jsonObject1 = new JSONObject(response.get().trim());
                    JSONObject jsonObj = jsonObject1.getJSONObject("data")
                            .getJSONObject("user_info").optJSONObject("profile");
                    // optInt yields 0 when is_teacher is absent, so a missing flag counts as not a
                    // teacher and the banner shows. A value of 1 hides the banner; any other value
                    // shows it with its cancel link.
                    int is_show = jsonObj.optInt("is_teacher");

                    System.out.println("is_show:=" + is_show);

                    if (is_show == 1) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else {
                        mLinearLayout.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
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

    //上拉下拉加载数据
    private void getDate() {
        // Sends a GET for the current page with the stored auth header; the reply goes to
        // httpListener with what 0.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/teacher-list", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        // the popup's choice: "man" 1, "woman" 2, else 0 (all)
        String shai = LocalStorage.get("new_people_shai").toString();
        request.add("gender", "man".equals(shai) ? 1 : "woman".equals(shai) ? 2 : 0);
        request(0, request, httpListener, true, true);
    }

    //解析请求到的数据
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only 200 and 304 are parsed; any other code that reaches onSucceed leaves the list
            // unchanged.
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                // what 0 is the list request; no other what value is handled here.
                switch (what) {
                    case 0:
                        try {
                            // A JSONException is thrown if any of the three nested levels is
                            // missing. It is caught, and the list stays as it was.
                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());

                            // Entries are nested at data.data.data. An empty array on page 1 empties
                            // the list; on a later page it leaves the list as it was. Either stops the
                            // auto-paging in addList, since addList is not called.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                                JSONArray jsonArray = (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data"));
                                addList(jsonArray);

                            } else {
                                if (page == 1) {
                                    attentionList.clear();
                                    mMyAdapter.notifyDataSetChanged();
                                }
                                if (caat != null) {
                                    caat.notifyDataSetChanged();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        break;

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // This undoes the increment from load-more or auto-paging so the failed page is
            // requested again; page never drops below 1 here.
            if (page > 1) {
                page--;
            }
        }
    };

    /**
     * Rebuilds attentionList on page 1, or extends it on later pages, from one response array. It
     * then requests the next page while fewer than six entries are held. For example, if page 1
     * yields 4 counselors, size 4 < 6 moves page to 2 and calls getDate; if page 2 adds 3 more,
     * size 7 ends the chain. An empty page also ends it, because httpListener then skips addList.
     */
    private void addList(JSONArray jsonArray) {

        if (page == 1) {
            attentionList.clear();
            // When the stored new_people_activities flag is "1", the logged-in user goes first in
            // the list, built from the locally stored id, nickname and avatar. Integer.parseInt
            // throws if the stored id is not a number.
            if (LocalStorage.get("new_people_activities").toString().equals("1")) {
                this.attention = new Attention();
                int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                this.attention.setUser_id(uid);
                this.attention.setNickname(LocalStorage.get("nickname").toString());
                this.attention.setAvatar(LocalStorage.get("avatar").toString());
                attentionList.add(this.attention);
            }
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            //跳过当前登录用户自己
            try {
                // Array items without a user object are skipped. A user object without an integer
                // user_id throws JSONException, which drops only that item, and the loop goes on.
                JSONObject userObject = jsonArray.optJSONObject(i).optJSONObject("user");
                if (userObject != null) {
                    String uid = String.valueOf(userObject.getInt("user_id"));
                    String uid1 = LocalStorage.get("user_id").toString();
                    if (!uid.equals(uid1)) {
                        System.out.println("uid:=1  " + uid + "uid:= 2  " + uid1);
                        // num records the index in this response array, not the position in
                        // attentionList, which can be shifted by skipped items or by the prepended
                        // user.
                        this.attention = new Attention()
                                .setNum(i)
                                .setUser_id(userObject.getInt("user_id"))
                                .setAvatar(userObject.optString("avatar"))
                                .setIs_attention(jsonArray.optJSONObject(i).optInt("is_attention"))
                                .setPhone(userObject.optString("updated_at"))
                                .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                .setNickname(userObject.optString("nickname"));


                        System.out.println("attention:=" + this.attention.getUser_id() + "  " +
                                this.attention.getNickname() + "sex:=" + this.attention.getGender() +
                                "constellation" + this.attention.getCounty() + "  " + this.attention.getAge() +
                                this.attention.getPhone()
                        );
                        attentionList.add(attention);
                    }
                }
            } catch (JSONException e) {
                System.out.println("eeeeee11:=" + e);
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        if (attentionList.size() < 6) {
            page++;
            getDate();
        }
        // The adapter is notified even while the next page is still being fetched, so partial
        // results show at once.
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");
    }

    /**
     * Toggles following for the user whose id is pos, sent as attention_id. The server's message
     * text decides the outcome: "关注成功" (followed) sets the filled icon, and "取消关注成功" (unfollowed)
     * sets the empty one. Any other message is shown as a plain toast and changes nothing.
     */
    private void praise(final ImageView fav, int pos) {


        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", pos);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 || responseCode == 304) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new String(response.get()).trim());
                        if ("关注成功".equals(jsonObject.getString("message"))) {
                            fav.setImageResource(R.mipmap.collection2);
                            // the entry keeps the new state, so a rebound row shows it
                            for (Attention a : attentionList) if (a.getUser_id() == pos) a.setIs_attention(1);
                            final Toast toast = Toast.makeText(CounselorListActivity.this, "关注成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //从toast中取出toast的布局
                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                            //图片插在文字前面
                            ImageView imageCodeProject = new ImageView(CounselorListActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);//自定义的图片
                            linearLayout.addView(imageCodeProject, 0);
                            toast.show();

                        } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
                            fav.setImageResource(R.mipmap.collection1);
                            for (Attention a : attentionList) if (a.getUser_id() == pos) a.setIs_attention(0);
                            final Toast toast = Toast.makeText(CounselorListActivity.this, "取消关注成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //从toast中取出toast的布局
                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                            //图片插在文字前面
                            ImageView imageCodeProject = new ImageView(CounselorListActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);//自定义的图片
                            linearLayout.addView(imageCodeProject, 0);
                            toast.show();

                        } else {
                            final Toast toast = Toast.makeText(CounselorListActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request leaves both the icon and the entry unchanged.
            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    /**
     * Each adapter row shows two entries from attentionList, so getCount is the size divided by 2,
     * rounded up: 5 entries give 3 rows, 4 give 2.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return attentionList.size() % 2 == 1 ? attentionList.size() / 2 + 1 : attentionList.size() / 2;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself; getView finds the row's two entries in attentionList
            // from it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a fresh row and ignores convertView, so each binding starts from
            // the layout's default visibilities. This is why hiding lay below needs no matching
            // reset.
            Holder holder = new Holder();
            convertView = LayoutInflater.from(CounselorListActivity.this).inflate(R.layout.item_list_counselor, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_list_new_people_nick_name1);
            holder.is_attention = (ImageView) convertView.findViewById(R.id.item_list_new_people_like1);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_list_new_people_photo);
            holder.lay = (RelativeLayout) convertView.findViewById(R.id.item_list_new_people_lay);
            holder.lay1 = (RelativeLayout) convertView.findViewById(R.id.item_list_new_people_lay1);


            ViewGroup.LayoutParams params1 = holder.photo.getLayoutParams();
            ViewGroup.LayoutParams params3 = holder.lay.getLayoutParams();
            // Each half of the row is (width - 80) / 2 wide and the photos are square; on a
            // 1080-pixel screen that gives 500 by 500.
            params1.width = (width - 80) / 2;
            params3.width = (width - 80) / 2;
            params1.height = (width - 80) / 2;

            holder.photo.setLayoutParams(params1);
            holder.lay.setLayoutParams(params3);
            holder.lay1.setLayoutParams(params3);

            // 每行两项：temp 为左侧下标，temp1 为右侧下标
            int temp = position * 2;
            int temp1 = position * 2 + 1;

            // Trace for 5 entries: row 1 gives temp 2 and temp1 3. Row 2 gives temp 4, and temp1
            // would be 5, one past the end, so it falls back to 0.
            if (attentionList.size() == position * 2 + 2) {
                temp1 = temp + 1;
            } else if (attentionList.size() == position * 2 + 1) {
                temp1 = 0;
            }
            // Row 0 is pinned to entries 0 and 1, or to entry 0 on both sides when only one entry
            // exists.
            if (position == 0) {
                if (attentionList.size() > 1) {
                    temp1 = 1;
                } else {
                    temp1 = 0;
                }
                temp = 0;
            }

            // lay is hidden on the odd last row, where temp1 holds only the fallback 0; for 5
            // entries that is row 2.
            if (attentionList.size() % 2 == 1 && position == (attentionList.size() / 2)) {
                holder.lay.setVisibility(View.INVISIBLE);
            }

            holder.name.setText(attentionList.get(temp1).getNickname());

            // finalRight and finalLeft are captured per row, so the click handlers read the entry
            // from attentionList at tap time.
            final int finalRight = temp1;
            GlideUtils.getInstance().LoadContextRoundBitmap(CounselorListActivity.this,
                    attentionList.get(finalRight).getAvatar(), holder.photo, 0);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CounselorListActivity.this, CounselorDetailActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(finalRight).getNickname());
                    intent.putExtra("user_id", attentionList.get(finalRight).getUser_id());
                    startActivity(intent);
                }
            });
            // follow or unfollow this counselor (user/attention); the icon shows the current state
            holder.is_attention.setImageResource(attentionList.get(finalRight).getIs_attention() == 1 ? R.mipmap.collection2 : R.mipmap.collection1);
            // The icon view is passed in so praise can repaint it when the reply arrives.
            holder.is_attention.setOnClickListener(v -> praise(holder.is_attention, attentionList.get(finalRight).getUser_id()));


            holder.name1 = (TextView) convertView.findViewById(R.id.item_list_new_people_nick_name);
            holder.is_attention1 = (ImageView) convertView.findViewById(R.id.item_list_new_people_like);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.item_list_new_people_photo1);
            holder.photo1.setLayoutParams(params1);

            holder.name1.setText(attentionList.get(temp).getNickname());
            final int finalLeft = temp;
            GlideUtils.getInstance().LoadContextRoundBitmap(CounselorListActivity.this,
                    attentionList.get(temp).getAvatar(), holder.photo1, 0);
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CounselorListActivity.this, CounselorDetailActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(finalLeft).getNickname());
                    intent.putExtra("user_id", attentionList.get(finalLeft).getUser_id());
                    startActivity(intent);
                }
            });
            holder.is_attention1.setImageResource(attentionList.get(finalLeft).getIs_attention() == 1 ? R.mipmap.collection2 : R.mipmap.collection1);
            holder.is_attention1.setOnClickListener(v -> praise(holder.is_attention1, attentionList.get(finalLeft).getUser_id()));

            convertView.setTag(holder);

            return convertView;
        }
    }



    /**
     * Views of one row: name, is_attention and photo show entry temp1; name1, is_attention1 and
     * photo1 show entry temp; lay and lay1 take the half-row width.
     */
    class Holder {
        TextView name;
        RelativeLayout lay;
        RelativeLayout lay1;
        ImageView is_attention;
        ImageView photo;
        TextView name1;
        ImageView is_attention1;
        ImageView photo1;
    }




    //筛选弹出窗口
    class IvListenerSelectSex1 implements View.OnClickListener {
        /**
         * Replaced by initPop on every click, so each opening builds a fresh popup.
         */
        private PopupWindow popupWindow;
        private Button anchorButton;
        private Context context;
        private Subscriber subscriber;
        /**
         * Chooses the label on tv. It stays 0 unless setFilterType is called, and 0 leaves the
         * layout's text.
         */
        private int filterType;

        public IvListenerSelectSex1(Button anchorButton, Context context) {
            this.anchorButton = anchorButton;
            this.context = context;
        }

        //设置筛选类型
        public void setFilterType(int type) {
            filterType = type;
        }


        @Override
        public void onClick(View v) {

            // The popup is rebuilt before each showing so that the highlighted option matches the
            // filter stored at that moment.
            initPop();
            popupWindow.showAsDropDown(anchorButton);
        }

        private void initPop() {


            View popView = LayoutInflater.from(context).
                    inflate(R.layout.item_more_pop1, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //给PopupWindow绑定背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置获取焦点
            popupWindow.setFocusable(true);
            //设置PopupWindow以外区域可以取消
            popupWindow.setOutsideTouchable(true);


            RelativeLayout lay2 = (RelativeLayout) popView.findViewById(R.id.edit_data_lay_title);
            RelativeLayout lay = (RelativeLayout) popView.findViewById(R.id.edit_data_lay_center);
            RelativeLayout lay1 = (RelativeLayout) popView.findViewById(R.id.edit_data_lay_bottom);
            final TextView tv = (TextView) popView.findViewById(R.id.item_more_pop_black1);
            final TextView tv3 = (TextView) popView.findViewById(R.id.item_more_pop_all);
            final TextView tv2 = (TextView) popView.findViewById(R.id.item_more_pop_report1);

            if (1 == filterType) {
                tv.setText("筛选");
            } else if (2 == filterType) {
                tv.setText("男");
            } else if (3 == filterType) {
                tv.setText("女");
            }

            // Highlights the option that matches the stored filter: "man" marks tv, "0" marks tv3
            // and "woman" marks tv2. Any other stored value keeps the layout's colours.
            if (LocalStorage.get("new_people_shai").toString().equals("man")) {
                tv.setTextColor(context.getResources().getColor(R.color.orange));
                tv3.setTextColor(context.getResources().getColor(R.color.gray));
                tv2.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("0")) {
                tv.setTextColor(context.getResources().getColor(R.color.gray));
                tv3.setTextColor(context.getResources().getColor(R.color.orange));
                tv2.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("woman")) {
                tv.setTextColor(context.getResources().getColor(R.color.gray));
                tv3.setTextColor(context.getResources().getColor(R.color.gray));
                tv2.setTextColor(context.getResources().getColor(R.color.orange));
            }

            // Each option stores its filter value, restarts at page 1 so addList replaces the
            // list, refetches, and closes the popup. The centre row stores "man", the title row
            // "0" (all) and the bottom row "woman".
            lay.setOnClickListener(v -> {
                LocalStorage.set("new_people_shai", "man");
                page = 1;

                getDate();

                popupWindow.dismiss();
            });

            lay2.setOnClickListener(v -> {
                LocalStorage.set("new_people_shai", "0");


                page = 1;
                getDate();
                popupWindow.dismiss();
            });

            lay1.setOnClickListener(v -> {
                LocalStorage.set("new_people_shai", "woman");

                page = 1;
                getDate();


                popupWindow.dismiss();
            });
        }


    }

    /**
     * Ends the Umeng page view begun in onResume; the page name must match the one passed to
     * onPageStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CounselorListActivity");
        //umeng统计结束
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CounselorListActivity");
        //umeng统计开始
        MobclickAgent.onResume(this);
    }
}
