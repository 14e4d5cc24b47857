/*
 * Behaves the same as CouponsLeftFragment: it fetches user/likes, lists the entries other than the
 * stored user in a pull-to-refresh list, and shows an image when the array is empty. lazyLoad sets
 * up the list and listener before the first GET, refresh and load-more repeat that request, and
 * httpListener sends non-empty arrays to addList. addList rebuilds attentionList and sets a new
 * CommonAdapter each time, and its convert fills the row views from each Attention.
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

public class CouponsRightFragment extends LazyLoadFragment {

    StoreUtils mStoreUtils;

    @BindView(R.id.fragment_coupons_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.fragment_coupons_listView)
    PullableListView listView;

    @BindView(R.id.coupons_nothing)
    ImageView nothing;

    /**
     * Stays null until addList first runs, which is why the empty-reply branch checks it.
     */
    private CommonAdapter<Attention> attentionAdapter;
    /**
     * Shared with every adapter built in addList. It must exist before any reply arrives, because
     * both branches of httpListener touch it.
     */
    private List<Attention> attentionList;
    private Attention attention;
    /**
     * Set to 1 only by onRefresh and never reset, so getData calls refreshFinish on every call
     * after the first pull-down.
     */
    private int page = 0;
    /**
     * Rebuilt empty by addList, and convert adds one User for each row bind.
     */
    private List<User> userIdList;

    @Override
    protected int setContentView() {
        // Inflates the same layout as CouponsLeftFragment, so both bindings look up the same view
        // ids.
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
     * Request code 0 ties this GET to case 0 in httpListener. The Authorization header comes from
     * the stored "header" value.
     */
    private void getData() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/likes", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request(0, request, httpListener, true, true);

        // Runs only after a pull-down, as soon as request(...) returns and not after the reply.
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
            // 304 is accepted alongside 200, so a Not Modified reply is parsed too. Other codes
            // leave the screen unchanged.
            int code = response.getHeaders().getResponseCode();
            if (code == 200 || code == 304) {
                switch (what) {
                    case 0:
                        try {
                            //解析json
                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                            // The array must sit at data.data.data. If a level is missing,
                            // JSONException is thrown and printed, and nothing on screen changes.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                                System.out.println("jsonArray:=" + jsonArray);
                                addList(jsonArray);
                                // Hidden only after the new adapter has been set on listView.
                                nothing.setVisibility(View.GONE);
                            } else {
                                // An empty array clears attentionList, so earlier rows are
                                // removed while the empty-state image shows.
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
     * Pull-down sets page before getData so refreshFinish runs there. Load-more calls
     * refreshFinish(0) directly and then refetches the same URL.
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
     * Rebuilds attentionList from the array and installs a fresh adapter. Entries without both
     * 'to' and 'other' are dropped, and so is the stored user's own entry. Example: with stored
     * user_id 4 and entries for 4 and 8, only 8 becomes a row, with num 1, since num is the array
     * index.
     */
    private void addList(JSONArray jsonArray) {
        attentionList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonTo = jsonArray.optJSONObject(i).optJSONObject("to");
                JSONObject jsonDate = jsonArray.optJSONObject(i).optJSONObject("other");

                if (jsonDate != null && jsonTo != null) {
                    // A missing or non-numeric user_id throws, and the catch drops only this
                    // entry.
                    String uid = String.valueOf(jsonTo.getInt("user_id"));
                    String uid2 = LocalStorage.get("user_id").toString();
                    System.out.println("uid:=1  " + uid + "uid:= 2  " + uid2);
                    if (uid != uid2 && !uid.equals(uid2)) {
                        // Keys map to setters with unrelated names: updated_at to phone,
                        // constellation to county, and likes to education. convert reads them back
                        // the same way.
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
        // Exceptions inside convert are printed, and the fields after the failing step are not set
        // for that row.
        attentionAdapter = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_personal_praise_left) {
            @Override
            public void convert(ViewHolder helper, final Attention item) {
                try {
                    userIdList.add(new User().setUser_id(item.getUser_id()).setNickname(item.getNickname()).setAvatar(item.getAvatar()));
                    helper.setText(R.id.item_list_personal_praise_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_personal_praise_age, "" + item.getAge());
                    helper.setText(R.id.item_list_personal_praise_constellation, item.getCounty());
                    helper.loadImage(R.id.item_list_personal_praise_left, item.getAvatar());

                    // Takes the first 10 characters of updated_at. A shorter value throws before
                    // the rest of the row is filled.
                    String dateNe = item.getPhone().substring(0, 10);
                    helper.setText(R.id.item_list_personal_praise_attention, dateNe);

                    String sex = "";
                    // Only gender 1 gives the man icon and 他. Any other value, including a missing
                    // gender read as 0, gives the woman icon and 她.
                    if (item.getGender() == 1) {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.man);
                        sex = "他";
                    } else {
                        helper.setImageResource(R.id.item_list_personal_praise_sex, R.mipmap.woman);
                        sex = "她";
                    }
                    String likes = item.getEducation();
                    // A JSON null comes back from optString as "null" and a missing key as an
                    // empty string, and both become 0. For example, likes 3 with gender 2 shows
                    // 赞了她3次.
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
        // A new adapter per reply means the list view rebinds every row.
        listView.setAdapter(attentionAdapter);
    }
}
