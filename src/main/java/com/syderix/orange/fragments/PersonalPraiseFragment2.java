/*
 * Shows the list of users who liked the logged-in user, lets the user like them back, and keeps a
 * per-row like counter current. On lazy load, lazyLoad installs the pull-to-refresh listener and
 * calls getData, which GETs user/likes for the stored user id. httpListener parses the reply and
 * hands the array to addList, which rebuilds attentionList and binds a new CommonAdapter. Tapping
 * a row's chat view calls praise, which POSTs a like and either raises the row's counter or shows
 * a quota message chosen from praise_time.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class PersonalPraiseFragment2 extends LazyLoadFragment {

    /**
     * Starts at 0 and is only ever set to 1, by a pull-to-refresh; no page number is sent with the
     * request.
     */
    private int page = 0;
    @BindView(R.id.fragment_praise_pullToRefresh) PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_praise_listView) PullableListView listView;
    @BindView(R.id.praise_nothing) ImageView nothing;
    StoreUtils mStoreUtils;

    @Override
    protected int setContentView() {
        return R.layout.fragment_praise_left;
    }

    @Override
    protected void lazyLoad() {
        // Must run before getData: attentionList has to exist before a reply reaches addList, and
        // the refresh listener is attached here.
        mStoreUtils = mStoreUtils.getInstance(getContext());
        attentionList = new ArrayList<>();
        lision();
        getData();
    }
    /**
     * The request carries the stored auth header and to_id equal to the stored user_id, so the
     * server returns likes aimed at the current user.
     */
    private void getData() {
        String url = LocationApplication.URL +"user/likes";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("to_id",LocalStorage.get("user_id").toString());
        System.out.println(request.url());
        // The what code 0 is the case httpListener switches on to parse this list.
        request(0, request, httpListener,true,true);
        // Once a refresh has set page to 1, every later fetch marks the refresh finished right
        // after the request is queued, without waiting for the reply.
        if(1 == page){
            pullToRefreshLayout.refreshFinish(0);
        }
    }
    private HttpListener<String> httpListener = new HttpListener<String>(){

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only 200 and 304 are handled; any other status leaves the list and placeholder as
            // they were.
            int responseCode = response.getHeaders().getResponseCode();
            if(responseCode == 200||responseCode ==304){
                JSONObject jsonObject;
                switch (what) {
                    case 0:
                        try {
                            jsonObject = new JSONObject((response.get()).trim());
                            // The rows sit three levels deep at data.data.data. If any of those
                            // keys is missing, a JSONException is thrown, caught and printed, and
                            // the screen is left unchanged.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length()!=0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                System.out.println("jsonArray:="+jsonArray);
                                nothing.setVisibility(View.GONE);
                                addList(jsonArray);
                            } else {
                                // An empty reply clears rows from an earlier load before showing
                                // the placeholder image; on the first load there is no adapter
                                // yet, so only the placeholder appears.
                                if (adapter != null) {
                                    attentionList.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                nothing.setVisibility(View.VISIBLE);
                                nothing.setImageResource(R.mipmap.me_follow_nothing);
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

        }
    };
    /**
     * Pull-down sets page to 1 and refetches the whole list.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            getData();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more shows a completion toast, closes the footer and refetches the same full
            // list, because no paging parameter exists.
            Toast.makeText(getActivity(),"加载完成",Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
            getData();
        }
    };

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }
    private CommonAdapter<Attention> adapter;
    private Attention attention;
    private List<Attention> attentionList;
    private List<User> userIdList;
    private String name;
    private int user_id;
    private String uid = String.valueOf(user_id);
    /**
     * Replaces attentionList's contents on every call and binds a new adapter, so each reply fully
     * redraws the list.
     */
    private void addList(JSONArray jsonArray){
        attentionList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Entries that lack either a user object or a profile object are skipped.
                JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                JSONObject jsonObject2 = jsonArray.optJSONObject(i).optJSONObject("profile");
                if (jsonObject2 != null && jsonObject1 != null) {
                    String uid1 = String.valueOf(jsonObject1.getInt("user_id") );
                    String uid2 = LocalStorage.get("user_id").toString();

                    // The equals check drops any entry whose user_id matches the logged-in user's,
                    // so the user never appears in their own list.
                    if(uid1 != uid2 && !uid1.equals(uid2)){
                        // Several Attention fields carry other data that convert reads back: phone
                        // holds updated_at, county holds constellation, education holds the likes
                        // count, and email holds other_likes as text. other_likes comes from
                        // optInt, so a missing value becomes "0".
                        attention = new Attention()
                                .setNum(i)
                                .setUser_id(jsonObject1.getInt("user_id"))
                                .setAvatar(jsonObject1.optString("avatar"))
                                .setPhone(jsonArray.optJSONObject(i).optString("updated_at"))
                                .setAge(jsonObject2.optInt("age"))
                                .setGender(jsonObject2.optInt("gender"))
                                .setCounty(jsonObject2.optString("constellation"))
                                .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                .setEmail(""+jsonArray.optJSONObject(i).optInt("other_likes"))
                                .setNickname(jsonObject1.optString("nickname"))
                        ;
                        System.out.println("json:="+jsonArray.optJSONObject(i).toString());
                        System.out.println("other_likes"+jsonArray.optJSONObject(i).optString("other_likes"));
                        System.out.println("attention:="+attention.getUser_id()+"  "+attention.getNickname() +
                                "sex:="+attention.getGender()+"constellation"+attention.getCounty()+"  "+attention.getAge()+attention.getPhone());
                        attentionList.add(attention);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // convert appends to this list each time a row is bound, so a row that is redrawn is added
        // again.
        userIdList = new ArrayList<>();
        adapter = new CommonAdapter<Attention>(getActivity(),attentionList,
                R.layout.item_list_personal_praise_left ) {
            @Override
            public void convert(ViewHolder helper, Attention item) {
                try{
                    userIdList.add(new User()
                            .setUser_id(item.getUser_id())
                            .setNickname(item.getNickname())
                            .setAvatar(item.getAvatar()));
                    helper.setText(R.id.item_list_personal_praise_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_personal_praise_age,""+ item.getAge());
                    helper.setText(R.id.item_list_personal_praise_constellation, item.getCounty());
                    helper.loadImage(R.id.item_list_personal_praise_left,item.getAvatar());
                    // Keeps the first ten characters of updated_at, for example the date part of a
                    // yyyy-MM-dd HH:mm:ss value. A shorter string throws, and the outer catch then
                    // skips the rest of this row's binding.
                    String date1 = item.getPhone().substring(0, 10);
                    helper.setText(R.id.item_list_personal_praise_attention,date1);
                    if (item.getGender() == 1) {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.man);
                    } else {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.woman);
                    }
                    String sum = item.getEducation();
                    // A likes value of JSON null arrives as the text "null", so both that and an
                    // empty string are shown as 0.
                    if(sum.equals("null")||TextUtils.isEmpty(sum)){
                        sum = "0";
                    }
                    helper.setText(R.id.item_list_personal_praise__times, "赞了我" + (sum) + "次");
                    String sum1 = item.getEmail();
                    System.out.println("sum1:="+sum1);
                    if(sum1.equals("null")||TextUtils.isEmpty(sum1)){
                        sum1 = "0";
                    }
                    helper.setText(R.id.item_list_personal_praise__times_second, sum1);

                    // The subscriber is handed to the helper's onPraise1 for the avatar view. Each
                    // value it emits opens the personal home page for this row's user id and
                    // nickname.
                    Observable.create(subscriber -> {
                        helper.onPraise1(R.id.item_list_personal_praise_left,subscriber);
                    }).subscribe(s -> {
                            //头像的点击
                            Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                            intent.putExtra("title_or_null", "title");
                            intent.putExtra("confirm_title", item.getNickname());
                            intent.putExtra("user_id", item.getUser_id());
                            startActivity(intent);
                        }
                    );

                    // Values emitted for the chat view store the row's user id and send a like
                    // through praise.
                    Observable.create(subscriber -> {
                        helper.onPraise1(R.id.item_list_personal_praise_chat,subscriber);
                    }).subscribe(s -> {
                        Observable.create(subscriber -> {
                            System.out.println("aaaaaaa:=");
                            user_id = item.getUser_id();
                            praise(helper,item);
                        }).subscribe(s1 -> {
                            System.out.println("aaaaaaa1:=");
                        });;
                    });;
                }catch (Exception e){
                    System.out.println("e:="+e);
                }
            }

        };
        listView.setAdapter(adapter);
    }


    /**
     * Chooses the quota message in setNewMsgCount. It keeps its last value between calls and is
     * never reset, so a user with neither verification flag gets the value from earlier calls, or
     * 1 at first.
     */
    int praise_time = 1;
    /**
     * Maps the quota to a message: 1 suggests video verification, 5 suggests identity
     * verification, 10 says to come back tomorrow. Any other value shows nothing.
     */
    public void setNewMsgCount(int sum) {
        if(sum==1) Toast.makeText(getContext(),"今天点赞次数已用完，通过视频认证后可增加点赞次数",Toast.LENGTH_SHORT).show();
        if(sum==5) Toast.makeText(getContext(),"今天点赞次数已用完，通过身份认证后可增加点赞次数",Toast.LENGTH_SHORT).show();
        if(sum==10) Toast.makeText(getContext(),"今天点赞次数已用完，请明天再来",Toast.LENGTH_SHORT).show();
    }

    //    点赞请求
    private void praise(ViewHolder helper,Attention item) {
        String url = LocationApplication.URL+"user/likes";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Unlike getData, the header name here is read from storage under "headerkey".
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("to_id",item.getUser_id());
        System.out.println("user_id2:="+item.getUser_id());
        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("response:="+response);
                // The analytics event is recorded for every successful response, including ones
                // that refuse the like.
                MobclickAgent.onEvent(getContext(), "praise_num");
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Any message other than the success text is treated as the daily quota being
                    // used up. For example, with is_id_verify "0" and is_video_verify "1",
                    // praise_time becomes 5 and the identity-verification hint is shown.
                    if(!jsonObject.optString("message").equals("点赞成功")){
                        String is_id = LocalStorage.get("is_id_verify").toString();
                        String is_video = LocalStorage.get("is_video_verify").toString();
                        if(is_id.equals("1")){
                            praise_time = 10;
                        }
                        // This runs after the id check and yields to it, so a user with both flags
                        // set to "1" gets 10.
                        if(is_video.equals("1") && !is_id.equals("1")){
                            praise_time = 5;
                        }
                        setNewMsgCount(praise_time);
                    }else{
                        // The new count is read from the row's own second counter text rather than
                        // from the server. For example, "3" becomes "4", and "null" or empty
                        // becomes "1". Non-numeric text throws NumberFormatException, which is
                        // caught, so the count stays as it was.
                        String times = helper.getText(R.id.item_list_personal_praise__times_second).toString().trim();
                        if(times.equals("null")||TextUtils.isEmpty(times)){
                            times="0";
                        }
                        int time = Integer.parseInt(times);
                        int time1 = time + 1;
                        System.out.println("times:="+time +"  "+time1);
                        helper.setText(R.id.item_list_personal_praise__times_second, String.valueOf(time1));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("response:="+response);
            }
        }, true, true);
    }

}
