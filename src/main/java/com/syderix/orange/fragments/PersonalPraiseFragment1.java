/*
 * Loads, from the "user/likes" endpoint, the users the current account has praised, and shows each
 * one with avatar, nickname, age, constellation, a date and a praise count. lazyLoad registers the
 * pull-to-refresh listener and calls getData. The response reaches httpListener, which hands the
 * nested "data" array to addList. addList rebuilds attentionList and sets a fresh CommonAdapter on
 * the list. Tapping an avatar opens that user's profile page. Tapping the chat icon POSTs a new
 * praise through praise, which raises the row's count on success or shows a daily-limit toast
 * chosen from the stored verification flags.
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

public class PersonalPraiseFragment1 extends LazyLoadFragment {
    @BindView(R.id.fragment_praise_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_praise_listView)
    PullableListView listView;
    @BindView(R.id.praise_nothing)
    ImageView nothing;
    /**
     * Field initialisers run in order, so user_id still holds its default 0 here and uid is "0".
     * It does not track later assignments to user_id.
     */
    private String uid = String.valueOf(this.user_id);
    /**
     * Stays 0 until the first pull-to-refresh sets it to 1. It is never reset, so from then on
     * every getData call finishes the refresh indicator.
     */
    private int page = 0;
    private List<Attention> attentionList;
    private Attention attention;
    private CommonAdapter<Attention> caat;
    private String name;
    /**
     * Recreated in each addList call and appended to on every row bind, so it grows each time rows
     * are redrawn or scrolled back into view.
     */
    private List<User> userIdList;
    /**
     * Set to the row's user id when its chat icon is tapped.
     */
    private int user_id;
    StoreUtils mStoreUtils;
    /**
     * Daily-limit tier passed to setNewMsgCount. It starts at 1 and praise can raise it to 5 or
     * 10, but nothing lowers it again.
     */
    int praise_time = 1;
    @Override
    protected int setContentView() {
        return R.layout.fragment_praise_left;
    }

    @Override
    protected void lazyLoad() {
        mStoreUtils = StoreUtils.getInstance(getContext());
        attentionList = new ArrayList<>();
        // The listener is registered before the first fetch, so a pull made while that fetch is in
        // flight is still handled.
        lision();
        getData();
    }
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only 200 and 304 are processed. Other codes fall through silently, leaving the list
            // as it was.
            if (response.getHeaders().getResponseCode() == 200 || response.getHeaders().getResponseCode() == 304) {
                // what 0 marks the list request sent by getData. The praise request uses its own
                // listener.
                if (what == 0) {
                    try {
                        JSONObject jsonArray = new JSONObject(new String(response.get()).trim());
                        // The list sits three levels deep under data.data.data. A missing level
                        // throws JSONException, which is caught and leaves the screen unchanged.
                        if (jsonArray.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                            JSONArray jsonArray1 = jsonArray.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            System.out.println("jsonArray:="+jsonArray1);
                            addList(jsonArray1);
                            nothing.setVisibility(View.GONE);
                        } else {
                            // An empty result clears the rows and shows the placeholder image.
                            // caat is null until the first non-empty load, hence the check.
                            attentionList.clear();
                            if (caat != null) {

                                caat.notifyDataSetChanged();
                            }
                            nothing.setVisibility(View.VISIBLE);
                            nothing.setImageResource(R.mipmap.me_follow_nothing);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    private void getData() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request(0, request, httpListener, true, true);
        // This runs right after request(...) returns, not from the response listener, so the
        // refresh indicator is closed independently of the result.
        if (1 == page) {
            pullToRefreshLayout.refreshFinish(0);
        }
    }
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            getData();
        }
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // No page parameter is sent, so "load more" refetches the same whole list, and addList
            // replaces the rows rather than appending.
            Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
            getData();
        }
    };

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }
    private void addList(JSONArray  JSONArray) {
        // Each call starts from an empty list. A response is a full snapshot, not a page to
        // append.
        attentionList.clear();
        for (int i = 0; i  < JSONArray.length(); i++) {

            try {
                JSONObject jsonObject = JSONArray.optJSONObject(i).optJSONObject("to");
                JSONObject jsonObject1 = JSONArray.optJSONObject(i).optJSONObject("other");
                // An entry is kept only when it has both a "to" object and an "other" object.
                // Otherwise it is skipped silently.
                if (jsonObject1 != null) {
                    if (jsonObject != null) {
                        String uid=String.valueOf(jsonObject.getInt("user_id"));
                        String uid1=LocalStorage.get("user_id").toString();
                        System.out.println("uid:=1  " +uid+"uid:= 2  "+uid1);
                        if (uid != uid1) {
                            // Rows whose target user_id, as a string, equals the stored user_id
                            // are skipped, so the logged-in account never lists itself.
                            if(!uid.equals(uid1)){
                                // setPhone receives the "to" object's updated_at value, later cut
                                // to a date. setEducation receives the entry's "likes" count as a
                                // string, and setCounty receives "constellation".
                                attention = new Attention()
                                        .setNum(i)
                                        .setUser_id(jsonObject.getInt("user_id"))
                                        .setAvatar(jsonObject.optString("avatar"))
                                        .setPhone(jsonObject.optString("updated_at"))
                                        .setAge(jsonObject1.optInt("age"))
                                        .setGender(jsonObject1.optInt("gender"))
                                        .setCounty(jsonObject1.optString("constellation"))
                                        .setEducation(JSONArray.optJSONObject(i).optString("likes"))
                                        .setNickname(jsonObject.optString("nickname"));
                                System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender()+ "constellation"+attention.getCounty()+ "  " +attention.getAge()+attention.getPhone());
                                attentionList.add(attention);
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // A new adapter is built on every addList call and replaces the old one on the list view.
        caat = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_personal_praise_left) {
            @Override
            public void convert(final ViewHolder helper, final Attention item) {
                try{
                    userIdList.add(new User()
                            .setUser_id(item.getUser_id())
                            .setNickname(item.getNickname())
                            .setAvatar(item.getAvatar())
                    );
                    helper.setText(R.id.item_list_personal_praise_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_personal_praise_age, "" + item.getAge());
                    helper.setText(R.id.item_list_personal_praise_constellation, item.getCounty());
                    helper.loadImage(R.id.item_list_personal_praise_left, item.getAvatar());
                    // Keeps only the first ten characters. A shorter value throws, and the catch
                    // below then skips the rest of this block for the row.
                    String date1=item.getPhone().substring(0, 10);
                    helper.setText(R.id.item_list_personal_praise_attention, date1);
                    String user= null;
                    // Gender 1 selects "他" and the man icon. Any other value, including a missing
                    // 0, selects "她" and the woman icon.
                    if (item.getGender()==1) {
                        user = "他";
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.man);
                    } else {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.woman);
                        user = "她";
                    }
                    String sum = item.getEducation();
                    // optString returns the text "null" for a JSON null and an empty string for a
                    // missing key. Both are shown as 0.
                    if (sum.equals("null") || TextUtils.isEmpty(sum)) {
                        sum = "0";
                    }
                    // For example, gender 1 and a count of "3" give "赞了他3次".
                    helper.setText(R.id.item_list_personal_praise__times, "赞了" + user + sum + "次");
                    helper.setText(R.id.item_list_personal_praise__times_second, sum);

                    //头像
                    Observable.create(subscribe -> {
                        helper.onPraise1(R.id.item_list_personal_praise_left, subscribe);
                    }).subscribe(
                            g -> {
                                Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                                intent.putExtra("title_or_null", "title");
                                intent.putExtra("confirm_title", item.getNickname());
                                intent.putExtra("user_id", item.getUser_id());
                                startActivity(intent);
                            });
                }catch (Exception e){
                    System.out.println("e:="+e);
                }

                //聊天图标

                Observable.create(subscribe -> {
                    helper.onPraise1(R.id.item_list_personal_praise_chat, subscribe);
                }).subscribe(
                        g -> {
                            // praise is called inside the create block, so it runs as soon as this
                            // inner Observable is subscribed, once per emission from the chat
                            // icon.
                            Observable.create(subscribe -> {
                                System.out.println("aaaaaaa:=");
                                user_id=item.getUser_id();
                                praise(helper,item);
                            }).subscribe(
                                    p->{
                                        System.out.println("aaaaaaa1:=");
                                    }
                            );
                        });
            }

        };
        listView.setAdapter(caat);

    }
    /**
     * Maps a limit tier to its message: 1 asks for video verification, 5 for identity
     * verification, 10 says to come back tomorrow. Any other value shows nothing.
     */
    public void setNewMsgCount(int sum) {
        System.out.println("luck_time11:="+praise_time);
        if (sum==1) {
            Toast.makeText(getContext(), "今天点赞次数已用完，通过视频认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
        }
        if (sum==5) {
            Toast.makeText(getContext(), "今天点赞次数已用完，通过身份认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
        }
        if (sum==10) {
            Toast.makeText(getContext(), "今天点赞次数已用完，请明天再来", Toast.LENGTH_SHORT).show();
        }

    }
    //点赞
    private void praise(ViewHolder helper,Attention item) {
        // Same endpoint as getData, but a POST with to_id. The header name is read from the stored
        // "headerkey" instead of the fixed "Authorization".
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("to_id", item.getUser_id());
        System.out.println("user_id2:="+item.getUser_id());
        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("response:="+response.get());
                // The analytics event is logged on every success callback, whether or not the
                // praise was accepted.
                MobclickAgent.onEvent(getContext(), "praise_num");
                try {
                    JSONObject jsonObject1 = new JSONObject(response.get());
                    // Only this exact message counts as accepted. The stored count is then parsed
                    // and incremented, for example "null" becomes 0 and then "1", and
                    // notifyDataSetChanged redraws the row with the new text.
                    if (jsonObject1.optString("message").equals("点赞成功")) {
                        String times = item.getEducation();
                        if (times.equals("null") || TextUtils.isEmpty(times)) {
                            times = "0";
                        }
                        // A non-numeric count throws NumberFormatException, caught below, leaving
                        // the item unchanged.
                        int times1 = Integer.parseInt(times);
                        System.out.println("times:=" + times1 + "  " + (times1 + 1));

                        item.setEducation(String.valueOf(++times1));
                        String user= null;

                        if (item.getGender()==1) {
                            user = "他";
                            helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.man);
                        } else {
                            helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.woman);
                            user = "她";
                        }
                        caat.notifyDataSetChanged();

                    } else {
                        // Any other message is treated as the daily limit being reached. Each flag
                        // counts only when it is exactly "1". With neither set, praise_time keeps
                        // its current value, which is 1 unless an earlier call raised it.
                        String is_id_verify=LocalStorage.get("is_id_verify").toString();
                        String is_video_verify=LocalStorage.get("is_video_verify").toString();
                        // Checked before the id flag, so an id-verified user gets 10 even when
                        // video-verified too.
                        if(is_video_verify.equals("1")){
                            praise_time=5;
                        }
                        if(is_id_verify.equals("1")){
                            praise_time=10;
                        }
                        setNewMsgCount(praise_time);
                    }
                }catch (NumberFormatException n){
                    System.out.println("1:="+n);
                    n.printStackTrace();
                }
                catch (JSONException e) {
                    System.out.println("11:="+e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failures are only printed. The row and its count stay as they were.
                System.out.println("response:="+response);
            }
        }, true, true);

    }

}
