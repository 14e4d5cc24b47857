/*
 * Shows a two-column, pageable list of new users from the server's user/new-people endpoint,
 * filtered by gender and by a day-of-month rule on user ids. initView picks the gender filter from
 * stored settings, stores today's day, and calls getDate. The shared httpListener parses each
 * reply and passes the array to addList, which rebuilds or extends attentionList and notifies
 * MyAdapter. Pull-to-refresh resets page to 1 and load-more advances it, while the filter popup
 * resets page and stores the new choice in LocalStorage. A separate user/check-new request decides
 * whether the join banner shows, and joining puts the current user at the head of the list.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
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
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Paging and the gender filter live in the fields page and gender2d. Every load goes through
 * getDate and every list reply through httpListener, so both fields must be set before getDate is
 * called.
 */
public class NewPeopleActivity extends BaseActivity
{
    @BindView(R.id.activity_new_people_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.activity_new_people_listView)
    PullableListView listView;
    @BindView(R.id.activity_new_people_btnAdd)
    Button mAdd;
    @BindView(R.id.activity_new_people_title_lay)
    LinearLayout mLinearLayout;
    @BindView(R.id.activity_new_people_title)
    TextView title;
    @BindView(R.id.activity_new_people_title_confirm)
    TextView title_confirm;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;



    /**
     * Scratch entry holding the last Attention built by addList or by joining; each build replaces
     * it before it is added to attentionList.
     */
    private Attention attention;
    private CommonAdapter<Attention> caat;
    /**
     * Backing list for MyAdapter, created in initView. After a page-1 load or a join with the
     * joined flag at "1", index 0 is the current user.
     */
    private List<Attention> attentionList;
    private List<User> userIdList;
    /**
     * Screen width in pixels, set in initView and read by getView to size each cell.
     */
    private int width;
    private int user_id;
    /**
     * 1-based page sent with each user/new-people request. Refresh and filter changes reset it to
     * 1, load-more and a short list in addList raise it, and a failed load lowers it again.
     */
    private int page = 1;
    private MyAdapter mMyAdapter = new MyAdapter();
    /**
     * The most recent loading dialog. getDate replaces it on each call, so closing it closes only
     * the newest one.
     */
    private LoadingDialog mWaitDialog;
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
        {
            // Refresh restarts at page 1, so addList clears the list before filling it.
            page = 1;
            getDate(gender2d);
            // getDate has just opened a new loading dialog, and closing it here at once means
            // refresh and load-more leave no loading dialog on screen.
            if(mWaitDialog!=null)
            {
                mWaitDialog.closeDialog();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            // Advancing first means addList sees page > 1 and appends instead of clearing.
            page++;
            getDate(gender2d);
            if(mWaitDialog!=null)
            {
                mWaitDialog.closeDialog();
            }
        }
    };
    private HttpListener<String> httpListener = new HttpListener<String>()
    {
        @Override
        public void onSucceed(int what, Response<String> response)
        {
            if(mWaitDialog!=null)
            {
                mWaitDialog.closeDialog();
            }
            // Ends the pull gesture with 0 on any reply, non-200 codes included; onFailed passes 1
            // instead.
            pullToRefreshLayout.refreshFinish(0);
            int responseCode = response.getHeaders().getResponseCode();
            // Only 200 and 304 replies are parsed; other codes leave the list as it was.
            if (responseCode == 200 || responseCode == 304)
            {
                if (what == 0)
                {
                    try
                    {
                        final JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        // The list sits at data.data.data. An empty array on page 1 empties the
                        // list; on a later page it leaves the list unchanged.
                        if(jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0){
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            addList(jsonArray);
                        }else{
                            if (page == 1) {
                                attentionList.clear();
                                mMyAdapter.notifyDataSetChanged();
                            }
                            if(caat!=null){
                                caat.notifyDataSetChanged();
                            }

                        }

                    } catch (JSONException e)
                    {
                        // A reply missing any level of data.data.data lands here and leaves the
                        // list unchanged.
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response)
        {
            // Undoes the increment from load-more or addList, so the next attempt asks for the
            // same page again; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            if(mWaitDialog!=null) {
                mWaitDialog.closeDialog();
            }
            pullToRefreshLayout.refreshFinish(1);
        }
    };
    /**
     * Gender filter sent as the gender parameter: 0 for all, 1 or 2 for a single gender. initView
     * and the popup set it, and refresh and load-more reuse it.
     */
    private int gender2d = 0;

    @OnClick({R.id.toolbar_back, R.id.activity_new_people_btnAdd, R.id.activity_new_people_title_confirm})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.activity_new_people_btnAdd:
                // This click sets IvListenerSelectSex1 as mAdd's own click listener, replacing the
                // @OnClick binding, and opens the filter popup through it.
                listener = new IvListenerSelectSex1(mAdd,this);
                mAdd.setOnClickListener(listener);
                listener.onClick(mAdd);
                break;
            case R.id.activity_new_people_title_confirm:
                // Joining needs a finished video verification ("is_video_verify" == "1").
                // Otherwise a dialog sends the user to verification through
                // Utils.startVideoVerification.
                if(LocalStorage.get("is_video_verify").toString().equals("1")) {

                    // Setting the flag makes later page-1 loads in addList put the current user at
                    // the top, and keeps the banner hidden in initView and isShow.
                    LocalStorage.set("new_people_activities", 1);
                    attention = new Attention();
                    int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                    attention.setUser_id(uid);
                    attention.setNickname(LocalStorage.get("nickname").toString());
                    attention.setAvatar(LocalStorage.get("avatar").toString());
                    // Index 0 matches where addList places the current user on page 1. addList
                    // skips server entries with the current user_id, so this entry appears only
                    // once.
                    attentionList.add(0, attention);
                    mMyAdapter.notifyDataSetChanged();
                    mLinearLayout.setVisibility(View.GONE);
                }else{//先视频认证
                    new MyDialog1(this, R.style.dialog, "请先视频认证",
                            new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    Utils.startVideoVerification(NewPeopleActivity.this);
                                    dialog.dismiss();
                                }
                            }).setTitle("提示").show();
                }



                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_new_people;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("新人");
        mAdd.setVisibility(View.VISIBLE);

