/*
 * Lets the user pick a shop or type an address, then returns the text to the caller as the "addr"
 * extra with RESULT_OK. On start it shows a progress dialog that cannot be cancelled and asks
 * MainActivity.mLocClient for a location. A background thread then waits a fixed time and posts
 * back to the UI thread, which closes the dialog, shows the address stored in LocalStorage and
 * loads the first page of shops. Shops come from a paged GET built from searchAddr, topicId and
 * page, and judgeJson appends each page to the adapter. Pull-to-refresh restarts at page 1,
 * load-more advances the page, and tapping a row marks it as the only selected one.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.ShopAddrAdapter;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.bean.ShopBean;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name SelectShopActivity
 * @package com.syderix.orange.avtivity
 * @des 选择店铺
 */
public class SelectShopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_bar)
    RelativeLayout mToolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_sub_title)
    TextView mToolbarSubTitle;
    @BindView(R.id.et_addr)
    EditText mEtAddr;
    @BindView(R.id.tv_now_addr)
    TextView mTvNowAddr;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private MaterialDialog getAddrdialog;//提示定位的dialog
    /**
     * Stays empty unless bindLocationView finds a stored street or district; while it is empty,
     * requestShops skips the first load.
     */
    private String searchAddr = "";
    /**
     * -1 means the intent carried no "topicId"; requestShops then skips loading.
     */
    private int topicId = -1;
    /**
     * 1-based page number sent to the server; raised before each load-more request and lowered
     * again in onFailed.
     */
    private int page = 1;
    private ShopAddrAdapter mShopAddrAdapter;
    /**
     * Read by the delayed location thread so it does no UI work once the activity is destroyed.
     */
    private boolean isRunning = true;

    @Override
    protected void onStop() {
        super.onStop();

        // Closes the location dialog if it is still showing when the screen stops; any exception
        // from the dialog is only printed.
        try {
            if (getAddrdialog != null && getAddrdialog.isShowing()) {
                getAddrdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the waiting thread, which checks this after its sleep, does not
        // post its work.
        isRunning = false;
        super.onDestroy();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_select_shop;
    }

    @Override
    protected void initView() {
        setStatusBar(mToolbarBar);
        bindView();

        //先显示dialog 获取定位数据
        getAddrdialog = new MaterialDialog.Builder(this)
                .title(R.string.app_name_new).content("获取定位中").progress(true, 0)
                .cancelable(false).canceledOnTouchOutside(false).progressIndeterminateStyle(false).show();

        // A failed location request is only printed; the thread below still runs and reads
        // whatever LocalStorage already holds.
        try {
            MainActivity.mLocClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //等待定位结果后再显示地址并加载店铺
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fixed 3000 ms wait that is not tied to the location actually arriving; the
                    // result is read afterwards from LocalStorage.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked once here, before posting; the posted runnable does not check it again.
                if (isRunning) {
                    try {
                        // Posting through a view runs the block on the main thread, which the
                        // dialog and views require.
                        mToolbarBack.post(new Runnable() {
                            @Override
                            public void run() {
                                // Order matters: bindLocationView sets searchAddr, which
                                // requestShops then tests before loading.
                                getAddrdialog.dismiss();

                                bindLocationView();

                                requestShops();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Must run after bindView, because it uses mShopAddrAdapter created there.
        initClick();
    }

    private void bindView() {
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopAddrAdapter = new ShopAddrAdapter();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mShopAddrAdapter.setOnLoadMoreListener(this, rv_content);
        rv_content.setAdapter(mShopAddrAdapter);
        //下拉刷新
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        topicId = getIntent().getIntExtra("topicId", -1);

        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindLocationView() {
        String bd_addr_str = LocalStorage.get("bd_addr_str").toString();
        String bd_addr_street = LocalStorage.get("bd_addr_street").toString();
        String district = LocalStorage.get("bd_addr_district").toString();
        String bd_addr_country = LocalStorage.get("bd_addr_country").toString();//国家
        String bd_addr_province = LocalStorage.get("bd_addr_province").toString();//省份

        // Both prefixes are cut by length without checking the text. For example, "中国广东省深圳市南山区"
        // with country "中国" and province "广东省" shows "深圳市南山区". If the address is too short, the
        // exception is only printed and the text keeps whatever was already cut.
        if (StringUtils.isNotEmpty(bd_addr_str)) {
            try {
                //只留下 市区县街道门牌号就可以了
                if (StringUtils.isNotEmpty(bd_addr_country)) {
                    bd_addr_str = bd_addr_str.substring(bd_addr_country.length());
                    if (StringUtils.isNotEmpty(bd_addr_province)) {
                        bd_addr_str = bd_addr_str.substring(bd_addr_province.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTvNowAddr.setText(bd_addr_str);
        } else {
            mTvNowAddr.setText("定位信息未取得");
        }

        // The street is preferred over the district; if both are empty, searchAddr keeps its
        // earlier value.
        if (StringUtils.isNotEmpty(bd_addr_street)) {
            searchAddr = bd_addr_street;
        } else if (StringUtils.isNotEmpty(district)) {
            searchAddr = district;
        }
    }

    private void initClick() {
        mShopAddrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<ShopBean> data = mShopAddrAdapter.getData();

                    // Every row is visited, so exactly the tapped position ends selected; the
                    // address box gets "name-address".
                    for (int i = 0; i < data.size(); i++) {
                        ShopBean shopBean = data.get(i);

                        if (i == position) {
                            shopBean.setSelect(true);
                            mEtAddr.setText("");
                            mEtAddr.setText(shopBean.getName() + "-" + shopBean.getAddress());
                        } else {
                            shopBean.setSelect(false);
                        }
                    }

                    mShopAddrAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mToolbarSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed before the empty check, so input made only of spaces is
                // rejected and the returned address contains no spaces.
                String addr = mEtAddr.getText().toString().replaceAll(" ", "");
                if (!StringUtils.isNotEmpty(addr)) {
                    toast("请选择店铺或者手动输入");
                } else {

                    Intent i = new Intent();
                    i.putExtra("addr", addr);
                    // The caller reads the "addr" extra.
                    setResult(RESULT_OK, i);

                    finish();
                }
            }
        });
    }

    private void requestShops() {
        // Both a search address and a category are required for the first load.
        if (StringUtils.isNotEmpty(searchAddr) && topicId != -1) {
            addShops();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; if it fails, onFailed lowers it so the same page is asked for
        // next time.
        page++;
        addShops();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is emptied first because judgeJson only appends, so page 1 would otherwise be
        // added after the old rows.
        mShopAddrAdapter.replaceData(new ArrayList<ShopBean>());
        mShopAddrAdapter.notifyDataSetChanged();

        addShops();
    }

    /**
     * 取得 地址 店铺信息
     */
    private void addShops() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "shop", RequestMethod.GET);
        // The Authorization header is taken from the "header" value in LocalStorage.
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("address", searchAddr);
        request.add("cat_id", topicId);
        request.add("page", page);

        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                // Both 200 and 304 are treated as success.
                if (responseCode == 200 || responseCode == 304) {
                    System.out.println(response.get());
                    // Only bodies longer than 100 characters are parsed; shorter ones are ignored.
                    if (response.get().toString().length() > 100) {
                        judgeJson(response.get());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Page 1 only stops the refresh spinner. A later page is rolled back, so if page 3
                // fails, page returns to 2 and the next load-more asks for 3 again.
                if (page == 1) {
                    mSwipeLayout.setRefreshing(false);
                } else {
                    page--;
                }
                mShopAddrAdapter.loadMoreComplete();
            }
        }, true, true);
    }

    /**
     * 解析 服务器端 返回的 地址 店铺信息
     */
    private void judgeJson(String json) {
        try {
            try {
                JSONObject jsonObject = new JSONObject(json.trim());
                // Shops sit three levels deep, each under a "data" key.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                // An empty array is taken as the last page, so loadMoreEnd stops further load-more
                // calls.
                if (jsonArray.length() == 0) {
                    if (page == 1) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    mShopAddrAdapter.loadMoreComplete();
                    mShopAddrAdapter.loadMoreEnd();
                } else {
                    Type jsonType = new TypeToken<List<ShopBean>>() {
                    }.getType();
                    List<ShopBean> postBeens = new Gson().fromJson(jsonArray.toString(), jsonType);
                    mShopAddrAdapter.addData(postBeens);
                    if (page == 1) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    mShopAddrAdapter.loadMoreComplete();
                }

            } catch (Exception e) {
                // On a parse error, the spinner and load-more state are reset, but page is not
                // rolled back.
                if (page == 1) {
                    mSwipeLayout.setRefreshing(false);
                }
                mShopAddrAdapter.loadMoreComplete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
