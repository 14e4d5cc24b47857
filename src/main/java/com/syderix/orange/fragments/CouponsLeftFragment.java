/*
 * Shows the entries from the user/likes endpoint in a pull-to-refresh list, or an image when there
 * are none. lazyLoad creates the backing list, attaches the refresh listener and sends the first
 * GET. Pull-down and load-more both resend that same request. httpListener parses each reply and
 * hands a non-empty array to addList, which rebuilds attentionList, leaves out the entry for the
 * stored user_id and sets a new CommonAdapter whose convert fills one row per Attention. The page
 * field only decides whether getData calls refreshFinish(0) right after sending.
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

public class CouponsLeftFragment extends LazyLoadFragment {

    StoreUtils mStoreUtils;

    @BindView(R.id.fragment_coupons_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.fragment_coupons_listView)
    PullableListView listView;

    @BindView(R.id.coupons_nothing)
    ImageView nothing;

    /**
     * Null until the first non-empty reply reaches addList, so the empty branch in httpListener
     * checks it before notifying.
     */
    private CommonAdapter<Attention> attentionAdapter;
    /**
     * The backing list shared with each adapter. It is created in lazyLoad, and both branches of
     * httpListener use it, so lazyLoad must run before any reply is handled.
     */
    private List<Attention> attentionList;
    private Attention attention;
    /**
     * Starts at 0 and is set to 1 only in onRefresh, and nothing sets it back. After the first
     * pull-down, every later getData call also runs refreshFinish.
     */
    private int page = 0;
    /**
     * Recreated empty by each addList, then convert appends one User to it every time a row is
     * bound.
     */
    private List<User> userIdList;

    @Override
    protected int setContentView() {
        return R.layout.fragment_coupons_left;
    }

    @Override
    protected void lazyLoad() {
        mStoreUtils = StoreUtils.getInstance(getContext());
        attentionList = new ArrayList<>();
        lision();
        getData();
    }

    /**
     * Sends an authenticated GET with request code 0, which the switch in httpListener matches.
     * Each reply replaces the whole list, and the URL carries no page value.
     */
    private void getData() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request(0, request, httpListener, true, true);

        // True only after a pull-down, and refreshFinish runs as soon as request(...) returns, not
        // when the reply is handled.
        if (1 == page) {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // 200 and 304 count as success alike, so a Not Modified reply goes through the same
            // parsing. Any other code is ignored.
            int code = response.getHeaders().getResponseCode();
            if (code == 200 || code == 304) {
                switch (what) {
                    case 0:
                        try {
                            //解析json
                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                            // The array sits at data.data.data. If a level is missing,
                            // JSONException is thrown and only printed, and the list and image
                            // stay as they were.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                System.out.println("jsonArray:=" + jsonArray);
                                addList(jsonArray);
                                // The image is hidden only after addList has set the new adapter.
                                nothing.setVisibility(View.GONE);
                            } else {
                                // On an empty array attentionList is cleared, so earlier rows are
                                // removed while the empty-state image is shown.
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
     * Pull-down sets page to 1 before getData so that refreshFinish is called there. Load-more
     * shows a toast and calls refreshFinish(0) itself, then repeats the same request.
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


    /**
     * Clears and refills attentionList, then sets a new adapter on listView. An entry is skipped
     * when its 'to' or 'other' object is missing, or when its to.user_id equals the stored
     * user_id. Example: with stored user_id 7 and entries for users 3, 7 and 9, two rows result,
     * for 3 and 9, with num 0 and 2, because num keeps the array index.
     */
    private void addList(JSONArray jsonArray) {
        attentionList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonTo = jsonArray.optJSONObject(i).optJSONObject("to");
                JSONObject jsonDate = jsonArray.optJSONObject(i).optJSONObject("other");

                if (jsonDate != null && jsonTo != null) {
                    // getInt throws when user_id is missing or not numeric. The catch below then
                    // skips only this entry.
                    String uid = String.valueOf(jsonTo.getInt("user_id"));
                    String uid2 = LocalStorage.get("user_id").toString();
                    System.out.println("uid:=1  " + uid + "uid:= 2  " + uid2);
                    if (uid != uid2 && !uid.equals(uid2)) {
                        // Setter names do not match the JSON keys: updated_at goes to phone,
                        // constellation to county and the entry's likes to education. convert
                        // reads them back through the matching getters.
                        attention = new Attention()
                                .setNum(i)
                                .setUser_id(jsonTo.getInt("user_id"))
                                .setAvatar(jsonTo.optString("avatar"))
                                .setPhone(jsonTo.optString("updated_at"))
                                .setAge(jsonDate.optInt("age"))
                                .setGender(jsonDate.optInt("gender"))
                                .setCounty(jsonDate.optString("constellation"))
                                .setEducation(jsonArray.optJSONObject(i).optString("likes"))
                                .setNickname(jsonTo.optString("nickname"));
                        attentionList.add(attention);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        userIdList = new ArrayList<>();
        // Any exception inside convert is printed, and the row's later fields stay as the recycled
        // view left them.
        attentionAdapter = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_personal_praise_left) {
            @Override
            public void convert(ViewHolder helper, final Attention item) {
                try {
                    userIdList.add(new User().setUser_id(item.getUser_id()).setNickname(item.getNickname()).setAvatar(item.getAvatar()));
                    helper.setText(R.id.item_list_personal_praise_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_personal_praise_age, "" + item.getAge());
                    helper.setText(R.id.item_list_personal_praise_constellation, item.getCounty());
                    helper.loadImage(R.id.item_list_personal_praise_left, item.getAvatar());

                    // Keeps the first 10 characters of updated_at. A shorter string throws
                    // StringIndexOutOfBoundsException, so the rest of the row is not set.
                    String dateNe = item.getPhone().substring(0, 10);
                    helper.setText(R.id.item_list_personal_praise_attention, dateNe);

                    String sex = "";
                    // Gender 1 selects the man icon and 他. Every other value, including the 0 that
                    // optInt returns for a missing key, selects the woman icon and 她.
                    if (item.getGender() == 1) {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.man);
                        sex = "他";
                    } else {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.woman);
                        sex = "她";
                    }
                    String likes = item.getEducation();
                    // optString gives the text "null" for a JSON null and an empty string for a
                    // missing key, and both show as 0. Example: likes 5 with gender 1 shows 赞了他5次,
                    // and 5 in the second field.
                    if (likes.equals("null")||TextUtils.isEmpty(likes)) {
                        likes = "0";
                    }
                    helper.setText(R.id.item_list_personal_praise__times, "赞了"+sex+likes+"次");
                    helper.setText(R.id.item_list_personal_praise__times_second, likes);

                } catch (Exception e) {
                    System.out.println("e:=" + e);
                }
            }
        };
        // Each reply sets a new adapter instead of notifying the old one, so the list view rebinds
        // from scratch.
        listView.setAdapter(attentionAdapter);
    }
}