        isShow();//判断是否标记显示

        attentionList = new ArrayList<>();
        lision();

        String sex = LocalStorage.get("gender").toString();
        String str_sex=LocalStorage.get("new_people_shai").toString();
        // With no stored filter, the user's own gender decides: "2" requests gender 1 and any
        // other value requests 2. A stored "man" gives 1, "woman" gives 2, and anything else, such
        // as the popup's "0", gives 0 for all.
        if(str_sex.equals("")){
            if(sex.equals("2"))
            {
                gender2d=1;
            }
            else
            {
                gender2d=2;
            }
        }else{
            if(str_sex.equals("man")) {//男
                gender2d=1;
            }else if(str_sex.equals("woman")) {
                gender2d=2;
            }else{
                gender2d=0;
            }
        }

        // today's day of the month, which addList reads to pick the users shown
        LocalStorage.set("new_people_date_num", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        getDate(gender2d);

        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080-pixel-wide screen gives cells (1080-30)/2 = 525 pixels wide and photos
        // 1080/2 = 540 pixels tall in getView.
        width = outMetrics.widthPixels;
        listView.setAdapter(mMyAdapter);
        // The joined flag wins over isShow: once it is "1", the banner stays hidden.
        if(LocalStorage.get("new_people_activities".toString()).equals("1")){
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Asks user/check-new whether to show the join banner. An is_show of 0, or a missing field
     * (optInt gives 0), hides it; any other value shows it unless the user has joined. On failure
     * the banner keeps its current visibility.
     */
    private void isShow() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL +"user/check-new", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        // page is still 1 here, because isShow runs only from initView before any load changes it.
        request.add("page", page);
        request(0, request, new HttpListener<String>()
        {
            @Override
            public void onSucceed(int what, Response<String> response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    int is_show = jsonObject.getJSONObject("data").optInt("is_show");
                    System.out.println("is_show:="+is_show);
                    if(is_show==0){//不显示
                        mLinearLayout.setVisibility(View.GONE);

                    }else{//显示小标签
                        if(!LocalStorage.get("new_people_activities".toString()).equals("1")){
                            mLinearLayout.setVisibility(View.VISIBLE);

                        }

                    }
                } catch(JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response)
            {

            }
        }, true, true);
    }

    /**
     * Opens a fresh loading dialog, then requests one page of up to 30 users for the given gender.
     * httpListener handles the reply with what 0, and addList reads page when the reply arrives,
     * so page must already hold the requested page.
     */
    private void getDate(int gender)
    {
        mWaitDialog = new LoadingDialog(this);
        mWaitDialog.showDialog01();

        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/new-people", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request.add("limit", 30);
        request.add("gender",gender);
        request(0, request, httpListener, true, true);

    }

    /**
     * Page 1 rebuilds the list, with the current user first when joined; later pages append. An
     * item is kept only when it has a user object, its user_id differs from the current user's,
     * and it passes the day rule below. Its index within this page is stored with setNum.
     */
    private void addList(JSONArray jsonArray)
    {
        if (page == 1 )
        {
            attentionList.clear();
            if (LocalStorage.get("new_people_activities").toString().equals("1"))
            {
                attention = new Attention();
                int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                attention.setUser_id(uid);
                attention.setNickname(LocalStorage.get("nickname").toString());
                attention.setAvatar(LocalStorage.get("avatar").toString());
                attentionList.add(attention);
            }
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                if (jsonObject1 != null) {
                    String uid1 = String.valueOf(jsonObject1.getInt("user_id"));
                    String uid2 = LocalStorage.get("user_id").toString();
                    if (!uid1.equals(uid2)) {
                        String uid_num = LocalStorage.get("new_people_date_num").toString();
                        // uid_u holds the day of the month stored in initView. Days 1 to 3 keep
                        // ids with id % 3 == 0, days 4 to 6 keep % 3 == 1, and days 7 to 9 keep %
                        // 3 == 2. Day 10 onward, or any value of 0 or below, keeps every id.
                        // Example: on day 5, id 7 is kept and id 9 is dropped.
                        int uid_u = Integer.parseInt(uid_num);

                        // pick users by user_id % 3 according to the stored counter range
                        if ((uid_u > 0 && uid_u <= 3) ? jsonObject1.getInt("user_id") % 3 == 0
                                : (uid_u > 3 && uid_u <= 6) ? jsonObject1.getInt("user_id") % 3 == 1
                                : (uid_u <= 6 || uid_u > 9 || jsonObject1.getInt("user_id") % 3 == 2)) {
                            System.out.println("uid:=1  " + uid1 + "uid:= 2  " + uid2);

                            // Fields go into differently named setters: updated_at into phone,
                            // likes into education, and the video URL below into email, which the
                            // row's like icon later opens.
                            attention = new Attention().setNum(i)
                                    .setUser_id(jsonObject1.getInt("user_id"))
                                    .setAvatar(jsonObject1.optString("avatar"))
                                    .setIs_attention(jsonArray.optJSONObject(i).optInt("is_attention"))
                                    .setPhone(jsonObject1.optString("updated_at"))
                                    .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                    .setNickname(jsonObject1.optString("nickname"));
                            // An item without a video stores an empty URL, and that is what
                            // PersonalVideoActivity later receives through video_url.
                            if (jsonArray.optJSONObject(i).optJSONObject("video") != null) {
                                attention.setEmail(jsonArray.optJSONObject(i).optJSONObject("video").optString("video_url"));
                            } else {
                                attention.setEmail("");
                            }
                            System.out.println("attention:=" + attention.getUser_id() + "  "
                                    + attention.getNickname() +
                                    "sex:=" + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                            attentionList.add(attention);
                        }

                    }
                }
            } catch (JSONException e)
            {
                System.out.println("eeeeee11:="+e);
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // With fewer than 6 entries after this page, the next page is requested at once. The chain
        // stops when the list reaches 6, when a page comes back empty (addList is not called), or
        // when a request fails. Example: page 1 on day 2 keeps 4 users with ids divisible by 3, so
        // page 2 is fetched.
        if(attentionList.size()<6){
            page++;
            getDate(gender2d);

        }
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");
    }
    //关注
    private void praise(final ImageView imageView, int uid) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString())
                .add("attention_id",uid);

        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 || responseCode == 304)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());

