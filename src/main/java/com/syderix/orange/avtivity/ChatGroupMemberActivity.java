/*
 * Shows the members of one chat group, with the owner in a header view and everyone else in a
 * pull-to-refresh list. initView reads group_id from the launching Intent, starts GetGroupMember
 * and wires the adapter and the row clicks. Pull-to-refresh and load-more both rerun that same GET
 * request. Its success handler refills three parallel lists (id, nickname, avatar) that
 * MyMemberAdapter reads by position, and sets owner_id for the header tap. Tapping a member or the
 * owner opens HomePageForPersonalActivity with that user's nickname and numeric id.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatGroupMemberActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_seen_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.activity_seen_listView)
    PullableListView listView;
    @BindView(R.id.group_member_photo)
    CircleImageView owner_photo;
    @BindView(R.id.list_item_group_member_name)
    TextView owner_name;



    /**
     * These three lists are parallel: index i in each describes the same non-owner member, so they
     * are cleared and appended together, and the adapter and row click index them with one
     * position.
     */
    private List<String> mListMemberId = new ArrayList<>();
    private List<String> mListMemberName = new ArrayList<>();
    private List<String> mListMemberPhoto = new ArrayList<>();
    /**
     * Reset to 1 on refresh and on load-more, since every reply holds the whole group. It only
     * decides whether the lists are cleared before refilling; the request does not carry it.
     */
    private int page = 1;
    private MyMemberAdapter mMyMemberAdapter = new MyMemberAdapter();
    private String group_id;
    private String owner_id;

    @Override
    protected int setContentView() {
        return R.layout.activity_chat_group_member;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        // The launching Intent must carry a "group_id" string extra, because toString is called on
        // the result directly.
        group_id = getIntent().getStringExtra("group_id").toString();
        pullToRefreshLayout.setOnRefreshListener(pullRefreshListener);
        GetGroupMember();
        listView.setAdapter(mMyMemberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ChatGroupMemberActivity.this,HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null","title");
                intent.putExtra("confirm_title",mListMemberName.get(position));
                // Ids are stored as decimal strings of an int, so parseInt turns "12" back into
                // 12.
                intent.putExtra("user_id",Integer.parseInt(mListMemberId.get(position)));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.toolbar_sub_back, R.id.group_member_photo_title_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                ChatGroupMemberActivity.this.finish();
                break;
            case R.id.group_member_photo_title_lay:
                // owner_id is set only once a response has contained the owner; until then
                // the tap is ignored.
                if (owner_id == null) {
                    break;
                }
                Intent intent = new Intent(ChatGroupMemberActivity.this,HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null","title");
                intent.putExtra("confirm_title",owner_name.getText().toString());
                // owner_id is stored with optString from the same user_id field, so it is expected
                // to hold a decimal number for parseInt.
                intent.putExtra("user_id",Integer.parseInt(owner_id));
                startActivity(intent);
                break;
        }
    }
    private void GetGroupMember() {
        // The path always ends in the literal 1. The group is selected by the group_id parameter,
        // and the auth header name and value come from LocalStorage.
        final Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group/" + 1, RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("group_id",group_id);
        request(0,stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The layout is told the refresh finished before parsing, so the spinner stops
                    // even if the parsing below throws. 0 reports success, and onFailed passes 1.
                    pullToRefreshLayout.refreshFinish(0);
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    // This reads the size of group_members in the first element of data. If either
                    // array is absent, optJSONArray returns null and the call throws, which the
                    // catch below swallows, leaving the old list on screen.
                    int length = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("group_members").length();
                    JSONObject object_01 = jsonObject.optJSONArray("data").optJSONObject(0);
                    // page is 1 on every run, so the lists are always cleared and each reply
                    // replaces the list rather than appending to it.
                    if (page == 1||length<10){
                        mListMemberId.clear();
                        mListMemberName.clear();
                        mListMemberPhoto.clear();
                    }
                    String groupName = object_01.optString("logo");
                    Log.i("groupNameSize", "length:=" + object_01.optString("logo"));
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("group_members").optJSONObject(i);
                        // the group owner is shown in the header, everyone else in the list
                        if (object.optInt("user_id")==jsonObject.optJSONArray("data").optJSONObject(0).optInt("user_id")){
                            GlideUtils.getInstance().LoadContextBitmap(ChatGroupMemberActivity.this.getApplication(),object.optString("avatar") , owner_photo);
                            owner_name.setText(object.optString("nickname"));
                            owner_id =object.optString("user_id");
                        }else {
                            mListMemberId.add(object.optInt("user_id") + "");
                            mListMemberName.add(object.optString("nickname"));
                            mListMemberPhoto.add(object.optString("avatar"));
                            Log.i("groupNameSize", "i:=" + i);
                        }
                    }
                    // The adapter is notified once, after the whole loop, so the list redraws a
                    // single time with the final count.
                    mMyMemberAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the lists keep their previous contents and only the refresh indicator
                // is closed with status 1.
                pullToRefreshLayout.refreshFinish(1);
            }
        }, false, true);
    }

    private PullToRefreshLayout.OnRefreshListener pullRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            GetGroupMember();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            GetGroupMember();
        }
    };

    /**
     * The adapter holds no data of its own. getCount uses the id list's size, which relies on all
     * three lists having equal length.
     */
    class MyMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListMemberId.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself, so code that needs member
            // data reads the activity's lists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated once and its two child views are cached in the tag. A recycled
            // convertView reuses that Holder instead of calling findViewById again.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(ChatGroupMemberActivity.this).inflate(R.layout.list_item_chat_groupl_member, null);
                holder.mIvPhoto = (CircleImageView) convertView.findViewById(R.id.list_item_group_member_photo);
                holder.mTvName = (TextView) convertView.findViewById(R.id.list_item_group_member_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The avatar is loaded with the application context instead of the activity.
            GlideUtils.getInstance().LoadContextBitmap(ChatGroupMemberActivity.this.getApplication(),mListMemberPhoto.get(position) , holder.mIvPhoto);
            holder.mTvName.setText(mListMemberName.get(position));
            return convertView;
        }
    }
    class Holder {
        CircleImageView mIvPhoto;
        TextView mTvName;
    }

}
