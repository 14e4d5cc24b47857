/*
 * Shows an order summary taken from intent extras and pays for it through Alipay. Submitting posts
 * the amount, plan and teacher to user/order-time, and the response body is taken as the Alipay
 * order string. payV2 runs the Alipay PayTask on a new thread and posts its result map to mHandler
 * on the main thread. A "9000" status refreshes user data and shows a success dialog leading to
 * MainActivity; any other status shows a failure toast. app_str_id carries the order string from
 * the request callback to the pay thread.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import java.util.Map;

public class ComBoActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.activity_combo_total_num)
    TextView total;
    @BindView(R.id.activity_combo_reduce_num)
    TextView reduce;
    @BindView(R.id.activity_combo_fact_num)
    TextView money_num;
    @BindView(R.id.combo_activity_money_num01)
    TextView big_num;

    /**
     * Amount texts exactly as passed in the intent. str_fact is both displayed and sent as the
     * charge.
     */
    private String str_total, str_reduce, str_fact;
    private String type, teacher_id;

    @BindView(R.id.combo_activity_sumit)
    TextView sumit;
    /**
     * Order string returned by the server and read by the pay thread. It stays empty until the
     * order request succeeds.
     */
    private String app_str_id = "";

    @OnClick({R.id.combo_activity_sumit, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.combo_activity_sumit:
                // Sends the actual amount from the intent, not the total.
                getRecentVisit(str_fact);
                break;
            case R.id.toolbar_back:
                finish();
                break;

        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_com_bo;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("支付");
        str_total = getIntent().getStringExtra("total");
        str_fact = getIntent().getStringExtra("fact");
        str_reduce = getIntent().getStringExtra("reduce");
        type = getIntent().getStringExtra("type");
        // teacher_id arrives as an int extra, so a missing extra becomes "0".
        teacher_id = String.valueOf(getIntent().getIntExtra("teacher_id", 0));
        System.out.println("str_total:=" + str_total + "  str_fact:=" + str_fact + "  str_reduce:=" + str_reduce);
        total.setText(str_total);
        reduce.setText(str_reduce);
        money_num.setText(str_fact);
        big_num.setText(str_fact);
    }


    /**
     * POSTs the amount converted to cents as a float, e.g. "12.5" gives 1250.0. money must parse
     * as a number, or Float.valueOf throws before any request is made. On success the body goes
     * straight to payV2; on failure nothing happens.
     */
    public void getRecentVisit(final String money) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/order-time", RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request.add("recharge_money", Float.valueOf(money) * 100);
        request.add(" plan_id",type);
        request.add("teacher_id",teacher_id);

        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Stored before payV2 is called, so the new thread reads the new order string.
                app_str_id = response.get().toString();
                payV2();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, false);
    }

    /**
     * 支付宝支付业务：入参app_id
     */
    public void payV2() {
        // PayTask.payV2 blocks while the Alipay flow runs, so it is kept off the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ComBoActivity.this);
                Map<String, String> result = alipay.payV2(app_str_id, true);
                Log.i("msp", result.toString());
                System.out.println("result:=" + result.toString());
                // The result map travels in a Message so it is handled on the handler's thread,
                // where views can be updated.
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
     * Message codes for mHandler: 1 for payment results, 2 for authorization results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread, and its branches can update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, ApplyForCounselorActivity reloads the user data, then a
                        // toast and a dialog are shown. Confirming the dialog opens MainActivity.
                        ApplyForCounselorActivity.getUserMessage(ComBoActivity.this);
                        com.syderix.orange.utils.Toast.show(ComBoActivity.this, "支付成功");
                        new MyDialog1(ComBoActivity.this, R.style.dialog, "充值成功", new MyDialog1.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                startActivity(new Intent(ComBoActivity.this, MainActivity.class));
                            }
                        }).setTitle("提示").show();
                        System.out.println("支付成功:=" + resultStatus);
                    } else {
                        com.syderix.orange.utils.Toast.show(ComBoActivity.this, "支付失败");
                        System.out.println("支付成功:=" + resultStatus);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only when the status is 9000 and the
                    // result code is 200. The auth code appears in both toasts.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        com.syderix.orange.utils.Toast.show(ComBoActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        com.syderix.orange.utils.Toast.show(ComBoActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