                        if("关注成功".equals(jsonObject.getString
                                ("message"))){
                            imageView.setImageResource(R.mipmap.collection2);
                            Toast toast = Toast.makeText(NewPeopleActivity.this, "关注成功", Toast.LENGTH_LONG);
                            //可以控制toast显示的位置
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // Both success toasts put the follow_success image before the text by
                            // adding it at index 0 of the toast's view, which is cast to
                            // LinearLayout.
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(NewPeopleActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();
                        }else if("取消关注成功".equals(jsonObject.getString
                                ("message"))){
                            imageView.setImageResource(R.mipmap.collection1);
                            Toast toast = Toast.makeText(NewPeopleActivity.this, "取消关注成功", Toast.LENGTH_LONG);
                            //可以控制toast显示的位置
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(NewPeopleActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();
                        }else{
                            Toast.makeText(NewPeopleActivity.this,jsonObject.getString
                                    ("message"), Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true  );
    }








    /**
     * Views of one row: the fields ending in 1 hold the left cell, the unsuffixed fields the right
     * cell.
     */
    class Holder {
        TextView name;
        TextView name1;
        ImageView photo;
        ImageView photo1;
        ImageView is_attention;
        ImageView is_attention1;
        RelativeLayout lay;
        RelativeLayout lay1;
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Each row shows two entries; a trailing odd entry gets a row of its own, so 7 entries
            // give 4 rows.
            return (attentionList.size() + 1) / 2;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself; getView reads the row's two entries from attentionList
            // by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and fills a new Holder rather than reusing convertView.
            Holder holder = new Holder();
            convertView = LayoutInflater.from(NewPeopleActivity.this).inflate(R.layout.item_list_new_people , null);
            holder.name = (TextView) convertView.findViewById(R.id.item_list_new_people_nick_name1);
            holder.is_attention = (ImageView) convertView.findViewById(R.id.item_list_new_people_like1);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_list_new_people_photo);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.item_list_new_people_photo1);
            holder.lay = (RelativeLayout) convertView.findViewById(R.id.item_list_new_people_lay);
            holder.lay1 = (RelativeLayout) convertView.findViewById(R.id.item_list_new_people_lay1);

            // Both photos take the right photo's params and both cells the right cell's params, so
            // the two halves of a row get the same size.
            final ViewGroup.LayoutParams layoutParams = holder.photo.getLayoutParams();
            final ViewGroup.LayoutParams layoutParams1 = holder.lay.getLayoutParams();
            layoutParams.width = (width-30)/2;
            layoutParams1.width = (width-30)/2;
            layoutParams.height = width/2 ;
            holder.photo.setLayoutParams(layoutParams);
            holder.photo1.setLayoutParams(layoutParams);
            holder.lay1.setLayoutParams(layoutParams1);
            holder.lay.setLayoutParams(layoutParams1);

            // Row n shows entry 2n in the left views (photo1, name1, is_attention1) and entry 2n+1
            // in the right views (photo, name, is_attention).
            // A last, half-full row binds its right cell to the left entry and hides it.
            final int position2 = Math.min(position*2+1, attentionList.size() - 1);
            holder.lay.setVisibility(position*2+1 < attentionList.size() ? View.VISIBLE : View.INVISIBLE);
            final int position1 = position*2;
            holder.name.setText(attentionList.get(position2).getNickname());
            // The like icon opens this entry's video by storing its URL under video_url; it does
            // nothing on the current user's own entry.
            holder.is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!LocalStorage.get("user_id").toString().equals(String.valueOf(attentionList.get(position2).getUser_id()))){
                        Intent intent = new Intent(NewPeopleActivity.this,PersonalVideoActivity.class);
                        LocalStorage.set("video_url",attentionList.get(position2).getEmail());
                        startActivity(intent);
                    }

                }
            });
            GlideUtils.getInstance().LoadContextRoundBitmap(NewPeopleActivity.this, attentionList.get(position1).getAvatar(), holder.photo1, 0);
            GlideUtils.getInstance().LoadContextRoundBitmap(NewPeopleActivity.this, attentionList.get(position2).getAvatar(), holder.photo, 0);
            // Tapping a photo opens that user's home page with user_id and nickname as extras.
            // Unlike the like icon, this also works on the current user's own entry.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewPeopleActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(position2).getNickname());
                    intent.putExtra("user_id", attentionList.get(position2).getUser_id());
                    startActivity(intent);
                }
            });
            holder.name1 = (TextView) convertView.findViewById(R.id.item_list_new_people_nick_name);

            holder.is_attention1 = (ImageView) convertView.findViewById(R.id.item_list_new_people_like);

            holder.name1.setText(attentionList.get(position1).getNickname());
            // Mirrors the right cell's listeners, but for the left entry at position1.
            holder.is_attention1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!LocalStorage.get("user_id").toString().equals(String.valueOf(attentionList.get(position1).getUser_id()))){
                        Intent intent = new Intent(NewPeopleActivity.this,PersonalVideoActivity.class);
                        LocalStorage.set("video_url",attentionList.get(position1).getEmail());
                        startActivity(intent);
                    }
                }
            });
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewPeopleActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentionList.get(position1).getNickname());
                    intent.putExtra("user_id", attentionList.get(position1).getUser_id());
                    startActivity(intent);
                }
            });
            convertView.setTag(holder);
            return convertView;
        }
    }

    IvListenerSelectSex1  listener;
    /**
     * Click handler for the filter button: each click builds a new popup anchored below the
     * button. Its three rows store the choice in new_people_shai, reset page to 1, set gender2d
     * and reload. The center row picks 1 ("man"), the title row 0 ("0", all), and the bottom row 2
     * ("woman").
     */
    class IvListenerSelectSex1 implements View.OnClickListener
    {

        private PopupWindow pw;
        private Context context;

        private Subscriber subscriber;
        private Button iv;
        /**
         * Chooses the first option's label: 1, 2 or 3 set t's text, and any other value keeps the
         * layout's text.
         */
        private int selectType;



        public IvListenerSelectSex1(Button iv, Context context)
        {

            this.iv = iv;
            this.context = context;

        }

        public void setSelectType(int selectType){

            this.selectType = selectType;
        }

        @Override
        public void onClick(View v)
        {

            initPop();
            pw.showAsDropDown(iv);


        }

        private void initPop()
        {
            View v = LayoutInflater.from(context).inflate(R.layout.item_more_pop1, null);
            pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            RelativeLayout r = (RelativeLayout) v.findViewById(R.id.edit_data_lay_title);
            RelativeLayout r1 = (RelativeLayout) v.findViewById(R.id.edit_data_lay_center);
            RelativeLayout r2 = (RelativeLayout) v.findViewById(R.id.edit_data_lay_bottom);
            TextView t = (TextView) v.findViewById(R.id.item_more_pop_black1);
            TextView t1= (TextView) v.findViewById(R.id.item_more_pop_all);
            TextView t2 = (TextView) v.findViewById(R.id.item_more_pop_report1);
//            shai 颜色
            if(LocalStorage.get("new_people_shai").toString().equals("man")){
                t.setTextColor(context.getResources().getColor(R.color.orange));
                t1.setTextColor(context.getResources().getColor(R.color.gray));
                t2.setTextColor(context.getResources().getColor(R.color.gray));
            }else   if(LocalStorage.get("new_people_shai").toString().equals("0")) {
                t.setTextColor(context.getResources().getColor(R.color.gray));
                t1.setTextColor(context.getResources().getColor(R.color.orange));
                t2.setTextColor(context.getResources().getColor(R.color.gray));
            }else   if(LocalStorage.get("new_people_shai").toString().equals("woman")) {
                t.setTextColor(context.getResources().getColor(R.color.gray));
                t1.setTextColor(context.getResources().getColor(R.color.gray));
                t2.setTextColor(context.getResources().getColor(R.color.orange));
            }
            if(1 == selectType){
                t.setText("筛选");
            }else if(2 == selectType){
                t.setText("男");
            }else if(3 == selectType){
                t.setText("女");
            }

            r1.setOnClickListener((view -> {
                LocalStorage.set("new_people_shai","man");
                // page and gender2d are updated before getDate, so addList clears the list and
                // later refresh and load-more keep this filter.
                page=1;
                gender2d=1;
                getDate(1);
                pw.dismiss();
            }));
            r.setOnClickListener((view -> {//全部  是 0
                LocalStorage.set("new_people_shai","0");
                page=1;
                gender2d=0;
                getDate(0);
                pw.dismiss();
            }));
            r2.setOnClickListener((view -> {
                LocalStorage.set("new_people_shai","woman");
                page=1;
                gender2d=2;
                getDate(2);
                pw.dismiss();
            }));
        }

    }
    @Override
    protected void onPause()
    {
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
        // page name.
        super.onPause();
        MobclickAgent.onPageEnd("NewPeopleActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("NewPeopleActivity");
        MobclickAgent.onResume(this);
    }


}
