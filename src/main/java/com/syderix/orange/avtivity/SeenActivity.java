/*
 * Shows the users who viewed the current user, loaded page by page from the user/visit-video
 * endpoint into a pull-to-refresh list. initView registers the refresh listener and requests the
 * first page. getDate builds a GET request with the stored Authorization header and the current
 * page, httpListener parses the reply, and addList appends the rows to attentionList, which
 * MyAdapter draws. From each row the user can follow or unfollow through praise, open that user's
 * home page, or play their video. The callbacks share the page counter, the tapped position and
 * attentionList.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeenActivity extends BaseActivity {
    private static final String TAG = "SeenActivity";

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_title)
    TextView title;
    private List<User> userIdList;
    /**
     * Reads attentionList directly, so every change to that list must be followed by
     * notifyDataSetChanged or the ListView shows stale rows.
     */
    private MyAdapter mMyAdapter = new MyAdapter();

    @OnClick({
            R.id.toolbar_back
    })
    public void onClick(View view) {
        // The only bound id is toolbar_back, which closes the screen.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_seen;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("查看的人");
        // Must exist before the adapter is attached and before any reply arrives, because
        // MyAdapter.getCount and addList both read it without a null check.
        attentionList = new ArrayList<>();
        lision();
        // page starts at 1, so this first load makes addList clear and fill the list.
        getDate();
        listView.setAdapter(mMyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Kept so onActivityResult can update this row's follow state when the home page
                // returns under request code 22.
                positions = position;
                Intent intent=new Intent(SeenActivity.this, HomePageForPersonalActivity.class);
                intent.putExtra("back",2);
                intent.putExtra("title_or_null","title");
                intent.putExtra("confirm_title",attentionList.get(position).getNickname());
                intent.putExtra("user_id",attentionList.get(position).getUser_id());
                startActivityForResult(intent,22);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("my_index","my_index:="+firstVisibleItem+"  visibleItemCount:="+visibleItemCount);
            }
        });
    }
    /**
     * Row index of the last item click; onActivityResult indexes attentionList with it.
     */
    private int positions;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // If the result has no data Intent, or positions is no longer a valid index, the
            // exception is caught and the whole list is reloaded instead of patching one row.
            Log.i(TAG, "onActivityResult: "+requestCode+" "+positions+" "+data.getIntExtra("is_attention",0));
            if (requestCode == 22) {
                // A missing is_attention extra falls back to 0, which getView draws as not
                // followed.
                attentionList.get(positions).setIs_attention(data.getIntExtra("is_attention",0));
                mMyAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            getDate();
        }
    }
    @BindView(R.id.activity_seen_listView)
    PullableListView listView;
    @BindView(R.id.activity_seen_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * monitor
     */
    private void lision() {

        // Pulling down calls onRefresh and pulling up calls onLoadMore on the listener below.
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 1-based page number sent with each request. onRefresh resets it, onLoadMore raises it, and
     * onFailed lowers it again so a failed load-more retries the same page. addList clears the
     * existing rows only while it is 1.
     */
    private int page = 1;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    private List<Attention> attentionList;
    /**
     * 上下拉刷新的Listener.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Going back to 1 makes addList drop the old rows before adding the fresh first page.
            page = 1;
            getDate();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the request is sent. Example: loading page 3 fails, onFailed sets page
            // back to 2, and the next pull up asks for page 3 again.
            page++;
            getDate();
            Toast.makeText(SeenActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
        }
    };
    //查看你的人

    private void getDate() {
        // Request id 0 is what httpListener.onSucceed checks to send the body to addList. The
        // Authorization value comes from LocalStorage key header.
        com.yolanda.nohttp.rest.Request<String> mRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/visit-video", RequestMethod.GET);
        mRequest.addHeader("Authorization", LocalStorage.get("header").toString());
        mRequest.add("page", page);
        request(0, mRequest, httpListener, true, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only 200 and 304 close the refresh with status 0 and parse the body. Any other code
            // leaves the rows as they were.
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                pullToRefreshLayout.refreshFinish(0);
                if (what == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        // Rows sit at data.data.data. An empty array adds nothing, but a page 1
                        // refresh still clears the existing rows.
                        if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            addList(jsonArray);
                        } else {
                            addList(jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data"));
                            if (commonAdapter != null) {
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks the data.data.data path, leaves
                        // the list unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Closes the refresh with status 1. Page 1 is never lowered, so a failed refresh stays
            // on page 1.
            pullToRefreshLayout.refreshFinish(1);
            if (page > 1) {
                page--;
            }
        }
    };
    private CommonAdapter<Attention> commonAdapter;
    private Attention attention;

    /**
     * Turns one page of visit records into Attention rows. A record is skipped if it has no user
     * object, if its user id equals the stored user_id, or if its visit_id is 116 or 109. A
     * JSONException in one record skips only that record.
     */
    private void addList(JSONArray jsonArray) {
        if (page == 1) {
            attentionList.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject user = jsonArray.optJSONObject(i).optJSONObject("user");
                if (user != null) {
                    // Both ids are compared as strings, so the stored user_id must be in the same
                    // decimal form that String.valueOf produces.
                    String uid1 = String.valueOf(user.getInt("user_id"));
                    int visit_id = jsonArray.optJSONObject(i).optInt("visit_id");
                    String uid2 = LocalStorage.get("user_id").toString();
                    System.out.println("uid:=1  " + uid1 + "uid:= 2  " + uid2);
                    if (uid1 != uid2 && !(uid1.equals(uid2))) {
                        if (visit_id != 116 && visit_id != 109) {
                            // num is the index i within this page's array, so it starts again at 0
                            // on every page. Example: the first row of page 2 also gets num 0.
                            attention = new Attention()
                                    .setNum(i)//设置唯一标识
                                    .setUser_id(user.getInt("user_id"))//设置用户id
                                    .setAvatar(user.optString("avatar"))//用户头像
                                    .setIs_attention(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("is_attention"))//用户是否关注
                                    .setPhone(user.optString("updated_at"))
                                    .setAge(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("age"))//年龄
                                    .setHeight(jsonArray.optJSONObject(i).optJSONObject("profile").optInt("height"))//身高
                                    .setEducation(jsonArray.optJSONObject(i).optString("likes"))//学历
                                    .setNickname(user.optString("nickname"));

                            // The video URL travels in the email field. getView's video click
                            // opens PersonalVideoActivity only when the value is not empty, so an
                            // empty string marks a row without video.
                            if (jsonArray.optJSONObject(i).optJSONObject("video") != null) {
                                attention.setEmail(jsonArray.optJSONObject(i).optJSONObject("video").optString("video_url"));
                            } else {
                                attention.setEmail("");
                            }
                            System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                            attentionList.add(attention);
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("eeeeee11:=" + e);
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // Runs after every page, including an empty page 1 that only cleared the rows, so the list
        // always reflects attentionList.
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");
    }

    /**
     * Updates every row with this user id, not just the tapped one, so repeated rows for the same
     * visitor all show the new follow state after praise.
     */
    private void setAttentionState(int userId, int state) {
        for (Attention a : attentionList) {
            if (a.getUser_id() == userId) {
                a.setIs_attention(state);
            }
        }
    }

    /**
     * Holds one row's views. getView stores it as the row's tag.
     */
    class Holder {
        CircleImageView photo;
        TextView name,age,height;
        ImageView is_attention,video;
    }


    /**
     * Draws attentionList directly: getCount is its size, and getItem and getItemId both return
     * the position itself.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no listener or
            // image state carries over from a recycled row.
            Holder holder=new Holder();
            View view=null;
            view= LayoutInflater.from(SeenActivity.this).inflate(R.layout.item_list_seen,null);
            holder.name=view.findViewById(R.id.seen_list_userName);
            holder.is_attention=view.findViewById(R.id.seen_list_collection);
            holder.photo=view.findViewById(R.id.item_list_seen_avatar);
            holder.age=view.findViewById(R.id.item_list_seen_age);
            holder.height=view.findViewById(R.id.item_list_seen_height);
            holder.video=view.findViewById(R.id.seen_list_video);
            holder.name.setText(attentionList.get(position).getNickname());
            holder.height.setText(attentionList.get(position).getHeight() + "cm");
            holder.age.setText(attentionList.get(position).getAge() + "岁");
            // is_attention 0 shows collection1 and any other value shows collection2. praise swaps
            // between the same two images after a follow or unfollow.
            if (attentionList.get(position).getIs_attention()==0){
                holder.is_attention.setImageResource(R.mipmap.collection1);
            }else {
                holder.is_attention.setImageResource(R.mipmap.collection2);
            }
            holder.is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the icon itself so praise can change its image once the server
                    // answers.
                    praise(holder.is_attention,attentionList.get(position).getUser_id());
                }
            });
            GlideUtils.getInstance().LoadContextRoundBitmap(SeenActivity.this,attentionList.get(position).getAvatar(),holder.photo,5);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SeenActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("is_black",1);
                    intent.putExtra("title_or_null","title");
                    intent.putExtra("confirm_title",attentionList.get(position).getNickname());
                    intent.putExtra("user_id",attentionList.get(position).getUser_id());
                    startActivity(intent);
                }
            });
            holder.video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!attentionList.get(position).getEmail().equals("")){
                        Intent intent=new Intent(SeenActivity.this,PersonalVideoActivity.class);
                        // The URL is handed over through LocalStorage under video_url, not through
                        // the Intent.
                        LocalStorage.set("video_url",attentionList.get(position).getEmail());
                        startActivity(intent);
                    }
                }
            });
            view.setTag(holder);
            return view;
        }
    }

    /**
     * 關注
     */
    private void praise(final ImageView v, int i) {
        // Posts attention_id to user/attention with request id 1, and the same call is used both
        // to follow and to unfollow. The reply's message decides which one happened. The icon and
        // setAttentionState change only for those two exact messages; any other message is shown
        // as a plain toast. A failed request changes nothing.
        com.yolanda.nohttp.rest.Request<String> mRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        mRequest.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", i);
        request(1, mRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 || responseCode == 304) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        Toast toast;
                        if ("关注成功".equals(jsonObject.getString("message"))) {
                            v.setImageResource(R.mipmap.collection2);
                            setAttentionState(i, 1);
                            toast = Toast.makeText(SeenActivity.this, "关注成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // The toast's default view is cast to LinearLayout, and the
                            // follow_success image is inserted at index 0 so it appears above the
                            // text.
                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(SeenActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            linearLayout.addView(imageCodeProject, 0);
                            toast.show();
                        } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
                            v.setImageResource(R.mipmap.collection1);
                            setAttentionState(i, 0);
                            toast = Toast.makeText(SeenActivity.this, "取消关注成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(SeenActivity.this);
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            linearLayout.addView(imageCodeProject, 0);
                            toast.show();
                        } else {
                            Toast.makeText(SeenActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {

            }
        },true,true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the tracked page time covers the span while the
        // activity is in the foreground.
        MobclickAgent.onPageEnd("SeenActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SeenActivity");
        MobclickAgent.onResume(this);

    }

}
