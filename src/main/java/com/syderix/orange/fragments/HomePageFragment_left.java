/*
 * Shows a three-column grid of users fetched page by page from user/real-city, filtered by the
 * gender field and the stored real_city. lazyLoad wires the adapter, pull-to-refresh and
 * load-more, then calls getUsers. Each successful response goes to handlers, which parses it,
 * appends the users and advances page from current_page. onRefresh and genderChange reset page to
 * 1, clear the grid, ask the parent HomePageFragment to refresh its city label, and fetch again.
 * Tapping a user opens their profile, and onActivityResult copies the returned greet and attention
 * flags into that same item.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.NeighborAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.FindPassWord_RegisterActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.JudgeActionUtils;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部碎片
 */
public class HomePageFragment_left extends LazyLoadFragment implements RongIM.UserInfoProvider,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String COUNTDOWN = "countdown";
    StoreUtils mStoreUtils;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Next page to request: starts at 1, is reset to 1 by refresh or a filter change, and after a
     * non-empty batch becomes current_page + 1 (current_page 3 makes the next request ask for page
     * 4).
     */
    private int page = 1;
    private NeighborAdapter mNeighborAdapter;
    /**
     * Sent as the gender query parameter; 0 until genderChange parses a new value from the
     * parent's dialog.
     */
    private int gender = 0;
    /**
     * Adapter position of the last opened profile, so onActivityResult can find the same User when
     * the result comes back.
     */
    private int positions;
    /**
     * Stays 0 in this class, so onLoadMoreRequested always takes its first branch.
     */
    private int is_first = 0;
    public int province_id;
    public int city_id;
    public int county_id;
    private List<String> rank_name = new ArrayList<>();
    private List<Integer> rank_photo = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;

    @Override
    protected int setContentView() {
        return R.layout.fragment_meto_tome_left;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void lazyLoad() {
        // The adapter must exist before listen attaches its click listener and before getUsers
        // delivers data into it.
        mNeighborAdapter = new NeighborAdapter(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_content.setHasFixedSize(true);
        rv_content.setLayoutManager(gridLayoutManager);
        // Binds load-more to this RecyclerView; reaching the end calls onLoadMoreRequested, which
        // fetches the next page.
        mNeighborAdapter.setOnLoadMoreListener(this, rv_content);
        rv_content.setAdapter(mNeighborAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        listen();
        getUsers();
        // Assigned only here, after getUsers is sent; getUsers does not use it, but is_Runing and
        // the pause and destroy hooks do.
        mStoreUtils = StoreUtils.getInstance(getActivity());
        mStoreUtils.setReSetTime(true);
        // Stores whether fewer than 7 whole hours have passed since the saved timestamp; see
        // is_Runing.
        mStoreUtils.setSumHomePageIsReading(is_Runing());
        mStoreUtils.setReSetTime(true);
        // Cleared first so running lazyLoad again does not duplicate the 新人 and 开聊 entries.
        rank_name.clear();
        rank_photo.clear();
        rank_name.add("新人");
        rank_name.add("开聊");
        rank_photo.add(R.mipmap.fragment_home_left_icon01);
        rank_photo.add(R.mipmap.fragment_home_left_icon02);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("HomePageRecommend");  //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats the hour check on pause, which may restamp the stored time.
        mStoreUtils.setSumHomePageIsReading(is_Runing());
        mStoreUtils.setReSetTime(true);
        MobclickAgent.onPageEnd("HomePageRecommend");
    }

    @Override
    public void onDestroyView() {
        mStoreUtils.setSumHomePageIsReading(is_Runing());
        mStoreUtils.setReSetTime(true);
        super.onDestroyView();
    }

    private void getUsers() {


        // GET to user/real-city under the base URL held by LocationApplication.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/real-city", RequestMethod.GET);

        // If reading the stored header throws, it is caught and the request goes out without
        // Authorization.
        try {
            if (StringUtils.isNotEmpty(LocalStorage.get("header").toString())) {
                request.addHeader("Authorization", LocalStorage.get("header").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.add("page", page);
        request.add("gender", gender);
        request.add("gender", gender);
        // 21 users per page, which is 7 full rows of the 3-column grid.
        request.add("limit", 21);
        try {
            // real_city must parse as an integer; otherwise the parameter is left out and the
            // request is still sent.
            request.add("real_city", Integer.valueOf(LocalStorage.get("real_city").toString()).intValue());
        } catch (Exception e) {
            e.printStackTrace();

        }
        //发送网络请求
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                isFirst = false;
                // Only 200 and 304 reach handlers. Other codes and onFailed stop the spinner and
                // end the load-more state so the list can be loaded again.
                if (200 == response.getHeaders().getResponseCode()
                        || 304 == response.getHeaders().getResponseCode()) {
                    handlers(response.get());
                } else {
                    mSwipeLayout.setRefreshing(false);
                    mNeighborAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSwipeLayout.setRefreshing(false);
                mNeighborAdapter.loadMoreComplete();
            }
        }, true, false);
    }

    /**
     * Expects the list at data.data.data, with current_page beside it. An item with a missing field
     * is skipped, and the rest of the batch is still shown.
     */
    private void handlers(String response) {
        try {
            // Each nested getJSONObject or getJSONArray throws when its level is missing, which
            // jumps to the outer catch.
            JSONObject data_important = new JSONObject(response.trim());
            JSONObject data_all = data_important.getJSONObject("data");
            JSONObject finally_object = data_all.getJSONObject("data");
            JSONArray data_array = finally_object.getJSONArray("data");
            // The spinner belongs to pull-to-refresh, which always restarts at page 1, so it is
            // stopped here before page advances.
            if (1 == page)
                mSwipeLayout.setRefreshing(false);
            if (data_array.length() == 0) {
                mNeighborAdapter.loadMoreComplete();
                // An empty batch ends the current load and marks the list as having no further
                // pages.
                mNeighborAdapter.loadMoreEnd();
            } else {
                try {
                    // If current_page is missing, page is not advanced and the next load-more asks
                    // for the same page again.
                    page = finally_object.getInt("current_page") + 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<User> list_user = new ArrayList<>();

                if (0 != data_array.length()) {
                    for (int i = 0; i < data_array.length(); i++) {
                        try {
                        JSONObject jsonObject = data_array.getJSONObject(i);
                        int ke_fu_uid = jsonObject.getJSONObject("user").getInt("user_id");
                        // 跳过客服账号
                        if (109 != ke_fu_uid) {
                            if (116 != ke_fu_uid) {
                                // The email field carries video.video_url, city holds real_city
                                // and county holds the city value; the click handler reads them
                                // back under those names.
                                User user = new User().setNickname(jsonObject.getJSONObject("user").getString("nickname"))
                                        .setAvatar(jsonObject.getJSONObject("user").getString("avatar"))
                                        .setEmail(jsonObject.getJSONObject("video").getString("video_url"))
                                        .setAge(jsonObject.getInt("age"))
                                        .setHeight(jsonObject.getInt("height"))
                                        .setEducation(jsonObject.getString("education"))
                                        .setUser_id(jsonObject.getJSONObject("user").getInt("user_id"))
                                        .setIs_attention(jsonObject.getInt("is_attention"))
                                        .setIs_greet(jsonObject.getInt("is_greet"))
                                        .setIs_video_verify(jsonObject.getInt("is_video_verify"))
                                        .setIs_id_verify(jsonObject.getInt("is_id_verify"))
                                        .setCity(jsonObject.getString("real_city"))
                                        .setCounty(jsonObject.getString("city"))
                                        .setGender(jsonObject.getInt("gender"))
                                        .setProvince(jsonObject.getString("province"))
                                        .setBirthday(jsonObject.getString("birthday"))
                                        .setIncome(jsonObject.getInt("income"));
                                list_user.add(user);
                            }
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Registers this fragment as RongIM's user info provider on every non-empty
                    // batch; its getUserInfo returns null for any id.
                    RongIM.setUserInfoProvider(this, true);
                    // addData appends, so each page extends the grid; refresh and genderChange
                    // clear it first.
                    mNeighborAdapter.addData(list_user);

                }

                if (1 == page)
                    mSwipeLayout.setRefreshing(false);
                mNeighborAdapter.loadMoreComplete();

            }

        } catch (Exception e) {
            // Any failure in the envelope still stops the spinner and ends the load-more state, so
            // the list is not left waiting.
            try {
                if (1 == page)
                    mSwipeLayout.setRefreshing(false);

                mNeighborAdapter.loadMoreComplete();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    private void listen() {
        mNeighborAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not logged in go to FindPassWord_RegisterActivity instead of the
                // profile.
                boolean is_login = JudgeActionUtils.isLogin();
                if (!is_login) {
                    startActivity(new Intent(getActivity(), FindPassWord_RegisterActivity.class));
                } else {
                    positions = position;
                    User user = mNeighborAdapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("back", 2);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", user.getNickname());
                    intent.putExtra("user_id", user.getUser_id());
                    intent.putExtra("real_city", user.getCity());
                    intent.putExtra("city", user.getCounty());
                    intent.putExtra("province", user.getProvince());
                    intent.putExtra("is_gra",user.getIs_greet());
                    // Request code 22 is what onActivityResult matches to copy the updated flags
                    // back.
                    startActivityForResult(intent, 22);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            try {
                User user = mNeighborAdapter.getData().get(positions);
                // The tapped User is updated in place; is_greet and is_attention each default to 0
                // when the extra is absent.
                user.setIs_greet(data.getIntExtra("is_greet", 0));
                user.setIs_attention(data.getIntExtra("is_attention", 0));
                mNeighborAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // If the update throws, for example with no result Intent or a position no longer
                // in the list, getUsers fetches the current page value and appends it.
                getUsers();
            }
        } else if (requestCode == 1010) {
            mNeighborAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        return null;
    }

    private boolean is_Runing() {
        long first11 = mStoreUtils.getSumHomePageMill();
        long second = System.currentTimeMillis();
        // Whole hours since the stored time, rounded down by integer division: 6 h 59 min gives 6.
        long h = (second - first11) / 1000 / 3600;
        System.out.println("h:=" + h);

        boolean flag = false;
        // 7 or more whole hours restamps the stored time to now and returns false; otherwise it
        // returns true and leaves the stamp alone. A stamp 8 h old gives h 8, a restamp and false.
        if (h > 6) {
            mStoreUtils.setSumHomePageMill(second);
        } else {
            flag = true;
        }


        return flag;

    }


    @Override
    public void onLoadMoreRequested() {
        if (is_first == 0) {
            mStoreUtils.setReSetTime(true);
        } else {
            mStoreUtils.setReSetTime(false);
        }
        getUsers();
    }

    /**
     * Updates the parent's location label through the first HomePageFragment in the parent's
     * FragmentManager. Then it resets to page 1 before fetching, so handlers stops the spinner.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        mStoreUtils.setReSetTime(false);
        List<Fragment> list = getParentFragment().getFragmentManager().getFragments();
        for (Fragment f : list) {
            if (f != null && f instanceof HomePageFragment) {
                ((HomePageFragment) f).showLocation();
                break;
            }
        }

        page = 1;
        // Clearing before the fetch keeps the new page 1 from being appended after the old rows.
        mNeighborAdapter.replaceData(new ArrayList<User>());
        mNeighborAdapter.notifyDataSetChanged();
        getUsers();

    }

    public void genderChange(String genderIndex) {
        try {
            // A non-numeric value throws here before anything else runs, so gender, page and the
            // grid stay as they were.
            gender = Integer.valueOf(genderIndex);
            mStoreUtils.setReSetTime(false);
            List<Fragment> list = getParentFragment().getFragmentManager().getFragments();
            for (Fragment f : list) {
                if (f != null && f instanceof HomePageFragment) {
                    ((HomePageFragment) f).showLocation();
                    break;
                }
            }

            page = 1;
            mNeighborAdapter.replaceData(new ArrayList<User>());
            mNeighborAdapter.notifyDataSetChanged();
            getUsers();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


}
