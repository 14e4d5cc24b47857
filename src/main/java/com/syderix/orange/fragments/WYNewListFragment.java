/*
 * Shows a paged, pull-to-refresh list of news items for the category string passed in the fragment
 * arguments. lazyLoad wires up the list and fetches the first page. Each page is requested by
 * getNews, and mWYHttpListener hands the body to judgeWYNewsJson, which appends items and moves
 * pageStart forward. pageStart is the shared cursor: refresh resets it to 0 and clears the list,
 * while load-more reuses its current value.
 */
package com.syderix.orange.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.WYNewsAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.avtivity.WYNewActivity;
import com.syderix.orange.bean.WYNewsBean;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WYNewListFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private WYNewsAdapter mAdapter;
    private String type;
    /**
     * Page size that decides whether more pages may exist; a reply with fewer raw items than this
     * ends load-more.
     */
    private static final int onePageTotal = 20;
    /**
     * Offset of the next page in the request URL; it grows by 20 after each non-empty page, giving
     * 0, 20, 40 and so on.
     */
    private int pageStart = 0;

    /**
     * Stores the category under the "type" key that onCreate reads back, so instances are meant to
     * be built here rather than with the bare constructor.
     */
    public static WYNewListFragment getInstance(String type) {
        WYNewListFragment fragment = new WYNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_wynew_list;
    }

    @Override
    protected void lazyLoad() {
        // The adapter is created and attached before getNews runs, because both response paths
        // call mAdapter.
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WYNewsAdapter(getActivity());
        mAdapter.setOnLoadMoreListener(this, rv_content);
        rv_content.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        getNews();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while reading the tapped item, such as a position outside the
                // data, is caught and only printed.
                try {
                    String url =  mAdapter.getData().get(position).getUrl();
                    if(StringUtils.isNotEmpty(url)) {
                        startActivity(WYNewActivity.goWYNews(getActivity(),type, url));
                    }else{
                        Toast.makeText(getActivity(), "暂无详情页", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void getNews() {
        // Page URL from category and offset; for example, type "abc" with pageStart 40 ends in
        // "abc/40-20.html", and the 20 matches onePageTotal.
        String url1 = "http://3g.163.com/touch/reconstruct/article/list/" + type + "/" + pageStart + "-20.html";
        Request<String> request1 = NoHttp.createStringRequest(url1, RequestMethod.GET);
        request(0, request1, mWYHttpListener, true, true);
    }

    private HttpListener<String> mWYHttpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only 200 and 304 bodies are parsed; any other code returns without stopping the
            // spinner or load-more.
            int coce = response.responseCode();
            if (coce == 200 || coce == 304) {
                String body = response.get();
                judgeWYNewsJson(body);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Only a failure on the first page stops the refresh spinner; load-more is marked
            // complete in every case.
            if (pageStart == 0) {
                mSwipeLayout.setRefreshing(false);
            }
            mAdapter.loadMoreComplete();
        }
    };

    private void judgeWYNewsJson(String json) {

        try {
            try {
                // The array is sliced from the first '[' to just past the last ']'; with no '['
                // indexOf gives -1, substring throws, and the inner catch handles it.
                int first = json.indexOf("[");
                int end = json.lastIndexOf("]") + 1;
                String jsonArray = json.substring(first, end);
                Type jsonType = new TypeToken<List<WYNewsBean>>(){}.getType();
                List<WYNewsBean> tempBeans = new Gson().fromJson(jsonArray, jsonType);
                List<WYNewsBean> finalNews = new ArrayList<>();
                // An empty array means there are no further pages: load-more is closed and
                // pageStart stays unchanged.
                if (tempBeans.size() == 0) {
                    if (pageStart == 0) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd();
                } else {
                    for(WYNewsBean bean : tempBeans){
                        // Keeps only beans with an empty skip type, so items that carry one never
                        // reach the adapter.
                        if(!StringUtils.isNotEmpty(bean.getSkipType())){
                            finalNews.add(bean);
                        }
                    }
                    mAdapter.addData(finalNews);
                    if (pageStart == 0) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    // The count is taken before filtering; for example, 13 raw items end load-more
                    // even if all 13 pass the filter.
                    if (tempBeans.size() < onePageTotal) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    pageStart += 20;
                }
            } catch (Exception e) {
                // Any parse failure ends load-more instead of leaving it open for another try.
                if (pageStart == 0) {
                    mSwipeLayout.setRefreshing(false);
                }
                mAdapter.loadMoreEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onLoadMoreRequested() {
        getNews();
    }

    @Override
    public void onRefresh() {
        // The offset is reset and the list emptied before fetching, so the first page is not
        // appended after the old items.
        pageStart = 0;
        mAdapter.replaceData(new ArrayList<WYNewsBean>());
        mAdapter.notifyDataSetChanged();
        getNews();
    }
}
