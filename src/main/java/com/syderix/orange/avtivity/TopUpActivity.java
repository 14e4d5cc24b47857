/*
 * Lets the user enter a top-up amount, keeps the text in a money format and pays the amount
 * through the Alipay SDK. A TextWatcher on the amount field corrects the text as it changes and
 * mirrors it, padded to two decimals, into a second TextView. Submitting posts the amount times
 * 100 to the user/recharge endpoint, and the response body becomes the order string. payV2 hands
 * that string to PayTask on a worker thread. The SDK result comes back through mHandler, where
 * status "9000" counts as success and closes the screen.
 */
package com.syderix.orange.avtivity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.syderix.orange.utils.Toast;

import java.util.Map;

public class TopUpActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.top_up_activity_money_num)
    EditText money_num;
    @BindView(R.id.top_up_activity_money_num01)
    TextView big_num;
    @BindView(R.id.top_up_activity_sumit)
    TextView sumit;
    /**
     * Order string from the recharge response. onSucceed writes it and the pay thread reads it, so
     * payV2 must run only after it is set.
     */
    private String app_str_id = "";

    @OnClick({R.id.toolbar_back, R.id.top_up_activity_sumit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.top_up_activity_sumit:
                String str_money = money_num.getText().toString();
                // Only an empty field is rejected here. The watcher has already turned a lone "."
                // into "0.", which Float.valueOf in getRecentVisit can parse.
                if (!str_money.equals("")) {

                    getRecentVisit(str_money);
                } else {
                    Toast.show(this, "请输入金额");
                }
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_top_up;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);

        title.setText("充值");

        mTextChange();
    }

    private void mTextChange() {
        money_num.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,int count) {
        		// Example: typing "3.456" gives 5 - 1 - 1 = 3 digits after the dot, which is more
        		// than 2. The text is cut to indexOf + 3 = 4 characters, "3.45", and the cursor
        		// moves to the end.
        		if(s.toString().contains(".")){   //s.toString()  输入框数字    s.length() 输入框数字长度 
                    if(s.length()-1-s.toString().indexOf(".")>2){  //控制输入小数点后的两位数  s.length()-1-s.toString().indexOf(".") 小数点后的位数的计算
                        s = s.toString().subSequence(0, s.toString().indexOf(".")+3);   //截取小数点后的两位 s.toString().indexOf(".")+3  是计算进行截取

                        // setText fires this watcher again with the shortened text, which then
                        // passes this check. The checks below still run on the truncated s in the
                        // current call.
                        money_num.setText(s);
                        money_num.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed string, so this matches only when the
                // field holds exactly ".". It then becomes "0." with the cursor after the dot.
                if(s.toString().trim().substring(0).equals(".")){
                 //如果第一个数字为小数点手动进行归零 手动过滤
                    s= "0" + s;
                    money_num.setText(s);
                    money_num.setSelection(2);
                 }
                // A leading zero may only be followed by a dot. "05" is cut back to "0" and the
                // method returns, while "0.5" passes unchanged.
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                    if(!s.toString().substring(1, 2).equals(".")){
                        money_num.setText(s.subSequence(0, 1));
                        money_num.setSelection(1);
                        return;
                    }
                }
        	}

        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        	}

        	@Override
        	public void afterTextChanged(Editable s) {
        		// Reads the field rather than s, and picks the padding from where the dot sits
        		// among the last three characters.
        		String money_length = money_num.getText().toString();
                if(money_length.contains(".")){
                    // With four or more characters: "12.5" has ".5" in its last two and shows
                    // "12.50". "12.34" has the dot only in its last three and shows as is.
                    if(money_length.length()>3){
                        String leng = money_length.substring(money_length.length()-2,money_length.length());
                        String leng1 = money_length.substring(money_length.length()-3,money_length.length());
                        String bb = money_length.substring(money_length.length()-1,money_length.length());


                        if(bb.contains(".")){
                            big_num.setText(money_num.getText().toString()+"00");
                        }else if(leng.contains(".")){
                            big_num.setText(money_num.getText().toString()+"0");
                        }else if(leng1.contains(".")){
                            big_num.setText(""+money_num.getText().toString());
                        }
                    }else if(money_length.length()>2){
                        String leng = money_length.substring(money_length.length()-2,money_length.length());
                        String bb = money_length.substring(money_length.length()-1,money_length.length());

                        if(bb.contains(".")){
                            big_num.setText(money_num.getText().toString()+"00");
                        }else if(leng.contains(".")){
                            big_num.setText(money_num.getText().toString()+"0");
                        }
                    }else if(money_length.length()>1){
                        String bb = money_length.substring(money_length.length()-1,money_length.length());

                        if(bb.contains(".")){
                            big_num.setText(money_num.getText().toString()+"00");
                        }
                    }

                }else{
                    // Without a dot, an empty field shows "0.00" and "12" shows "12.00".
                    if(money_num.getText().toString().length()==0){
                        big_num.setText(money_num.getText().toString()+"0.00");
                    }else{
                        big_num.setText(money_num.getText().toString()+".00");
                    }

                }
        	}
        });
    }

    public void getRecentVisit(String money) {
        //下单
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/recharge", RequestMethod.POST);
        // Both the header name and its value come from LocalStorage, under the keys "headerkey"
        // and "header".
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        // The amount is sent multiplied by 100 as a float, so "12.5" becomes 1250.0. Float.valueOf
        // throws on text it cannot parse.
        request.add("recharge_money", Float.valueOf(money) * 100);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The whole response body is kept as the order string. It must be stored before
                // payV2, because the pay thread reads the field.
                app_str_id = response.get().toString();
                payV2();

            }

            // On failure app_str_id is not set and payV2 is not called, so no payment starts.
            @Override
            public void onFailed(int what, Response<String> response) {
            }


        }, true, false);
    }

    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public void payV2() {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpActivity.this);
                // The map returned by payV2 is forwarded unchanged in the message. This is why the
                // call sits inside the Runnable that payThread runs.
                Map<String, String> result = alipay.payV2(app_str_id, true);
                Log.i("msp", result.toString());

                System.out.println("result:=" + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the thread that constructs the activity, with that thread's Looper. handleMessage
     * therefore runs there, not on payThread, so its toasts and finishA run outside the pay
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" is treated as success. Any other status shows the failure toast
                    // and leaves the screen open.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ApplyForCounselorActivity.getUserMessage(TopUpActivity.this);

                        Toast.show(TopUpActivity.this, "支付成功");
                        finishA();
                        System.out.println("支付成功:=" + resultStatus);
                    } else {
                        Toast.show(TopUpActivity.this, "支付失败");
                        System.out.println("支付失败:=" + resultStatus);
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
                        Toast.show(TopUpActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        Toast.show(TopUpActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

}
