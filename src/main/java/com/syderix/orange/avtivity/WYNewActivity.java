/*
 * Shows one scraped article with two lists of further articles under it. initView reads the "url"
 * and "type" extras, gives each RecyclerView an adapter, hides the ll_xg block and starts three
 * independent loads. The first is a background Jsoup fetch of url, rendered as rich text into
 * tv_text. The second is a request to a fixed address whose JSON "data" array fills mXgAdapter.
 * The third is a request whose path contains type and whose bracketed array fills mRmAdapter. Both
 * lists are filtered, sorted newest first and appended, and tapping a row starts this same
 * activity again with that row's link and the current type.
 */
package com.syderix.orange.avtivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.WYRMNewsAdapter;
import com.syderix.orange.adapter.WYXGNewsAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.bean.WYNewsBean;
import com.syderix.orange.bean.WYXgNewsBean;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.StringUtils;
import com.syderix.orange.utils.TimeUtils;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class WYNewActivity extends BaseActivity {
    @BindView(R.id.toolbar_sub_title)
    TextView mToolbarSubTitle;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_bar)
    RelativeLayout mToolbarBar;
    @BindView(R.id.toolbar_bar_lay)
    RelativeLayout mToolbarBarLay;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.ll_xg)
    LinearLayout ll_xg;
    @BindView(R.id.rl_content_xg)
    RecyclerView rl_content_xg;
    @BindView(R.id.rl_content_rm)
    RecyclerView rl_content_rm;
    /**
     * Both are set once in initView from the intent; type also becomes part of the list request
     * path and is passed on to every page opened from a row.
     */
    private String url;
    private String type;

    private WYXGNewsAdapter mXgAdapter;
    private WYRMNewsAdapter mRmAdapter;

    /**
     * Builds, but does not start, the intent this activity expects; the extra keys "url" and
     * "type" must match the ones read in initView, and the row click listeners reuse this to open
     * the next page.
     */
    public static Intent goWYNews(Context context, String type, String url) {
        Intent intent = new Intent(context, WYNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_wy_news;
    }


    @Override
    protected void onDestroy() {
        // Releases what RichText bound to this activity through bind(WYNewActivity.this) in
        // getNews, before the base class tears the activity down.
        RichText.clear(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setStatusBarL(mToolbarBar);
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");

        // Each list gets its own layout manager and adapter here, before any load starts, so the
        // response handlers and click listeners always have an adapter to use.
        rl_content_xg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXgAdapter = new WYXGNewsAdapter(getActivity());
        rl_content_xg.setAdapter(mXgAdapter);
        rl_content_xg.setNestedScrollingEnabled(false);

        rl_content_rm.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRmAdapter = new WYRMNewsAdapter(getActivity());
        rl_content_rm.setAdapter(mRmAdapter);
        rl_content_rm.setNestedScrollingEnabled(false);


        // The block stays hidden until RichText's done callback in getNews shows it. If the scrape
        // throws, that callback is never reached and the block stays hidden even when its lists
        // have data.
        ll_xg.setVisibility(View.GONE);

        // None of these waits for another, so results can arrive in any order; each list handler
        // only appends to its own adapter.
        getNews();
        getXGNews();
        getRMNews();

        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mXgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A bad position is caught and only logged, and an empty link opens nothing.
                try {
                    String link = mXgAdapter.getData().get(position).getLink();
                    if (StringUtils.isNotEmpty(link))
                        startActivity(goWYNews(getActivity(), type, link));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Works like the other list's listener, but this list's bean keeps its link in getUrl
        // rather than getLink.
        mRmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    String link = mRmAdapter.getData().get(position).getUrl();
                    if (StringUtils.isNotEmpty(link))
                        startActivity(goWYNews(getActivity(), type, link));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Jsoup.connect(url).get() does blocking network I/O, so it runs on a new thread; the only
     * view work is posted to tv_text, which runs it on the UI thread. Any exception is printed and
     * leaves tv_text unchanged.
     */
    private void getNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //爬取网页的标题、时间和内容div.content
                    Document doc = Jsoup.connect(url).get();
                    String title = doc.getElementsByClass("title").text();
                    // The title is wrapped in three nested big tags inside a bold black paragraph,
                    // so it renders larger than the body, which gets a single big.
                    String titleHtml = "<div><p style=\"color:black;font-weight:bold;\"><big><big><big><b>" + title + "</b></big></big></big></p></div>";
                    String time = doc.getElementsByClass("js-time").text();
                    String timeHtml = "<div >\n" +
                            "                    <span >" + time + "</span>\n" +
                            "                </div>";
                    Elements select_content = doc.select("div.content");
                    String content = "<big>" + select_content.toString() + "</big>";
                    // Images whose address is in data-src become plain src, e.g. <img
                    // data-src="a.jpg"> turns into <img src="a.jpg">. The next step then deletes
                    // every occurrence of the word "color" in the markup, attribute or text alike.
                    content = content.replaceAll("data-src", "src");
                    content = content.replaceAll("color", "");
                    // Each bare <p> gets a grey, normal-weight style and a two em-space indent;
                    // tags that already carry attributes do not match. This must run after the
                    // "color" removal, or the colour inserted here would be stripped.
                    content = content.replaceAll("<p>", "<p style=\"color:#3E3E3E;font-weight:normal;\">&emsp;&emsp;");

                    // s1 is never reassigned, so the posted Runnable may capture it.
                    String s1 = titleHtml + timeHtml + content;
                    tv_text.post(new Runnable() {
                        @Override
                        public void run() {

                            // The done callback shows the related block whatever the value of
                            // imageLoadDone; only the body rendering gates it.
                            RichText.from(s1)
                                    .autoPlay(false)
                                    .autoFix(true)
                                    .bind(WYNewActivity.this)
                                    .clickable(false)
                                    .done(new Callback() {
                                        @Override
                                        public void done(boolean imageLoadDone) {

                                            ll_xg.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .into(tv_text);
                            // The grey text colour is applied to tv_text right after the rich text
                            // is attached.
                            tv_text.setTextColor(Color.parseColor("#3E3E3E"));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getXGNews() {

        // This local url shadows the field, so this list does not depend on the intent.
        String url = "https://star.3g.163.com/star/article/list/0-3.html?starId=65";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request(0, request, mWYXgHttpListener, true, true);

    }

    /**
     * Reads the "data" array of the response object into WYXgNewsBean items and keeps only those
     * with a non-empty link, since a row click needs one. It sorts them by getPtime, newest first,
     * and appends them. A parse error is printed and the list is left as it was.
     */
    private void judgeWYXgNewsJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String sNa = object.getJSONArray("data").toString();
            Type jsonType = new TypeToken<List<WYXgNewsBean>>() {
            }.getType();
            List<WYXgNewsBean> tempBeans = new Gson().fromJson(sNa, jsonType);
            List<WYXgNewsBean> finalNews = new ArrayList<>();
            for (WYXgNewsBean bean : tempBeans) {
                if (StringUtils.isNotEmpty(bean.getLink()))
                    finalNews.add(bean);
            }
            Collections.sort(finalNews, new Comparator<WYXgNewsBean>() {
                @Override
                public int compare(WYXgNewsBean o1, WYXgNewsBean o2) {
                    // A larger ptime sorts first: with 200 and 100, compare returns -1 and 200 is
                    // listed first. Equal times return 0 and keep their order, since
                    // Collections.sort is stable.
                    int result = 0;
                    try {
                        long o1T = o1.getPtime();
                        long o2T = o2.getPtime();
                        if (o1T > o2T) {
                            result = -1;
                        } else if (o1T < o2T) {
                            result = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            });
            // addData appends, so the items follow whatever the adapter already holds.
            mXgAdapter.addData(finalNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getRMNews() {

        // type is inserted as a path segment; for example, type "X" gives
        // .../article/list/X/0-10.html.
        String url = "http://3g.163.com/touch/reconstruct/article/list/" + type + "/0-10.html";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request(0, request, mWYHttpListener, true, true);
    }

    private void judgeWYNewsJson(String json) {
        try {
            // the response wraps the JSON array, so cut out the part between the outer brackets
            int first = json.indexOf("[");
            int end = json.lastIndexOf("]") + 1;
            String sNa = json.substring(first, end);
            Type jsonType = new TypeToken<List<WYNewsBean>>() {
            }.getType();
            List<WYNewsBean> tempBeans = new Gson().fromJson(sNa, jsonType);
            List<WYNewsBean> finalNews = new ArrayList<>();
            for (WYNewsBean bean : tempBeans) {
                // The double negation keeps only beans whose skipType is empty.
                if (!StringUtils.isNotEmpty(bean.getSkipType()))
                    finalNews.add(bean);
            }
            Collections.sort(finalNews, new Comparator<WYNewsBean>() {
                @Override
                public int compare(WYNewsBean o1, WYNewsBean o2) {
                    int result = 0;
                    try {
                        // Both ptime strings are parsed with TimeUtils.DEFAULT_SDF1. If either
                        // conversion throws, result stays 0 and the two items compare as equal.
                        long o1T = TimeUtils.string2Milliseconds(o1.getPtime(), TimeUtils.DEFAULT_SDF1);
                        long o2T = TimeUtils.string2Milliseconds(o2.getPtime(), TimeUtils.DEFAULT_SDF1);
                        if (o1T > o2T) {
                            result = -1;
                        } else if (o1T < o2T) {
                            result = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            });
            // A failure anywhere above ends here with nothing logged, and the list is left
            // unchanged.
            mRmAdapter.addData(finalNews);
        } catch (Exception e) {

        }

    }

    /**
     * Only a 200 or 304 response body is parsed; any other code, and any failure, leaves the list
     * empty. The what value is not checked.
     */
    private HttpListener<String> mWYXgHttpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int coce = response.responseCode();
            if (coce == 200 || coce == 304) {
                String body = response.get();
                judgeWYXgNewsJson(body);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

    /**
     * Passes the body of a 200 or 304 response to judgeWYNewsJson; other codes and failures add
     * nothing to the list.
     */
    private HttpListener<String> mWYHttpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int coce = response.responseCode();
            if (coce == 200 || coce == 304) {
                String body = response.get();
                judgeWYNewsJson(body);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
