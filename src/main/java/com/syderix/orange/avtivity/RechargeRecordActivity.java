/*
 * Shows a paged, pull-to-refresh list of visit records fetched from the "user/visit-video"
 * endpoint. initView wires the refresh listener, requests page 1 and attaches the adapter.
 * Pull-down resets page to 1 and pull-up increments it before each request. The HTTP listener
 * parses the response and passes the innermost data array to addList, which rebuilds or extends
 * the shared attentionList and notifies MyAdapter to redraw the rows. onFailed steps page back so
 * a failed load-more can be retried with the same page number.
 */
package com.syderix.orange.avtivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseActivity {
    @BindView(R.id.activity_seen_listView)
    PullableListView listView;
    @BindView(R.id.activity_seen_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    private CommonAdapter<Attention> caat;
    private List<Attention> attentionList;
    /**
     * Holds the record most recently built by addList; it is reassigned for every record in the
     * loop.
     */
    private Attention attention;
    private MyAdapter mMyAdapter = new MyAdapter();
    /**
     * Current page sent as the "page" query parameter; it starts at 1, and page 1 means the next
     * result replaces the list instead of extending it.
     */
    private int page = 1;
    private List<User> userIdList;

    @Override
    protected int setContentView() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("已查看");
        // Created before the request and the adapter, so addList and getCount never read a null
        // list.
        attentionList = new ArrayList<>();
        lision();
        getDate();
        listView.setAdapter(mMyAdapter);
    }

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void getDate() {
        // GET request against the base URL held by LocationApplication, with the stored "header"
        // value sent as the Authorization header.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/visit-video", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        // What value 0 is the only case handled in the listener's switch, so it routes the reply
        // to addList.
        request(0, request, httpListener, true, true);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Back to page 1 so addList clears the old rows when the reply arrives.
            page = 1;
            getDate();
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request; if the request fails, onFailed undoes this.
            page++;
            getDate();
            Toast.makeText(RechargeRecordActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
        }
    };
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, final Response<String> response) {

            int responseCode = response.getHeaders().getResponseCode();
            // Only 200 and 304 replies are parsed; any other status leaves the list untouched.
            if (responseCode == 200 || responseCode == 304) {

                try {
                    switch (what) {
                        case 0:
                            // The body is trimmed before parsing; a JSONException is caught below
                            // and likewise leaves the list unchanged.
                            final JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                            // Records sit three levels deep under data. An empty array adds
                            // nothing, but a page-1 refresh that returns no records still clears
                            // the previous rows.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                addList(jsonArray);
                            } else {
                                addList(jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Keeps page at 1 or more; for example, a load-more that moved page from 2 to 3 and
            // then failed puts it back to 2.
            if (page > 1) {
                page--;
            }
        }
    };

    private void addList(JSONArray jsonArray) {
        // Page 1 replaces the rows, while later pages append to them.
        if (page == 1) {
            attentionList.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                // Records without a "user" object are skipped, so the list can grow by fewer rows
                // than the array length.
                JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                if (jsonObject1 != null) {
                    // Num is the index within this page's array, not the row's overall position;
                    // the first record of page 2 also gets 0. A missing user_id throws from
                    // getInt, is caught below, and drops only that record.
                    attention = new Attention().setNum(i)//计数器
                            .setUser_id(jsonObject1.getInt("user_id"))//ID
                            .setAvatar(jsonObject1.optString("avatar"))//头像
                            .setIs_attention(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("is_attention"))   //关注0和1
                            .setPhone(jsonObject1.optString("updated_at"))   //最近访问时间
                            .setAge(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("age"))   //年龄
                            .setHeight(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("height"))   //身高
                            .setEducation(jsonArray.optJSONObject(i).optString("likes"))  //个性标签
                            .setNickname(jsonObject1.optString("nickname"));//用户名
                    // With no video object the URL is set to an empty string, so it is never left
                    // unset.
                    if (jsonArray.optJSONObject(i).optJSONObject("video") != null) {
                        attention.setEmail(jsonArray.optJSONObject(i).optJSONObject("video").optString("video_url"));   //视频url
                    } else {
                        attention.setEmail("");   //视频url
                    }
                    System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                    attentionList.add(attention);
                }
            } catch (JSONException e) {
                System.out.println("eeeeee11:=" + e);
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // A single redraw after the whole page has been added.
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");

    }

    /**
     * View references for one row. Video, is_attention and photo are looked up, but only the three
     * text views get values.
     */
    class Holder {
        TextView name, height, age;
        ImageView video, is_attention;
        CircleImageView photo;

    }

    /**
     * Reads attentionList directly; getItem and getItemId both return the position, not the
     * record.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return attentionList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Each call inflates a fresh row and looks up its views; the incoming convertView is
            // replaced rather than reused.
            Holder holder = new Holder();
            convertView = LayoutInflater.from(RechargeRecordActivity.this).inflate(R.layout.item_list_seen, null);
            holder.name = (TextView) convertView.findViewById(R.id.seen_list_userName);
            holder.is_attention = (ImageView) convertView.findViewById(R.id.seen_list_collection);
            holder.photo = (CircleImageView) convertView.findViewById(R.id.item_list_seen_avatar);
            holder.age = (TextView) convertView.findViewById(R.id.item_list_seen_age);
            holder.height = (TextView) convertView.findViewById(R.id.item_list_seen_height);
            holder.video = (ImageView) convertView.findViewById(R.id.seen_list_video);

            holder.name.setText(attentionList.get(position).getNickname());
            // Units are appended to the numbers, for example height 170 shows as "170cm" and age
            // 25 as "25岁".
            holder.height.setText(attentionList.get(position).getHeight() + "cm");
            holder.age.setText(attentionList.get(position).getAge() + "岁");
            convertView.setTag(holder);
            return convertView;
        }
    }
}
