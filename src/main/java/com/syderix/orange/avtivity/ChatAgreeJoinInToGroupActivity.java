package com.syderix.orange.avtivity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Lists requests to join the user's chat groups. Each row has agree and refuse actions that are
 * sent back to the server.
 */
public class ChatAgreeJoinInToGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_agree_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.activity_agree_listView)
    PullableListView listView;
    @BindView(R.id.activity_join_into_group_nothing_des)
    TextView nothing_des;
    /**
     * Pull-down refresh resets this to 1 and load-more increments it. It is only read in the
     * response handler, to decide whether the lists are cleared.
     */
    private int page = 1;
    private MyAdapter mMyMemberAdapter = new MyAdapter();
    private PullToRefreshLayout.OnRefreshListener por = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            GetGroupMember();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            page++;
            GetGroupMember();
        }
    };
    /**
     * These are parallel lists: index i in each one describes the same join request. Clear and
     * append them together so the position lookups in getView line up.
     */
    private List<String> mListUid = new ArrayList<>();
    private List<String> mListUserName = new ArrayList<>();
    private List<String> mListUserPhoto = new ArrayList<>();
    private List<String> mListGroupId = new ArrayList<>();
    private List<String> mListGroupName = new ArrayList<>();
    private List<String> mListRequestId = new ArrayList<>();
    private List<String> mListIsAgree = new ArrayList<>();
    private List<String> mListDate = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_chat_agree_join_in_to_group;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        pullToRefreshLayout.setOnRefreshListener(por);
        GetGroupMember();
        listView.setAdapter(mMyMemberAdapter);
    }

    @OnClick(R.id.toolbar_sub_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @describe 获取群成员
     */
    private void GetGroupMember() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group-member-request", RequestMethod.GET);
        // Both the header name and its value come from LocalStorage. If either stored value is
        // null, toString throws before the request is sent.
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The refresh spinner is stopped before parsing, so it finishes even if the
                    // JSON handling below throws.
                    pullToRefreshLayout.refreshFinish(0);
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    // Rows sit at data[0].data. A missing level makes this throw, the catch below
                    // handles it, and the lists stay as they were.
                    int length = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("data").length();
                    JSONObject object_01 = jsonObject.optJSONArray("data").optJSONObject(0);
                    // The lists are replaced rather than appended on page 1 or on a short page.
                    // With 7 rows, for example, only those 7 are shown afterwards.
                    if (page == 1 || length < 10) {
                        mListUid.clear();
                        mListUserName.clear();
                        mListUserPhoto.clear();
                        mListGroupId.clear();
                        mListGroupName.clear();
                        mListRequestId.clear();
                        mListIsAgree.clear();
                        mListDate.clear();
                    }
                    object_01.optString("logo");
                    Log.i("groupNameSize", "length:=" + object_01.optString("logo"));
                    // Each row appends one entry to every list, in the same order. Ids become
                    // strings, so user_id 42 is stored as "42"; a missing int is stored as "0".
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("data").optJSONObject(i);
                        mListUid.add("" + object.optInt("user_id"));
                        mListUserName.add(object.optJSONObject("user").optString("nickname"));
                        mListUserPhoto.add(object.optJSONObject("user").optString("avatar"));
                        mListRequestId.add("" + object.optInt("id"));
                        mListGroupId.add(object.optJSONObject("group").optString("group_id"));
                        mListGroupName.add(object.optJSONObject("group").optString("group_name"));
                        mListIsAgree.add(object.optInt("is_agree") + "");
                        mListDate.add(object.optString("created_at"));
                        Log.i("groupNameSize", "i:=" + i);
                    }
                    // When there are zero rows, the list is hidden and the placeholder text is
                    // shown instead.
                    if (length == 0) {
                        pullToRefreshLayout.setVisibility(View.GONE);
                        nothing_des.setVisibility(View.VISIBLE);
                    } else {
                        pullToRefreshLayout.setVisibility(View.VISIBLE);
                        nothing_des.setVisibility(View.GONE);
                    }
                    mMyMemberAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int what, Response<String> response) {
                pullToRefreshLayout.refreshFinish(1);
                if (page > 1) {
                    page--;
                }
            }
        }, false, true);

    }

    /**
     * Adapter that reads the parallel lists by row position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListUid.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(ChatAgreeJoinInToGroupActivity.this).inflate(R.layout.list_item_chat_agree_join_grouplr, null);
                holder.mIvPhoto = (CircleImageView) convertView.findViewById(R.id.list_item_join_group_photo);
                holder.mTvName = (TextView) convertView.findViewById(R.id.list_item_join_group_name);
                holder.mTvDes = (TextView) convertView.findViewById(R.id.list_item_join_group_des);
                holder.mTvRefuse = (TextView) convertView.findViewById(R.id.list_item_join_group_refuse);
                holder.mTvAgerr = (TextView) convertView.findViewById(R.id.list_item_join_group_agree);
                holder.mTvDate = (TextView) convertView.findViewById(R.id.list_item_join_group_time);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.mTvAgerr.setText("同意");
            holder.mTvRefuse.setText("拒绝");
            holder.mTvAgerr.setVisibility(View.VISIBLE);
            holder.mTvRefuse.setVisibility(View.VISIBLE);
            // is_agree "1" means already agreed and "2" means already refused. Any other value
            // leaves both buttons active.
            if (mListIsAgree.get(position).equals("1")) {
                holder.mTvAgerr.setText("已同意");
                holder.mTvRefuse.setVisibility(View.GONE);
                holder.mTvAgerr.setClickable(false);
            } else if (mListIsAgree.get(position).equals("2")) {
                holder.mTvRefuse.setText("已拒绝");
                holder.mTvAgerr.setVisibility(View.GONE);
                holder.mTvRefuse.setClickable(false);
            }
            GlideUtils.getInstance().LoadContextBitmap(getApplication(), mListUserPhoto.get(position), holder.mIvPhoto);
            holder.mTvName.setText(mListUserName.get(position));
            holder.mTvDes.setText("申请加入群组 \"" + mListGroupName.get(position) + "\"");
            holder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatAgreeJoinInToGroupActivity.this, HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", mListUserName.get(position));
                    // user_id was stored as a decimal string, so it is parsed back to int for
                    // the extra.
                    intent.putExtra("user_id", Integer.parseInt(mListUid.get(position)));
                    startActivity(intent);
                }
            });
            // A final copy lets the click listeners hand this row's views to PutGroup.
            final Holder finalHolder = holder;
            holder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PutGroup(finalHolder, 2, position, mListRequestId.get(position));
                }
            });
            holder.mTvAgerr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PutGroup(finalHolder, 1, position, mListRequestId.get(position));
                }
            });
            String str_date = mListDate.get(position);
            // created_at is cut to characters 5 through 9. A value shaped "yyyy-MM-dd
            // HH:mm:ss" yields "MM-dd". A string shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            str_date = str_date.substring(5, 10);
            holder.mTvDate.setText(str_date);
            return convertView;
        }

        /**
         * Sends a PUT to this request's own path with is_agree 1 (agree) or 2 (refuse). The group
         * and user ids are taken from the same position in the lists.
         */
        private void PutGroup(final Holder holder, final int isAgree, int position, String requestId) {
            Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group-member-request/" + requestId, RequestMethod.PUT);
            stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
            stringRequest.add("group_id", mListGroupId.get(position));
            stringRequest.add("user_id", mListUid.get(position));
            stringRequest.add("is_agree", isAgree);
            request(0, stringRequest, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // On success the row's buttons change in place, the same way getView renders a
                    // stored "1" or "2".
                    if (isAgree == 1) {
                        holder.mTvAgerr.setText("已同意");
                        holder.mTvRefuse.setVisibility(View.GONE);
                        holder.mTvAgerr.setClickable(false);
                    } else {
                        holder.mTvRefuse.setText("已拒绝");
                        holder.mTvAgerr.setVisibility(View.GONE);
                        holder.mTvRefuse.setClickable(false);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {

                }
            }, true, true);
        }

    }

    /**
     * View holder for one join-request row.
     */
    class Holder {
        CircleImageView mIvPhoto;
        TextView mTvName;
        TextView mTvDes;
        TextView mTvRefuse;
        TextView mTvAgerr;
        TextView mTvDate;
    }
}
