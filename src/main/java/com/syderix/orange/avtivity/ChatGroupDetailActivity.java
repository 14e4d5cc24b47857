/*
 * Shows a chat group's details and lets the user join, leave, dissolve, rename or browse it.
 * initView fills the header from intent extras, picks the group id (falling back to a stored
 * conversation id) and starts GetGroupMember. The reply to that request sets the member counts,
 * the owner flag is_owner, the logo in string_photo and the member lists that MyMemberAdapter
 * draws in the grid. The click handler routes buttons to the join request, the member list and
 * rename screens, or a confirmation dialog. is_owner is set only once the group reply arrives, and
 * it decides whether that dialog dissolves or leaves the group. Every server call sends the stored
 * header key and value and reports back through BaseActivity.request.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChatGroupDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_sub_back)
    ImageView toolbar_back;
    @BindView(R.id.chat_group_detail_nick_name)
    TextView mNickName;
    @BindView(R.id.chat_group_detail_people_num)
    TextView mPeopleNum;
    @BindView(R.id.chat_group_detail_city_location)
    TextView mLocation;
    @BindView(R.id.chat_group_detail_apply_join_in)
    TextView mJoin;
    @BindView(R.id.chat_group_detail_photo)
    ImageView mPhoto;
    @BindView(R.id.chat_group_detail_member_title_num)
    TextView mTitleNum;
    @BindView(R.id.chat_group_detail_member_people)
    MyGridView mGride;
    @BindView(R.id.chat_group_detail_member_invite_new)
    TextView mInvite;
    @BindView(R.id.chat_group_detail_rename_tv)
    TextView rename_tv;
    @BindView(R.id.chat_group_detail_exit)
    TextView exit_tv;

    /**
     * Photo and nickname passed in by the caller so the header shows at once; the group reply
     * later replaces the name, and replaces the photo too when the reply has a logo.
     */
    private String mStrPhoto;
    private String mStrNickName;

    /**
     * Parallel lists for the grid: index i in each list describes the same member, and the owner
     * is inserted at index 0 after the group reply; the adapter's count follows mListMemberId
     * alone.
     */
    private List<String> mListMemberId = new ArrayList<>();
    private List<String> mListMemberName = new ArrayList<>();
    private List<String> mListMemberPhoto = new ArrayList<>();

    private MyMemberAdapter myMemberAdapter = new MyMemberAdapter();
    /**
     * Owner details, captured while scanning the member array and moved to the front of the lists
     * afterwards; they stay null if no member's user_id matches the group's user_id.
     */
    private String ownerId;
    private String ownerName;
    private String ownerPhoto;
    private String mGroupId;
    /**
     * 1 when the logged-in user_id equals the group's user_id, else 0; it stays 0 until
     * GetGroupMember succeeds, so the exit button acts as leave until then.
     */
    private int is_owner;

    @Override
    protected int setContentView() {
        return R.layout.activity_chat_group_detail;
    }

    @OnClick({R.id.toolbar_sub_back, R.id.toolbar_sub_pic_pw1, R.id.chat_group_detail_member_list,
            R.id.chat_group_detail_exit, R.id.chat_group_detail_member_invite_new,
            R.id.chat_group_detail_apply_join_in, R.id.chat_group_detail_rename_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_sub_back:
                finish();
                break;
            case R.id.chat_group_detail_apply_join_in:
                JoinINGroup(mGroupId);
                break;
            case R.id.chat_group_detail_member_list:
                Intent mmInte = new Intent(this, ChatGroupMemberActivity.class);
                mmInte.putExtra("group_id", mGroupId);
                startActivity(mmInte);
                break;
            case R.id.chat_group_detail_rename_tv:
                Intent mRename = new Intent(this, ChatGroupRenameActivity.class);
                mRename.putExtra("group_id", mGroupId);
                // Rename gets the name currently on screen and string_photo, which holds the
                // server's logo only after GetGroupMember has succeeded.
                mRename.putExtra("group_name", mNickName.getText().toString());
                mRename.putExtra("group_photo", string_photo);
                // getText returns a CharSequence, so this extra is stored as a CharSequence rather
                // than a String, and a reader must fetch it with getCharSequenceExtra.
                mRename.putExtra("location", mLocation.getText());
                startActivity(mRename);
                break;
            case R.id.chat_group_detail_exit:
                String message;
                // The owner sees the dissolve warning and everyone else the leave warning; the
                // same flag picks the request in ExitDialog.
                if (is_owner == 1) {
                    message = "你将解散该群组";
                } else {
                    message = "你将退出该群组";
                }
                ExitDialog(message);
                break;
        }
    }

    /**
     * The dialog is dismissed on either button, and only a confirm sends a request: DeleteGroup
     * for the owner, ExitGroup for anyone else.
     */
    private void ExitDialog(String message) {
        new MyDialogBg(ChatGroupDetailActivity.this, R.style.dialog, true, "！", false, message, new MyDialogBg.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    if (is_owner == 1) {
                        DeleteGroup();
                    } else {
                        ExitGroup();
                    }
                }
            }
        }, 1).show();
    }


    /**
     * Sends a DELETE to the member endpoint with the stored user_id and mGroupId; on success it
     * logs the body and calls finishA, and a failed request leaves the screen unchanged.
     */
    private void ExitGroup() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group-member/1", RequestMethod.DELETE);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("user_id", LocalStorage.get("user_id").toString());
        stringRequest.add("group_id", mGroupId);
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.i("responseDetail:=", response.get());
                    finishA();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }

    /**
     * Same flow as ExitGroup, but it deletes the whole group using only group_id, with no user_id
     * parameter; it is reached only when is_owner is 1.
     */
    private void DeleteGroup() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group/1", RequestMethod.DELETE);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("group_id", mGroupId);
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.i("responseDetail:=", response.get());
                    finishA();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }

    /**
     * Order matters: intent extras first so the header is filled at once, then the asynchronous
     * group request, then the grid adapter and its click handling.
     */
    @Override
    protected void initView() {
        mStrPhoto = getIntent().getStringExtra("photo");
        mStrNickName = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(mStrPhoto)) {
            GlideUtils.getInstance().loadImageView(this, mStrPhoto, mPhoto);
        }
        if (!TextUtils.isEmpty(mStrNickName)) {
            mNickName.setText(mStrNickName);
        }
        // The caller must supply the groupId extra, because toString is called on it; only an
        // empty value falls back to the stored conversation id.
        mGroupId = getIntent().getStringExtra("groupId").toString();
        if (TextUtils.isEmpty(mGroupId)) {
            mGroupId = LocalStorage.get("group_conversation_id").toString();
        }
        // The request returns later, so the adapter is attached next with empty lists and is
        // refreshed by notifyDataSetChanged when the reply arrives.
        GetGroupMember(mGroupId);

        mGride.setAdapter(myMemberAdapter);
        mGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index the member lists directly, so position 0 is the owner; the
                // id string is parsed to int because an int user_id extra is sent to the personal
                // page.
                String strLUid = mListMemberId.get(position);
                String strLUName = mListMemberName.get(position);
                Log.i("uName:=", strLUName + " " + strLUid);
                Intent intent = new Intent(ChatGroupDetailActivity.this, HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null", "title");
                intent.putExtra("confirm_title", strLUName);
                intent.putExtra("user_id", Integer.parseInt(strLUid));
                startActivity(intent);
            }
        });
    }

    public static int getCharacterPosition(String string) {
        //获取第二个空格的位置
        Matcher slashMatcher = Pattern.compile(" ").matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            if (mIdx == 2) {
                return slashMatcher.start();
            }
        }

        return slashMatcher.start();
    }

    /**
     * Fetches the group by id and on success fills the screen from data[0]: counts, name, join and
     * owner controls, logo, member grid and location. Any exception while parsing is caught and
     * printed, and the views set before it keep their new values.
     */
    private void GetGroupMember(String group_id) {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group/1", RequestMethod.GET);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("group_id", group_id);
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    // The count is the length of data[0].group_members and includes the owner; for
                    // example, 7 entries show "7人" in both count labels.
                    int length = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("group_members").length();
                    mPeopleNum.setText(length + "人");
                    mTitleNum.setText(length + "人");
                    JSONObject object_01 = jsonObject.optJSONArray("data").optJSONObject(0);
                    mNickName.setText("" + object_01.optString("group_name"));
                    String group_owner_uid = String.valueOf(object_01.optInt("user_id"));
                    String uid = LocalStorage.get("user_id").toString();
                    Log.i("group_owner_uid", group_owner_uid + " " + uid);
                    // is_join is read as an int and compared as text; members get the invite
                    // button and lose the join button, while non-members lose the exit button.
                    String is_joined = "" + object_01.optInt("is_join");
                    if (is_joined.equals("1")) {
                        mInvite.setVisibility(View.VISIBLE);
                        mJoin.setVisibility(View.GONE);
                    } else {
                        exit_tv.setVisibility(View.GONE);
                    }
                    // The owner check compares the logged-in user_id with the group's user_id as
                    // strings; only the owner sees rename, and for the owner the exit button's
                    // text switches to dissolve.
                    if (!uid.equals(group_owner_uid)) {
                        rename_tv.setVisibility(View.GONE);
                        is_owner = 0;
                    } else {
                        rename_tv.setVisibility(View.VISIBLE);
                        is_owner = 1;
                        exit_tv.setText("解散群组");
                    }
                    // string_photo keeps the logo for the rename screen; an empty logo leaves the
                    // photo from the intent in place.
                    string_photo = object_01.optString("logo");
                    if (!TextUtils.isEmpty(string_photo)) {
                        GlideUtils.getInstance().LoadContextBitmap(ChatGroupDetailActivity.this, string_photo, mPhoto);
                    }
                    Log.i("groupNameSize", "length:=" + object_01.optString("logo") + " is_joined:=" + is_joined);
                    // Splits the members: the one whose user_id equals the group's user_id becomes
                    // the owner, and the rest are appended in server order.
                    for (int i = 0; i < length; i++) {
                        if (i < jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("group_members").length()) {
                            JSONObject object = jsonObject.optJSONArray("data").optJSONObject(0).optJSONArray("group_members").optJSONObject(i);
                            if (object.optInt("user_id") == jsonObject.optJSONArray("data").optJSONObject(0).optInt("user_id")) {
                                ownerId = "" + object.optInt("user_id");
                                ownerName = "" + object.optString("nickname");
                                ownerPhoto = "" + object.optString("avatar");
                            } else {
                                mListMemberId.add("" + object.optInt("user_id"));
                                mListMemberName.add(object.optString("nickname"));
                                mListMemberPhoto.add(object.optString("avatar"));
                                Log.i("groupNameSize", "i:=" + i);
                            }
                        }
                    }
                    // The owner goes to index 0 of all three lists so the adapter can badge
                    // position 0; the lists are appended to and never cleared, so this assumes one
                    // reply per screen.
                    mListMemberPhoto.add(0, ownerPhoto);
                    mListMemberName.add(0, ownerName);
                    mListMemberId.add(0, ownerId);
                    // 只显示前5个成员
                    while (mListMemberId.size() > 5) {
                        // Only the id list is trimmed, and getCount reads that list, so the grid
                        // shows the owner plus at most four others; for example, 9 ids become 5,
                        // while the name and photo lists keep all 9.
                        mListMemberId.remove(5);
                    }
                    myMemberAdapter.notifyDataSetChanged();
                    String str_location = "" + object_01.optString("location");
                    mLocation.setText(str_location);
                    // The literal text "null" hides the label; otherwise, for example, "浙江省杭州市" is
                    // shown as "杭州市".
                    if (!str_location.equals("null")) {
                        // Any location containing 省 loses everything up to and including 省.
                        if (str_location.contains("省")) {
                            str_location = str_location.substring(str_location.indexOf("省") + 1, str_location.length());
                        }
                        mLocation.setText(str_location);
                    } else {
                        mLocation.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }

    /**
     * Draws the grid from the parallel member lists; getItem and getItemId both just return the
     * position, since the click listener reads the lists directly.
     */
    class MyMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListMemberId.size();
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
            Holder vh;
            // Holder caches the three child views on the cell, so findViewById runs only once for
            // each inflated cell.
            if (convertView == null) {
                vh = new Holder();
                convertView = LayoutInflater.from(ChatGroupDetailActivity.this).inflate(R.layout.list_item_chat_group_detail_member, null);
                vh.mIvPhoto = (CircleImageView) convertView.findViewById(R.id.list_item_group_detail_member_photo);
                vh.mTvName = (TextView) convertView.findViewById(R.id.list_item_group_detail_member_name);
                vh.mOwner = (ImageView) convertView.findViewById(R.id.list_item_group_detail_owner);
                convertView.setTag(vh);
            } else {
                vh = (Holder) convertView.getTag();
            }
            // The badge shows only at position 0, where GetGroupMember put the owner; it is set to
            // GONE otherwise because recycled cells may still carry it.
            if (position == 0) {
                vh.mOwner.setVisibility(View.VISIBLE);
            } else {
                vh.mOwner.setVisibility(View.GONE);
            }
            GlideUtils.getInstance().LoadContextBitmap(getApplication(), mListMemberPhoto.get(position), vh.mIvPhoto);
            vh.mTvName.setText(mListMemberName.get(position));
            return convertView;
        }
    }

    class Holder {
        CircleImageView mIvPhoto;
        TextView mTvName;
        ImageView mOwner;
    }

    /**
     * Group logo URL from the group reply; null until then, and passed to the rename screen as
     * group_photo.
     */
    String string_photo;

    /**
     * POSTs a join request with the stored user_id and the given group id; success only shows a
     * toast saying the administrators were notified, so the join button stays visible.
     */
    private void JoinINGroup(String group_id) {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group-member-request", RequestMethod.POST);
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        stringRequest.add("user_id", LocalStorage.get("user_id").toString());
        stringRequest.add("group_id", group_id);
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Toast.show(ChatGroupDetailActivity.this, "申请成功，已通知管理员尽快处理");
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
