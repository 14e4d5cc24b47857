/*
 * Loads a list of user entries from the GET `user/likes` endpoint and shows them in a
 * pull-to-refresh list, with a placeholder image when the server returns none. `lazyLoad` creates
 * the backing list and registers the refresh listener, then calls `getData`. `getData` sends the
 * request, and `httpListener` hands a non-empty result array to `addList`. `addList` keeps only
 * entries with at least 50 likes, maps them into `Attention` objects and installs a fresh adapter.
 * A stored gender of "2" changes both the request (an extra `to_id`) and which nested JSON objects
 * are read. `praise` posts a like and either bumps a counter in a row or picks a limit message
 * through `setNewMsgCount`.
 */
package com.syderix.orange.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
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

public class PersonalPraiseFragment3 extends LazyLoadFragment {

    /**
     * Refresh sets this to 1 and nothing resets it. It is never sent to the server; `getData` only
     * reads it to decide whether to end the refresh animation.
     */
    private int page = 0;
    /**
     * Created in `lazyLoad`, then cleared and refilled by `addList`. The adapter is given this
     * same list, so clearing it also empties the rows shown.
     */
    private List<Attention> attentionList;
    private CommonAdapter<Attention> attentionAdapter;
    /**
     * Rebuilt on every `addList`. `convert` appends one `User` each time a row is bound, so
     * rebinding a row on scroll adds it again.
     */
    private List<User> userIdList;
    private String name;
    private Attention attention;
    private int user_id;
    @BindView(R.id.fragment_praise_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_praise_listView)
    PullableListView listView;
    @BindView(R.id.praise_nothing)
    ImageView nothing;
    /**
     * Field initializers run in declaration order and `user_id` is still 0 here, so this always
     * holds "0".
     */
    private String uid = String.valueOf(user_id);
    StoreUtils mStoreUtils;
    /**
     * Starts at 1 and stays in the field between calls; `praise` may raise it to 10 or 5 before
     * passing it to `setNewMsgCount`.
     */
    int praise_time = 1;


    @Override
    protected int setContentView() {
        return R.layout.fragment_praise_left;
    }

    @Override
    protected void lazyLoad() {
        // The list must exist before any response arrives, because both branches of `httpListener`
        // touch it.
        mStoreUtils = StoreUtils.getInstance(getContext());
        attentionList = new ArrayList<>();
        lision();
        getData();
    }


