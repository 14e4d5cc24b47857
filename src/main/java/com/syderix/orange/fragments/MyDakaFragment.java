/*
 * Shows a paged feed from the "post" endpoint for the stored user_id, in a RecyclerView with
 * swipe-to-refresh and load-more. lazyLoad builds the adapter and listeners and then requests page
 * 1. Each request goes from addLitle to httpListener, which passes a usable body to judgeJson and
 * otherwise ends the load through endFailedLoad. The shared page counter drives both paths:
 * refresh resets it and empties the adapter, load-more advances it, and failures step it back.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.DakaAdapter2;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.ActivityDetialActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.bean.PostBean;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDakaFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private DakaAdapter2 dakaAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page that addLitle sends. It starts at 1, onRefresh resets it to 1, onLoadMoreRequested
     * raises it, and endFailedLoad lowers it when it is above 1.
     */
    private int page = 1;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;


    @Override
    protected int setContentView() {
        return R.layout.fragment_my_daka;
    }

    @Override
    protected void lazyLoad() {
        //动态列表
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        dakaAdapter = new DakaAdapter2(getActivity());
        //加载更多
        dakaAdapter.setOnLoadMoreListener(this, rv_content);
        rv_content.setAdapter(dakaAdapter);
        //下滑刷新
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Page 1 is requested only after the adapter exists, because replies add their items to
        // it.
        addLitle();
        listen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are started on resume and ended on pause under the name
        // "SquareFragment_Tab1".
        MobclickAgent.onPageStart("SquareFragment_Tab1"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SquareFragment_Tab1");
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int code = response.getHeaders().getResponseCode();
            System.out.println(code + 1);
            if (code == 200 || code == 304) {
                System.out.println(response.get());
                // Bodies of 100 characters or fewer are not parsed; they end the loading state
                // like a failed request.
                if (response.get().toString().length() > 100) {
                    judgeJson(response.get());
                    return;
                }
            }
            endFailedLoad();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            endFailedLoad();
        }
    };

    /**
     * On page 1 the refresh spinner stops. On a later page, page is stepped back so the next
     * load-more retries it: page 4 fails, the value becomes 3, and the next request asks for 4
     * again. In both cases the load-more state is completed.
     */
    private void endFailedLoad() {
        if (page == 1) {
            mSwipeLayout.setRefreshing(false);
        } else {
            page--;
        }
        dakaAdapter.loadMoreComplete();
    }

    private void addLitle() {
        System.out.println(1);
        //动态列表数据请求
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post", RequestMethod.GET);
        // Sends the stored auth header, the page and the stored user_id, with request code 0.
        request.addHeader("Authorization", LocalStorage.get("header").toString())
                .add("page", page)
                .add("user_id", LocalStorage.get("user_id").toString());
        request(0, request, httpListener, true, true);
    }

    private void judgeJson(String string) {
        try {
            try {
                JSONObject jsonObject = new JSONObject(string.trim());
                JSONObject jsonObject1;
                jsonObject1 = jsonObject.getJSONObject("data");
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                JSONArray jsonArray = jsonObject2.getJSONArray("data");

                // An empty array stops the page-1 spinner and calls loadMoreEnd, which marks the
                // end of the feed.
                if (jsonArray.length() == 0) {
                    if (page == 1) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    dakaAdapter.loadMoreComplete();
                    dakaAdapter.loadMoreEnd();
                } else {
                    //将json串转化为List
                    Type listType = new TypeToken<List<PostBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson turns the array into PostBean items, which are appended to the adapter.
                    List<PostBean> postBeens = gson.fromJson(jsonArray.toString(), listType);
                    dakaAdapter.addData(postBeens);
                    if (page == 1) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    dakaAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                // On any parse failure the spinner stops on page 1 and load-more is completed, but
                // page keeps its value.
                if (page == 1) {
                    mSwipeLayout.setRefreshing(false);
                }
                dakaAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            // Catches anything thrown inside the inner handler and only prints it.
            e.printStackTrace();
        }
    }

    private void listen() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //列表中图片点击事件
        dakaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_follow) {
                    try {
                        User userInfo = dakaAdapter.getData().get(position).getUser();
                        // If the post's author id as text equals the stored user_id, the user's
                        // own homepage opens with a "null" title; otherwise the author's homepage
                        // opens with the nickname as title.
                        if (("" + userInfo.getUser_id()).equals(LocalStorage.get("user_id").toString())) {
                            Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                            intent.putExtra("title_or_null", "null");
                            intent.putExtra("user_id", Integer.parseInt(LocalStorage.get("user_id").toString()));
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                            intent.putExtra("title_or_null", "title");
                            intent.putExtra("confirm_title", userInfo.getNickname());
                            intent.putExtra("user_id", userInfo.getUser_id());
                            getActivity().startActivity(intent);
                        }
                    } catch (NumberFormatException e) {
                        // A stored user_id that is not a number makes parseInt throw; the
                        // exception is caught here, so no page opens.
                        e.printStackTrace();
                    }
                }
            }
        });
        //列表点击事件
        dakaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first row reacts, and only when the stored "is_open0" value equals "1".
                if (position == 0) {
                    if (LocalStorage.get("is_open0").equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("1", "1");
                        intent.setClass(getActivity(), ActivityDetialActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        page = 1;
        // The adapter is emptied before page 1 is requested, so the reply replaces the feed
        // instead of being appended to it.
        dakaAdapter.replaceData(new ArrayList<PostBean>());
        dakaAdapter.notifyDataSetChanged();
        addLitle();
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        page++;
        // If this request fails, endFailedLoad steps page back again.
        addLitle();
    }

}
