/*
 * Shows a paged list of chat groups fetched from the server, plus six fixed chat-room entries that
 * open Rong IM chat-room conversations. getMyGroup loads one page into six parallel lists that
 * share one index per group, and RecommendGroupAdapter draws its rows from those lists. The
 * pull-to-refresh listener resets or advances the page counter before each load, and a successful
 * join request also resets it. Tapping a row or its join label does one of two things. If is_join
 * is 1, it opens the group chat; otherwise it leads to the group detail screen or sends a join
 * request. Group names and logos are also written to LocalStorage under keys built from the group
 * id.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomActivity extends BaseActivity {


    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_sub_back)
    ImageView toolbar_back;
    @BindView(R.id.activity_group_recommend_pullList)
    PullableListView listView;
    @BindView(R.id.activity_group_recommend_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.chat_room1)
    RelativeLayout chat_room1;

    /**
     * Page number sent with each list request. It starts at 1, is reset to 1 on refresh or after a
     * join, and is incremented on load-more. A failed load steps it back, so a retry asks for the
     * same page.
     */
    private int page = 1;


    /**
     * Created when the field is initialised, so initView can attach it at once. Its rows read the
     * six parallel lists.
     */
    private RecommendGroupAdapter mRecommendGroupAdapter = new RecommendGroupAdapter();
    private PullToRefreshLayout.OnRefreshListener porll = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // With page set to 1, getMyGroup clears all lists before adding, so a refresh replaces
            // the list rather than appending to it.
            page = 1;
            getMyGroup();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Incremented before the request is sent. If the request fails, onFailed takes the
            // page back, e.g. a failed page 3 returns the counter to 2.
            page = page + 1;
            getMyGroup();
        }
    };



    @Override
    protected int setContentView() {
        return R.layout.activity_chat_room;
    }

    /**
     * Back closes the screen, the picture button opens group creation, and each of the six room
     * views opens a fixed chat-room id whose title comes from string resources.
     */
    @OnClick({R.id.toolbar_sub_back, R.id.toolbar_sub_pic_pw1  , R.id.chat_room1 ,   R.id.chat_room2 ,R.id.chat_room3,
                R.id.chat_room4 ,R.id.chat_room5,R.id.chat_room6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_sub_back:
                finish();
                break;
            case R.id.toolbar_sub_pic_pw1:
                startActivity(new Intent(ChatRoomActivity.this, ChatGroupCreatActivity.class));
                break;
            case R.id.chat_room1:
                // is_video returns true, so the room opens. The call's effect is clearing the
                // stored group conversation values first.
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM, "80lts", getResources().getString(R.string.chat_room_1));
                }
                break;
            case R.id.chat_room2:
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM , "90lts", getResources().getString(R.string.chat_room_2));
                }
                break;

            case R.id.chat_room3:
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM , "00lts", getResources().getString(R.string.chat_room_3));
                }
                break;
            case R.id.chat_room4:
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM , "mstdlts", getResources().getString(R.string.chat_room_4));
                }
                break;
            case R.id.chat_room5:
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM , "yxlts", getResources().getString(R.string.chat_room_5));
                }
                break;
            case R.id.chat_room6:
                if(is_video()){
                    RongIM.getInstance().startConversation(ChatRoomActivity.this , Conversation.ConversationType.CHATROOM , "yslts", getResources().getString(R.string.chat_room_6));
                }
                break;
        }
    }

    /**
     * Sets the stored group conversation type to 0 and the id to an empty string before a chat
     * room is entered, then returns true in every case.
     */
    private boolean is_video(){
        LocalStorage.set("group_conversation_type" , 0);
        LocalStorage.set("group_conversation_id" , "");
        return true;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        pullToRefreshLayout.setOnRefreshListener(porll);
        // The first request goes out with page 1. Its rows reach the list through
        // notifyDataSetChanged once the adapter is set below.
        getMyGroup();
        listView.setAdapter(mRecommendGroupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes the parallel lists. is_join was stored as the text of an int,
                // so "1" means joined. Both branches store the group id in LocalStorage before
                // leaving the screen.
                if (mListIsJoin.get(position).equals("1")) {
                    LocalStorage.set("group_conversation_id" , mListGroupId.get(position));
                    RongIM.getInstance().startGroupChat(ChatRoomActivity.this, mListGroupId.get(position), mListNickName.get(position));
                } else {
                    LocalStorage.set("group_conversation_id" , mListGroupId.get(position));
                    // A group the user has not joined opens the detail screen with photo, nickname
                    // and groupId extras instead of a chat.
                    Intent intent = new Intent(ChatRoomActivity.this, ChatGroupDetailActivity.class);
                    intent.putExtra("photo", mListPhoto.get(position));
                    intent.putExtra("nickname", mListNickName.get(position));
                    intent.putExtra("groupId", mListGroupId.get(position));
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * Opens VideoRecordActivity only when Utils reports all permissions granted. Otherwise it asks
     * Utils to request them and does not open the recorder.
     */
    private void startVideoVerification(){

        if (Utils.checkSelfPermissionAll(ChatRoomActivity.this)) {
            startActivity(new Intent(ChatRoomActivity.this, VideoRecordActivity.class));
        } else {
            Utils.requestion(ChatRoomActivity.this);
        }

    }

    //获取群列表
    private List<String> mListNickName = new ArrayList<>();
    /**
     * These lists, together with mListNickName above, are parallel: index i in each holds one
     * field of the same group. They are therefore always added to and cleared together.
     */
    private List<String> mListLocation = new ArrayList<>();
    private List<String> mListPeopleNum = new ArrayList<>();
    private List<String> mListPhoto = new ArrayList<>();
    private List<String> mListGroupId = new ArrayList<>();
    private List<String> mListIsJoin = new ArrayList<>();

    /**
     * Sends GET user/chat-group with is_all=1 and the current page, using a header whose name and
     * value both come from LocalStorage. On success the response's data[0].data array is appended
     * row by row, after the lists are cleared when page is 1. On failure only the refresh
     * indicator and the page counter change.
     */
    private void getMyGroup() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group", RequestMethod.GET);
        stringRequest.add("is_all", String.valueOf(1));
        stringRequest.add("page", page);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Stops the pull indicator with 0 on success; the failure path passes 1.
                    pullToRefreshLayout.refreshFinish(0);
                    if (page == 1) {
                        mListNickName.clear();
                        mListGroupId.clear();
                        mListPhoto.clear();
                        mListPeopleNum.clear();
                        mListIsJoin.clear();
                        mListLocation.clear();
                    }
                    // getJSONObject(0) throws a JSONException when the outer data array is empty.
                    // That exception is caught here, leaving the lists as they stood after any
                    // clearing.
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    int length = jsonObject.optJSONArray("data").getJSONObject(0).optJSONArray("data").length();
                    Log.i("groupNameSize", "length:=" + length);
                    for (int i = 0; i < length; i++) {
                        // Walks the same path on every pass; optJSONObject(i) gives one group
                        // object per row.
                        JSONObject object = jsonObject.optJSONArray("data").getJSONObject(0).optJSONArray("data").optJSONObject(i);
                        mListNickName.add(object.optString("group_name"));
                        // Caches the name and logo under group_id_name_<id> and
                        // group_id_photo_<id> so they can be looked up by id; group 42, for
                        // example, writes group_id_name_42.
                        LocalStorage.set("group_id_name_"+object.optString("group_id") , object.optString("group_name"));
                        mListGroupId.add(object.optString("group_id"));
                        mListPhoto.add(object.optString("logo"));
                        // Counts and join flags are stored as text, e.g. is_join 1 becomes "1",
                        // which the click and row code compare against.
                        mListPeopleNum.add(object.optInt("member_count") + "");
                        mListIsJoin.add(object.optInt("is_join") + "");
                        mListLocation.add(object.optString("location"));
                        LocalStorage.set("group_id_photo_"+object.optString("group_id") , object.optString("logo"));
                        Log.i("groupNameSize", "i:=" + i + " " + object.optString("group_id") + "  " + object.optString("group_name"));
                    }
                    // Runs after the lists are filled, so getCount and getView see the new size.
                    mRecommendGroupAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                pullToRefreshLayout.refreshFinish(1);
                // Undoes the load-more increment. Page 1 is never lowered, so a failed refresh
                // stays on 1.
                if (page > 1) {
                    page = page - 1;
                }
            }
        }, false, true);
    }


    /**
     * Holds one row's view references. getView builds a new Holder for every row and does not
     * store it on the view.
     */
    class Holder {
        TextView mTvName;
        TextView mTvJoin;
        TextView mTvMemberCount;
        ImageView mIvPhoto;
    }

    /**
     * The row count follows mListNickName, which depends on the parallel lists keeping the same
     * length.
     */
    class RecommendGroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListNickName.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than group data; callers read the lists directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder = new Holder();
            View view1 = LayoutInflater.from(ChatRoomActivity.this).inflate(R.layout.list_item_recommend_group, null);
            holder.mTvName = (TextView) view1.findViewById(R.id.list_item_recommend_group_nick_name);
            holder.mTvJoin = (TextView) view1.findViewById(R.id.list_item_recommend_group_apply_join_in);
            holder.mIvPhoto = (ImageView) view1.findViewById(R.id.list_item_recommend_group_photo);
            holder.mTvMemberCount = (TextView) view1.findViewById(R.id.list_item_recommend_group_people_num);
            // Joined rows get a gray-styled "joined" label that opens the group chat. Other rows
            // keep the layout's default label, and tapping it sends a join request for that group.
            if (mListIsJoin.get(position).equals("1"))//已加入群
            {
                holder.mTvJoin.setText("已加入");
                holder.mTvJoin.setTextColor(getResources().getColor(R.color.text_color_video));
                holder.mTvJoin.setBackground(getResources().getDrawable(R.drawable.coners_gray_stroke_bg));
                holder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startGroupChat(ChatRoomActivity.this, mListGroupId.get(position), mListNickName.get(position));

                    }
                });
            } else {
                holder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//未加入群
                        String groupd = mListGroupId.get(position) + "";
                        Log.i("groupd=:", groupd);
                        JoinINGroup(groupd, position);
                    }
                });
            }
            String str_location = "";
            // A location stored as the text "null" shows nothing. Otherwise everything up to and
            // including the first 省 is dropped, e.g. 广东省深圳市 becomes 深圳市.
            if (!mListLocation.get(position).equals("null")) {
                str_location = mListLocation.get(position);
                if (str_location.contains("省")) {
                    str_location = str_location.substring(str_location.indexOf("省") + 1, str_location.length());
                }
            }
            // Produces text such as "12人  深圳市"; with no location the text ends after the two
            // spaces.
            holder.mTvMemberCount.setText(mListPeopleNum.get(position) + "人  " + str_location);
            holder.mTvName.setText(mListNickName.get(position));
            // An empty logo skips the load and leaves the layout's default image. Otherwise the
            // image is loaded with a corner value of 6.
            if (!mListPhoto.get(position).equals("")) {
                GlideUtils.getInstance().LoadContextRoundBitmap(ChatRoomActivity.this, mListPhoto.get(position), holder.mIvPhoto, 6);
            }
            return view1;
        }
    }

    /**
     * POSTs a join request for group_id with the stored user id. On success it resets to page 1
     * and reloads the list so the row's join state can change, then shows a notice that the
     * request was sent. On failure nothing happens.
     */
    private void JoinINGroup(final String group_id, final int i) {

        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group-member-request", RequestMethod.POST);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("user_id", LocalStorage.get("user_id").toString());
        stringRequest.add("group_id", group_id + "");
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The reload starts before the body is parsed, so a parse error still
                    // refreshes the list but skips the notice.
                    page = 1;
                    getMyGroup();
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    Log.i("groupNameSize", "length:=" + jsonObject);
                    Toast.show(ChatRoomActivity.this, "申请成功，已通知管理员尽快处理");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }
}
