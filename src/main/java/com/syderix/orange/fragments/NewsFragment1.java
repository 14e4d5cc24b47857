package com.syderix.orange.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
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
import com.syderix.orange.avtivity.MatchActivity;
import com.syderix.orange.avtivity.MeTo_ToMeActivity;
import com.syderix.orange.avtivity.PersonalPraiseActivity;
import com.syderix.orange.avtivity.SeenActivity;
import com.syderix.orange.avtivity.Visit_FollowActivity;
import com.syderix.orange.entity.Text;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment1 extends LazyLoadFragment{
    private static final String TAG = "NewsFragment1";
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

    Text t;
    private List<Text> lt;
    private CommonAdapter<Text> cat;
    private int is_show = 0;
    @BindView(R.id.fragment_mine_video_visit)
    CircleImageView visit_1;
    @BindView(R.id.fragment_mine_phone_visit)
    CircleImageView visit_2;
    @BindView(R.id.fragment_mine_identity_visit)
    CircleImageView visit_3;

    @Override
    protected int setContentView() {
        return R.layout.fragment_news1;
    }

    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);
    }

    @OnClick({2131756057, 2131756050, 2131756047, 2131756067, 2131756071, 2131756063, 2131756065, 2131756073,
            2131756054, 2131756069, 2131756070, 2131756060})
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
                Intent intent2 = new Intent(getActivity(), PersonalPraiseActivity.class);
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
            case R.id.recent_kai_liao:
                startActivity(new Intent(getActivity(),MatchActivity.class));
                break;
        }
    }

    private void visitors(){

        String visit1 = LocalStorage.get("visit0").toString();
        String visit2 = LocalStorage.get("visit1").toString();
        String visit3 = LocalStorage.get("visit2").toString();
        try {
            if (!TextUtils.isEmpty(visit3)){
                System.out.println("visit3:="+3);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit3, visit_1);
                visit_1.setVisibility(View.VISIBLE);
                visit_2.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit2, visit_2);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
            }else if (!TextUtils.isEmpty(visit2)){

                System.out.println("visit3:="+2);
                visit_2.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit2, visit_2);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
                visit_1.setVisibility(View.GONE);

            }else if (!TextUtils.isEmpty(visit1)){

                System.out.println("visit3:="+1);
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), visit1, visit_3);
                visit_1.setVisibility(View.GONE);
                visit_2.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsFragment");//统计页面
        getRecentVisit();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }
    public void getRecentVisit(){
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/visit", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(),LocalStorage.get("header").toString());
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());

                    int mSize = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length();
                    Log.i(TAG, "onSucceed: 1");
                    if (mSize>=3){
                        Log.i(TAG, "onSucceed: 2");
                        for (int i = 0; i < 3; i++) {


                            JSONObject arr = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                            if (i<3){

                                LocalStorage.set("visit"+i,arr.getJSONObject("user").getString("avatar"));

                            }
                        }
                    }else {
                        Log.i(TAG, "onSucceed: 3");
                        for (int i = 0; i <jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length(); i++) {


                            JSONObject arr = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").getJSONObject(i);
                            LocalStorage.set("visit"+i,arr.getJSONObject("user").getString("avatar"));
                        }
                    }
                    visitors();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }
}