    private void getData() {
        // The URL carries no page parameter, so refresh and load-more both fetch the same result.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        // This gender check must agree with the one in `addList`, which reads different nested
        // objects for the same value.
        if (LocalStorage.get("gender").equals("2")) {
            request.add("to_id", LocalStorage.get("user_id").toString());
        }
        // `what` 0 selects the parsing branch in `httpListener`.
        request(0, request, httpListener, true, true);
        // This ends the refresh animation right after the request is queued, not when the response
        // arrives.
        if (1 == page) {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            // A 304 is parsed like a 200. Any other code leaves the list as it was.
            if (responseCode == 200 || responseCode == 304) {
                switch (what) {
                    case 0:
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                            // The array sits three objects deep (`data.data.data`). If any level
                            // is missing, `getJSONObject` throws, and the catch below only prints
                            // the error.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                System.out.println("jsonArray:=" + jsonArray);
                                nothing.setVisibility(View.GONE);
                                addList(jsonArray);
                            } else {
                                // Clearing removes rows from an earlier load. The adapter is still
                                // null if no load has reached `addList` yet.
                                attentionList.clear();
                                if (attentionAdapter != null) {
                                    attentionAdapter.notifyDataSetChanged();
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
     * A pull-down sets `page` to 1 so `getData` closes the animation. A pull-up first ends its own
     * indicator and shows a toast, then reloads.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            Toast.makeText(getActivity(), "加载完成", Toast.LENGTH_SHORT).show();
            pullToRefreshLayout.refreshFinish(0);
            getData();
        }
    };

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }


    /**
     * Each call replaces the whole list and builds a new adapter instead of appending. A skipped
     * entry still uses up its array index, so `setNum` values can have gaps.
     */
    private void addList(JSONArray jsonArray) {
        attentionList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {

            if (LocalStorage.get("gender").equals("2")) {
                String sum = jsonArray.optJSONObject(i).optString("likes");
                // `optString` yields "" for a missing `likes`, and `parseInt` then throws a
                // `NumberFormatException` that sits outside the `JSONException` handler below.
                int i_sum = Integer.parseInt(sum);
                // Example: `likes` "49" is dropped and "50" is kept.
                if (i_sum >= 50) {
                    try {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i).optJSONObject("profile");

                        // An entry lacking either nested object is dropped without notice.
                        if (jsonObject2 != null && jsonObject1 != null) {
                            // The setters hold reused meanings: `phone` holds `updated_at`,
                            // `county` holds `constellation`, `education` holds the likes count
                            // and `email` holds `other_likes` as text.
                            attention = new Attention()
                                    .setNum(i)
                                    .setUser_id(jsonObject1.getInt("user_id"))
                                    .setAvatar(jsonObject1.optString("avatar"))
                                    .setPhone(jsonArray.optJSONObject(i).optString("updated_at"))
                                    .setAge(jsonObject2.optInt("age"))
                                    .setGender(jsonObject2.optInt("gender"))
                                    .setCounty(jsonObject2.optString("constellation"))
                                    .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                    .setEmail(jsonArray.optJSONObject(i).optInt("other_likes") + "")
                                    .setNickname(jsonObject1.optString("nickname"));
                            System.out.println("json:=" + jsonArray.optJSONObject(i).toString());
                            System.out.println("other_likes" + jsonArray.optJSONObject(i).optString("other_likes"));

                            System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                            attentionList.add(attention);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String sum = jsonArray.optJSONObject(i).optString("likes");
                int i_sum = Integer.parseInt(sum);
                if (i_sum >= 50) {
                    try {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("to");
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i).optJSONObject("other");

                        if (jsonObject2 != null && jsonObject1 != null) {
                            // Both values are compared as strings, and the `equals` test decides.
                            // An entry whose `to` user is the stored user is left out.
                            String uid1 = String.valueOf(jsonObject1.getInt("user_id"));
                            String uid2 = LocalStorage.get("user_id").toString();
                            System.out.println("uid:=1  " + uid1 + "uid:= 2  " + uid2);
                            if (uid1 != uid2 && !uid1.equals(uid2)) {
                                attention = new Attention()
                                        .setNum(i)
                                        .setUser_id(jsonObject1.getInt("user_id"))
                                        .setAvatar(jsonObject1.optString("avatar"))
                                        .setPhone(jsonObject1.optString("updated_at"))
                                        .setAge(jsonObject2.optInt("age"))
                                        .setGender(jsonObject2.optInt("gender"))
                                        .setCounty(jsonObject2.optString("constellation"))
                                        .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                        .setNickname(jsonObject1.optString("nickname"));
                                System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender() + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                                attentionList.add(attention);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        userIdList = new ArrayList<>();
        // `convert` fills one row from an `Attention`. The icon, nickname, age and constellation
        // views are written there.
        attentionAdapter = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_personal_praise_left1) {
            @Override
            public void convert(ViewHolder helper, Attention item) {
                try {
                    userIdList.add(new User().setUser_id(item.getUser_id()).setNickname(item.getNickname()).setAvatar(item.getAvatar()));
                    helper.setText(R.id.item_list_personal_praise_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_personal_praise_age, item.getAge() + "");
                    helper.setText(R.id.item_list_personal_praise_constellation, item.getCounty());

                    helper.loadImage(R.id.item_list_personal_praise_left, item.getAvatar());
                    System.out.println("item.getGender():=" + item.getGender());
                    // `optInt` gives 0 for a missing gender, so anything but 1 shows the woman
                    // icon.
                    if (item.getGender() == 1) {
                        //male
                        helper.setImageResource(R.id.item_list_personal_praise_sex1, R.mipmap.man);
                    } else {

                        helper.setImageResource(R.id.item_list_personal_praise_sex1, R.mipmap.woman);
                        //female
                    }
                } catch (Exception e) {
                    System.out.println("e:=" + e);
                }
            }

        };
        listView.setAdapter(attentionAdapter);
    }

    /**
     * Only 1, 5 and 10 show a toast, each with its own text; any other value does nothing.
     */
    public void setNewMsgCount(int sum) {
        if (sum == 1) {
            Toast.makeText(getContext(), "今天点赞次数已用完，通过视频认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
        }
        if (sum == 5) {
            Toast.makeText(getContext(), "今天点赞次数已用完，通过身份认证后可增加点赞次数", Toast.LENGTH_SHORT).show();
        }
        if (sum == 10) {
            Toast.makeText(getContext(), "今天点赞次数已用完，请明天再来", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The header name comes from stored `headerkey`, whereas `getData` uses the literal
     * "Authorization".
     */
    private void praise(ViewHolder helper, Attention item) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("to_id", item.getUser_id());
        System.out.println("user_id2:=" + item.getUser_id());
        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("response:=" + response);
                try {
                    JSONObject json = new JSONObject(response.get());
                    // Anything but the exact success message is treated as the daily limit being
                    // reached.
                    if (!json.optString("message").equals("点赞成功")) {
                        String is_id = LocalStorage.get("is_id_verify").toString();
                        String is_video = LocalStorage.get("is_video_verify").toString();
                        // The video check runs second, so a user with both flags set gets 5, not
                        // 10.
                        if (is_id.equals("1")) {
                            praise_time = 10;
                        }
                        if (is_video.equals("1")) {
                            praise_time = 5;
                        }
                        setNewMsgCount(praise_time);
                    } else {
                        // A counter showing "null" or nothing counts as 0. For example, "3"
                        // becomes "4", and a non-numeric value is caught below, leaving the
                        // counter unchanged.
                        String text = helper.getText(R.id.item_list_personal_praise__times_second).toString().trim();
                        if (text.equals("null") || TextUtils.isEmpty(text)) {
                            text = "0";
                        }
                        int time = Integer.parseInt(text);
                        int time1 = time + 1;
                        int times1 = time;
                        System.out.println("times:=" + times1 + "  " + time1);
                        helper.setText(R.id.item_list_personal_praise__times_second, time1 + "");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed like is only logged, and the row is left unchanged.
                System.out.println("response:=" + response);
            }
        }, true, true);
    }


}
