/*
 * Lists membership plans and pays for a chosen one through the Alipay SDK. initListView shows the
 * current-membership block when the stored is_vip is "1", then fetches plans with a GET to
 * user/vip into two parallel lists that the adapter reads. Tapping a row's pay button POSTs its
 * plan id to user/vip, keeps the reply body as the order string and runs payV2. payV2 calls
 * PayTask off the main thread and posts the result map to mHandler, which turns status 9000 into a
 * success notice leading to the main screen.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.pay.AuthResult;
import com.syderix.orange.pay.PayResult;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.view.MyListview1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity{

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.my_order_vip_lay)
    RelativeLayout order_des;
    @BindView(R.id.my_order_vip_continue_fee)
    TextView vip_xu_fei;
    @BindView(R.id.my_order_vip_under_line_1)
    TextView vip_under;
    @BindView(R.id.vip_price_1)
    TextView vip_date;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    /**
     * What codes on mHandler's messages: 1 tags payment results posted by payV2, and 2 tags
     * authorization results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Parallel lists filled together in getRecentVisitget. yue holds each plan's plan_time, and
     * price holds its plan_price with a "￥" prefix, so index i of both lists describes one plan.
     */
    private List<String> yue = new ArrayList<>();
    private List<String> price = new ArrayList<>();

    @BindView(R.id.vip_list_view)
    MyListview1 listview1;

    /**
     * Built during activity construction on the main thread, so results posted from the payment
     * thread are handled where views and dialogs can be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.show(VipActivity.this, "支付成功");
                        // Closing this dialog opens the main screen; this activity itself is not
                        // finished.
                        new MyDialog1(VipActivity.this, R.style.dialog, "你已获得VIP", new MyDialog1.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();

                                startActivity(new Intent(VipActivity.this, MainActivity.class));
                            }
                        }).setTitle("提示").show();
                        System.out.println("支付成功:=" + resultStatus);
                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.show(VipActivity.this, "支付失败");
                        System.out.println("支付成功:=" + resultStatus);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.show(VipActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        Toast.show(VipActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private vipAdapter planListAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("开通会员");
        initListView();
    }


    private void initListView() {

        // When the stored is_vip is "1", the expiry block and the renewal links are shown; any
        // other value hides all three.
        if (LocalStorage.get("is_vip").toString().equals("1")) {
            order_des.setVisibility(View.VISIBLE);

            // Only the first 10 characters of the stored vip_time are shown, so the stored value
            // needs at least 10 characters or substring throws.
            String vip_time = LocalStorage.get("vip_time").toString();
            if (vip_time != null) {
                String vip_date1 = vip_time.substring(0, 10);
                vip_date.setText(vip_date1);
            } else {
                vip_date.setText(vip_time);
            }
            vip_under.setVisibility(View.VISIBLE);
            vip_xu_fei.setVisibility(View.VISIBLE);
        } else {
            order_des.setVisibility(View.GONE);
            vip_under.setVisibility(View.GONE);
            vip_xu_fei.setVisibility(View.GONE);
        }

        planListAdapter = new vipAdapter();
        // Rows tag their pay buttons with their position, so plan ids count from 1: row 0 sends
        // plan_id 1, and row 2 sends plan_id 3.
        planListAdapter.setOnPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tag = v.getTag().toString();
                getRecentVisit(Integer.parseInt(tag) + 1);
            }
        });

        listview1.setAdapter(planListAdapter);

        // Plans load after the adapter is attached, and notifyDataSetChanged then shows them.
        getRecentVisitget();
    }

    @OnClick({R.id.toolbar_back, R.id.my_order_vip_lay, R.id.vip_submit_1, R.id.vip_submit_2, R.id.vip_submit_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            // These two buttons start payment directly, using app_str_id as it currently stands;
            // only getRecentVisit sets it.
            case R.id.vip_submit_2:
                Toast.show(this, "2222");
                payV2();
                break;
            case R.id.vip_submit_3:
                Toast.show(this, "3333");
                payV2();
                break;
            // The membership block and the first button both open the order history.
            case R.id.my_order_vip_lay:
            case R.id.vip_submit_1:
                startActivity(new Intent(VipActivity.this, OrderHistoryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付业务示例
     */
    public void payV2() {
        // PayTask.payV2 waits for the payment flow to finish, so it runs on its own thread and
        // hands the result to mHandler instead of touching views.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(app_str_id, true);
                Log.i("msp", result.toString());
                System.out.println("result:=" + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Order string passed to PayTask; each successful plan POST replaces it.
     */
    private String app_str_id = "";

    /**
     * position receives the plan id from the row listener, already shifted by one, and is sent as
     * plan_id. On success, the whole reply body becomes app_str_id and payment starts at once; a
     * failure only logs.
     */
    public void getRecentVisit(int position) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/vip", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("plan_id", position);
        //发起请求
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is used unparsed as the order string for the SDK.
                app_str_id = response.get().toString();
                System.out.println("app_str_id:=" + app_str_id+"123"+response.get());
                payV2();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("app_str_id:=" + app_str_id+"response:="+response.toString()+"responseCode"+response.responseCode());
            }
        }, true, false);
    }

    public void getRecentVisitget() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/vip", RequestMethod.GET);
        // Both the header name and its value are read from LocalStorage.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());

        //发起请求
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    System.out.println("eeeee:=" + jsonObject);
                    // Plans are read from data.data. If either key is missing, getJSONObject or
                    // getJSONArray throws, and the lists stay unchanged.
                    int mSize = jsonObject.getJSONObject("data").getJSONArray("data").length();
                    for (int i = 0; i < mSize; ++i) {
                        System.out.println("plan_time:=" + i);
                        // Each entry adds one item to both lists; for example, plan_time 3 and
                        // plan_price 30 give "3" and "￥30", and missing fields read as 0. Entries
                        // are appended, so every call adds its rows again.
                        JSONObject object = jsonObject.optJSONObject("data").optJSONArray("data").optJSONObject(i);
                        // 一个对象

                        yue.add(object.optInt("plan_time") + "");
                        price.add("￥" + object.optInt("plan_price"));

                    }
                    // The list is refreshed only after the whole array has been read.
                    planListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    System.out.println("eeeee:=" + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("plan_time:=" + response.get());
            }
        }, true, false);
    }

    /**
     * Adapter over the two parallel lists. Its row count follows price, and every row's pay button
     * gets the same shared listener.
     */
    class vipAdapter extends BaseAdapter {
        private View.OnClickListener mOnClickListener;

        public vipAdapter() {
        }

        public void setOnPayClickListener(View.OnClickListener onMapClickListener) {
            mOnClickListener = onMapClickListener;
        }

        @Override
        public int getCount() {
            return price.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone; getView reads the lists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row using the application context.
            View view = LayoutInflater.from(getApplication()).inflate(R.layout.activity_vip_list_item, null);

            TextView yue1_tv = (TextView) view.findViewById(R.id.vip_num_3);
            TextView price_tv = (TextView) view.findViewById(R.id.vip_price_3);
            TextView summit_tv = (TextView) view.findViewById(R.id.vip_submit_0);

            yue1_tv.setText(yue.get(position));
            price_tv.setText(price.get(position));
            // The pay listener parses this position tag to compute plan_id.
            summit_tv.setTag(position);
            summit_tv.setOnClickListener(mOnClickListener);


            return view;
        }
    }

}
