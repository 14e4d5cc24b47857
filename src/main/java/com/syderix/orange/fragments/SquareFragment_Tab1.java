/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, plus a
 * scrolling news ticker, a city label, a topic filter and a button that opens the publish screen.
 * lazyLoad wires the views and sends the first requests. The shared page and topic_id fields shape
 * every feed request built by addLitle, and httpListener with judgeJson appends the results or
 * rolls page back on failure. The filter button fetches topics, rebuilds the left list and opens a
 * dialog whose choice sets topic_id and restarts from page 1. Publishing needs login and storage
 * permissions, and a RESULT_OK return from the publish screen reloads page 1.
 */
package com.syderix.orange.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.DakaAdapter;
import com.syderix.orange.adapter.WYMainNewsAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.ActivityDetialActivity;
import com.syderix.orange.avtivity.FindPassWord_RegisterActivity;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.PublishDynamicActivity;
import com.syderix.orange.avtivity.WYNewListActivity;
import com.syderix.orange.bean.PostBean;
import com.syderix.orange.bean.WYNewsBean;
import com.syderix.orange.entity.Topic;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.JudgeActionUtils;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.StringUtils;
import com.syderix.orange.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * describe：广场Tab1
 */

public class SquareFragment_Tab1 extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.btn_shaixuan)
    Button mBtnShaixuan;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.fab_add_post)
    FloatingActionButton mFabAddPost;
    @BindView(R.id.mv_news)
    MarqueeView<LinearLayout, WYNewsBean> mv_news;
    /**
     * Request code given to startActivityForResult for the publish screen; onActivityResult
     * matches it to reload the feed from page 1.
     */
    public static final int REQUEST_CODE_PUBLISH_DAKA = 12515;
    /**
     * Topic names for the filter dialog. After listen's topic request succeeds, index 0 is "全部"
     * and the rest follow in ascending topic id order.
     */
    private ArrayList<String> left = new ArrayList<>();
    /**
     * Topic filter sent with every feed request; it stays 0 until the dialog returns a choice.
     */
    private int topic_id = 0;
    private DakaAdapter dakaAdapter;
    /**
     * 1-based feed page. onRefresh resets it to 1, onLoadMoreRequested increments it before
     * requesting, and onFailed decrements it again so the next load-more retries the same page.
     */
    private int page = 1;
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Both 200 and 304 count as success; any other code is ignored without touching the
            // refresh or load-more state.
            int coce = response.getHeaders().getResponseCode();
            if (coce == 200 || coce == 304) {
                System.out.println(response.get());
                // Bodies of 100 characters or fewer never reach judgeJson, so the refresh spinner
                // and the load-more state stay as they are for them.
                if (response.get().toString().length() > 100) {
                    judgeJson(response.get());
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed first page only stops the spinner. A failed later page rolls the counter
            // back: if page 3 fails, page becomes 2, and the next load-more asks for 3 again.
            if (page == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                page -= 1;
            }
            dakaAdapter.loadMoreComplete();
        }
    };

    private WYMainNewsAdapter adapter;
    private List<WYNewsBean> mWyNews;

    @Override
    protected int setContentView() {
        return R.layout.fragment_square_tab1;
    }

    /**
     * Order matters here: dakaAdapter must exist before listen() attaches click listeners to it,
     * and mWyNews must be created before the ticker adapter gets it and before getNews' response
     * appends to it.
     */
    @Override
    protected void lazyLoad() {
        setStatusBar(toolbarBar);
        mStoreUtils = StoreUtils.getInstance(getActivity());
        mWyNews = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        dakaAdapter = new DakaAdapter(getActivity());
        dakaAdapter.setOnLoadMoreListener(this, rv_content);
        rv_content.setAdapter(dakaAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The first feed request goes out with page 1 and topic_id 0.
        addLitle();
        orangeAds();
        listen();
        adapter = new WYMainNewsAdapter(getActivity());
        adapter.setData(mWyNews);
        mv_news.setMarqueeFactory(adapter);
        // Ticker starts on the still-empty list; judgeWYNewsJson swaps in a filled adapter once
        // the news arrives.
        mv_news.startFlipping();
        mv_news.setOnItemClickListener(new OnItemClickListener<LinearLayout, WYNewsBean>() {
            @Override
            public void onItemClickListener(LinearLayout mView, WYNewsBean mData, int mPosition) {
                startActivity(new Intent(getActivity(), WYNewListActivity.class));
            }
        });
        getNews();
    }

    /**
     * Runs only from listen's topic callback, after left has been refilled, so the dialog always
     * gets the current names and the selected topic_id.
     */
    private void initPop() {
        // The dialog emits a string whose text after the last "H" is the topic id. For example,
        // "xH3" sets topic_id to 3, and the list then reloads from page 1.
        Observable.create(subscriber -> new Diolg(getActivity(), left, subscriber, 17, topic_id)).subscribe(s -> {
            topic_id = Integer.parseInt(s.toString().substring(s.toString().lastIndexOf("H") + 1));
            onRefresh();
        });
    }

    private StoreUtils mStoreUtils;

    /**
     * When no city is stored, get_location picks the text. Each timer finish calls this method
     * before it increments the counter. From 0, the 3-second timer runs at 0, restarts at 0 and
     * again at 1, and the third finish sees 2 and shows a final message. If a city has been stored
     * by then, it is shown instead.
     */
    private void setLocation() {
        String str_address = mStoreUtils.getAddressCity();
        if (TextUtils.isEmpty(str_address)) {
            if (get_location == 0 || get_location == 1) {
                mTvLocation.setText("定位中");
                btnGetIdentifyTimeCount.start();
            } else {
                // The final message depends only on mobile data connectivity: connected gives
                // "定位未打开", otherwise "定位无法获取".
                if (Utils.isMobileConnected(getActivity())) {
                    mTvLocation.setText("定位未打开");
                } else {
                    mTvLocation.setText("定位无法获取");
                }
            }
        } else {
            // Drops the last character whenever "市" appears anywhere in the name, so "XY市" is
            // shown as "XY".
            if (str_address.contains("市")) {
                str_address = str_address.substring(0, str_address.length() - 1);
            }
            mTvLocation.setText(str_address);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setLocation();
        // The ticker flips only while the fragment is resumed; onPause stops it through the same
        // method.
        setFragmentVisOrHide(false);
        // MobclickAgent page tracking, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("SquareFragment_Tab1");
    }

    @Override
    public void onPause() {
        super.onPause();
        setFragmentVisOrHide(true);
        MobclickAgent.onPageEnd("SquareFragment_Tab1");
    }

    @Override
    public void onDestroyView() {
        try {
            // Stops the ticker before the view is torn down. Any exception is swallowed so
            // super.onDestroyView still runs.
            if (mv_news != null && mv_news.isFlipping()) {
                mv_news.stopFlipping();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    //请求动态列表
    private void addLitle() {
        System.out.println(1);
        // Feed request: GET on "post" with the Authorization header, the current page and
        // topic_id.
        final Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "post", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString()).add("page", page).add("topic_id", topic_id);
        // real_city is added only if the stored value parses as an int; otherwise the request is
        // sent without it.
        try {
            request.add("real_city", Integer.valueOf(LocalStorage.get("real_city").toString()).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses what 0 and the shared httpListener, so success and failure handling depend on the
        // page field at the time the response arrives.
        request(0, request, httpListener, true, true);
    }

    //请求橙子活动，并且判断活动是否开启
    private void orangeAds() {
        // Fetches the activity list and stores each item's is_status in LocalStorage under the key
        // is_open plus its index. The feed's item click reads is_open0 to decide whether the first
        // row opens the activity detail screen.
        final Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/reception", RequestMethod.GET);
        // The auth header is added only when a non-empty token is stored, with its name taken from
        // "headerkey", unlike addLitle, which always uses "Authorization".
        try {
            if (StringUtils.isNotEmpty(LocalStorage.get("header").toString()))
                request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            request.add("real_city", Integer.valueOf(LocalStorage.get("real_city").toString()).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    int mSize = jsonObject.getJSONObject("data").getJSONArray("data").length();
                    for (int i = 0; i < mSize; i++) {
                        String is_open = jsonObject.getJSONObject("data").getJSONArray("data").getJSONObject(i).getString("is_status");
                        // Keys follow array order: two items write is_open0 and is_open1. Keys
                        // from an earlier, longer list are not removed here.
                        LocalStorage.set("is_open" + i, is_open);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    /**
     * Expects the posts at data.data.data. An empty array marks the end of the feed through
     * loadMoreEnd. Otherwise Gson maps the array to PostBeans and they are appended. A parse
     * failure still stops the first-page spinner and completes load-more, so the list does not
     * stay in a loading state.
     */
    private void judgeJson(String str) {
        try {
            try {
                JSONArray jsonArray = new JSONObject(str.trim()).getJSONObject("data").getJSONObject("data").getJSONArray("data");
                if (jsonArray.length() == 0) {
                    if (page == 1) mSwipeLayout.setRefreshing(false);
                    dakaAdapter.loadMoreComplete();
                    dakaAdapter.loadMoreEnd();
                } else {
                    Type jsonType = new TypeToken<List<PostBean>>() {
                    }.getType();
                    List<PostBean> postBeens = new Gson().fromJson(jsonArray.toString(), jsonType);
                    // addData appends, so page 1 replaces the list only because onRefresh and
                    // onActivityResult empty the adapter before requesting.
                    dakaAdapter.addData(postBeens);
                    if (page == 1)
                        mSwipeLayout.setRefreshing(false);
                    dakaAdapter.loadMoreComplete();
                }

            } catch (Exception e) {
                if (page == 1) mSwipeLayout.setRefreshing(false);
                dakaAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册监听
    private void listen() {
        mBtnShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Topics are fetched again on every filter click, so the dialog reflects the
                // server's current list.
                Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "topic", RequestMethod.GET);
                if (StringUtils.isNotEmpty(LocalStorage.get("header").toString()))
                    request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                request(0, request, new HttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        int coce = response.getHeaders().getResponseCode();
                        System.out.println(coce + 1);
                        if (coce == 200 || coce == 304) {
                            try {
                                String str = response.get();
                                JSONArray jsonArray = new JSONObject(str.trim()).getJSONObject("data").getJSONArray("data");
                                Type jsonType = new TypeToken<List<Topic>>() {
                                }.getType();
                                List<Topic> topicBeen = new Gson().fromJson(jsonArray.toString(), jsonType);
                                // Ascending sort by topic id, for example ids 5, 2, 9 become 2, 5,
                                // 9, so entry i in left (i ≥ 1) is the i-th topic in id order.
                                Collections.sort(topicBeen, new Comparator<Topic>() {
                                    @Override
                                    public int compare(Topic topic, Topic t1) {
                                        int o1 = topic.getTopic_id();
                                        int o2 = t1.getTopic_id();
                                        if (o1 > o2) {
                                            return 1;
                                        } else if (o1 < o2) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                });

                                // left is rebuilt rather than appended to, so repeated clicks do
                                // not duplicate entries.
                                left.clear();
                                left.add("全部");
                                for (int i = 0; i < topicBeen.size(); i++) {
                                    left.add(topicBeen.get(i).getTopic_name());
                                }
                                initPop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // The toast is posted through the button so it runs on the view's UI
                        // thread.
                        mBtnShaixuan.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "筛选分类获取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, true, true);
            }
        });

        mFabAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go on to the permission check before publishing; everyone else
                // is sent to the login/register screen.
                if (JudgeActionUtils.isLogin()) {
                    requestPermission();
                } else {
                    startActivity(new Intent(getActivity(), FindPassWord_RegisterActivity.class));
                }
            }
        });

        dakaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click, follow or avatar, needs a login first.
                if (!JudgeActionUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), FindPassWord_RegisterActivity.class));
                    return;
                }

                if (view.getId() == R.id.iv_follow) {
                    // position indexes the adapter's data list directly.
                    PostBean postBean = dakaAdapter.getData().get(position);
                    follow(position, postBean);
                    Log.e("iv_follow>>>>>>", position + "");
                } else if (view.getId() == R.id.civ_head) {
                    try {
                        User userInfo = dakaAdapter.getData().get(position).getUser();
                        // User ids are compared as strings. Tapping your own avatar opens the
                        // profile with title "null" and the stored user_id parsed as an int; a
                        // non-numeric stored id throws NumberFormatException, which is caught
                        // here.
                        if ((userInfo.getUser_id() + "").equals(LocalStorage.get("user_id").toString())) {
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
                        e.printStackTrace();
                    }
                }
            }
        });

        dakaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only row 0 reacts to taps, and only when the stored is_open0 equals "1", as
                // written by orangeAds.
                if (position == 0 && LocalStorage.get("is_open0").equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("1", "1");
                    intent.setClass(getActivity(), ActivityDetialActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    //关注与取消关注
    private void follow(final int position, PostBean postBean) {
        final User user = postBean.getUser();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("attention_id", user.getUser_id());

        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println(response.get());
                try {
                    JSONObject json = new JSONObject(response.get());
                    // optInt yields 0 when status_code is absent, which also counts as failure.
                    if (json.optInt("status_code") != 200) {
                        Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (user.getIs_attention() == 0) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    user.setIs_attention(1);
                } else {
                    user.setIs_attention(0);
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                }
                dakaAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    @Override
    public void onRefresh() {
        // Same reset-and-reload steps as after a successful publish: page 1, empty adapter, then a
        // new request with the current topic_id.
        page = 1;
        dakaAdapter.replaceData(new ArrayList<PostBean>());
        dakaAdapter.notifyDataSetChanged();
        addLitle();
    }


    @Override
    public void onLoadMoreRequested() {
        // The counter moves before the request is sent; onFailed undoes it if the request fails.
        page += 1;
        addLitle();
    }

    /**
     * Three seconds in total with one-second ticks. onTick does nothing, so only onFinish matters,
     * and it drives the location retries.
     */
    private TimeCount1 btnGetIdentifyTimeCount = new TimeCount1(3000, 1000, "获取验证码");

    private class TimeCount1 extends CountDownTimer {//倒计时
        private String btnTitle = "";

        public TimeCount1(long millisInFuture, long countDownInterval, String btnTitle) {
            super(millisInFuture, countDownInterval);
            this.btnTitle = btnTitle;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            setLocation();
            get_location += 1;
        }
    }

    /**
     * Counts timer finishes; setLocation reads it to choose between retrying and a final message.
     */
    int get_location = 0;

    /**
     * Both READ and WRITE external storage must be granted; if either is missing, both are
     * requested under code 100.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            startActivityForResult(new Intent(getActivity(), PublishDynamicActivity.class), REQUEST_CODE_PUBLISH_DAKA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result, READ_EXTERNAL_STORAGE by array order, is checked before
            // opening the publish screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), PublishDynamicActivity.class), REQUEST_CODE_PUBLISH_DAKA);
            } else {
                Toast.makeText(getActivity(), "需要允许写入权限来存储图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with the publish request code reloads the feed; other results
        // leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PUBLISH_DAKA: {
                    page = 1;
                    dakaAdapter.replaceData(new ArrayList<PostBean>());
                    dakaAdapter.notifyDataSetChanged();
                    addLitle();
                    break;
                }
            }
        }
    }

    /**
     * 从网易获取新闻
     */
    private void getNews() {
        String url = "http://3g.163.com/touch/reconstruct/article/list/BA10TA81wangning/0-20.html";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // Sent with what 0, so the listener tags these items with the first category label.
        request(0, request, mWYHttpListener, true, true);
    }

    private HttpListener<String> mWYHttpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int coce = response.responseCode();
            if (coce == 200 || coce == 304) {
                String body = response.get();
                if (StringUtils.isNotEmpty(body)) {
                    // 只保留响应中的 JSON 数组部分
                    int first = body.indexOf("[");
                    // For example, a body "cb([a,b])" becomes "[a,b]". If either bracket is
                    // missing, substring throws and the catch below drops the response.
                    int lastIndexOf = body.lastIndexOf("]");
                    try {
                        body = body.substring(first, lastIndexOf + 1);
                        // what picks the category label stored on each item; only 0 is sent from
                        // this class.
                        if (what == 0) {
                            judgeWYNewsJson("娱乐", body);
                        } else if (what == 1) {
                            judgeWYNewsJson("体育", body);
                        } else if (what == 2) {
                            judgeWYNewsJson("财经", body);
                        } else if (what == 3) {
                            judgeWYNewsJson("军事", body);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Stops the ticker, parses the array and tags every item with the label. It keeps only items
     * whose skip type is empty and appends them to mWyNews, which builds up across calls. The
     * ticker is then hidden if the list is empty, or rebuilt with a new adapter and restarted.
     */
    private void judgeWYNewsJson(String form, String str) {
        if (mv_news != null && mv_news.isFlipping()) {
            mv_news.stopFlipping();
        }
        Type jsonType = new TypeToken<List<WYNewsBean>>() {
        }.getType();
        List<WYNewsBean> tempBeans = new Gson().fromJson(str, jsonType);
        for (WYNewsBean bean :
                tempBeans) {
            bean.setFrom(form);
        }
        List<WYNewsBean> finalNews = new ArrayList<>();
        for (WYNewsBean bean :
                tempBeans) {

            // Items that carry any skip type are left out of the ticker.
            if (!StringUtils.isNotEmpty(bean.getSkipType()))
                finalNews.add(bean);
        }
        mWyNews.addAll(finalNews);
        if (mWyNews.isEmpty()) {
            mv_news.setVisibility(View.GONE);
        } else {
            mv_news.setVisibility(View.VISIBLE);
            WYMainNewsAdapter adapter = new WYMainNewsAdapter(getActivity());
            adapter.setData(mWyNews);
            mv_news.setMarqueeFactory(adapter);
            mv_news.startFlipping();
        }
    }

    /**
     * hide true stops the ticker and false starts it. The null checks allow calls before the views
     * are bound or after unbind has cleared them.
     */
    public void setFragmentVisOrHide(boolean hide) {
        if (hide) {
            if (mv_news != null && mv_news.isFlipping()) {
                mv_news.stopFlipping();
            }
        } else {
            if (mv_news != null && !mv_news.isFlipping()) {
                mv_news.startFlipping();
            }
        }
    }
}
