package com.syderix.orange.fragments;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.ChatAgreeJoinInToGroupActivity;
import com.syderix.orange.avtivity.ChatGroupActivity;
import com.syderix.orange.avtivity.ChatRoomActivity;
import com.syderix.orange.avtivity.MeTo_ToMeActivity;
import com.syderix.orange.avtivity.SeenActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.entity.Text;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends LazyLoadFragment {
    private static final String TAG = "NewsFragment";
    @BindView(R.id.news_resent_visit)
    RelativeLayout visit;
    @BindView(R.id.news_resent_praise)
    RelativeLayout praise;
    @BindView(R.id.news_seen)
    RelativeLayout news_seen;
    @BindView(R.id.news_resent_follow)
    RelativeLayout follow;
    @BindView(R.id.rong_robot)
    RelativeLayout rong_robot;
    @BindView(R.id.rong_room)
    RelativeLayout rong_room;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.news_unread)
    TextView unRead;

    Text t;
    private List<Text> lt;
    private CommonAdapter<Text> cat;
    private int is_show = 0;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            createQun();
            Log.i(TAG, "onSucceed: onHiddenChanged ");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);

        isFirst = false;

        ConversationListFragment listFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + LocationApplication.pagerName).buildUpon()
                .appendPath("conversationList")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        //设置头像和名称
        if (LocalStorage.get("user_id")!=null){
            RongIM.getInstance().setCurrentUserInfo(
                    new UserInfo(LocalStorage.get("user_id").toString(), LocalStorage.get("nickname").toString() ,
                            Uri.parse(LocalStorage.get("avatar").toString())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        }


        listFragment.setUri(uri);
    }

    @OnClick({2131756057, 2131756050, 2131756047, 2131756067, 2131756071, 2131756063, 2131756065, 2131756054,
            2131756069, 2131756070, 2131756060})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.news_resent_visit:
                Intent intent1 = new Intent(getActivity(), Visit_FollowActivity.class);
                intent1.putExtra("type","最近来访");
                startActivity(intent1);
                break;
            case R.id.activity_add_account_ali_pay_name:
                Intent intent3 = new Intent(getActivity(), Visit_FollowActivity.class);
                intent3.putExtra("type","最近来访");
                startActivity(intent3);
                break;
            case R.id.news_resent_praise:
                Intent intent2 = new Intent(getActivity(), Visit_FollowActivity.class);
                intent2.putExtra("type","我赞过的");
                startActivity(intent2);
                break;
            case R.id.news_seen:
                Intent intent3_2 = new Intent(getActivity(), SeenActivity.class);
                startActivity(intent3_2);
                break;
            case R.id.news_resent_follow:
                Intent intent4 = new Intent(getActivity(), MeTo_ToMeActivity.class);
                intent4.putExtra("type_left","我关注的");
                intent4.putExtra("type_right","关注我的");
                startActivity(intent4);
                break;
            case R.id.my_news_inform_lay:
                startActivity(new Intent(getActivity(),ChatAgreeJoinInToGroupActivity.class));
                unRead.setVisibility(View.GONE);
                break;
            case R.id.rong_robot:
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "109", "客服");
                break;
            case R.id.rong_room:
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_news_recent_center_tv:
                //交友圈
                startActivity(new Intent(getActivity(), ChatGroupActivity.class));
                break;
            case R.id.news_fragment_clear_message://全部私聊会话标为已读
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {

                        if (conversations != null) {
                            for (int i = 0; i < conversations.size(); i++) {

                                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, conversations.get(i).getTargetId());
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    private void createQun(){
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL+"user/chat-group-member-request-unread", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Log.i(TAG, "onSucceed: "+response.get().toString());
                    JSONObject obj = new JSONObject(new String(response.get()).trim());
                    String group_name = obj.getJSONObject("data").optString("unread");
                    if (group_name.equals(null)||group_name.equals("null")||group_name.equals("0")){
                        unRead.setVisibility(View.INVISIBLE);
                    } else {
                        unRead.setText(group_name);
                        unRead.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unRead.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);
    }
}
