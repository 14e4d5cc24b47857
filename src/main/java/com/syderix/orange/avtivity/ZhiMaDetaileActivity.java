/*
 * Collects a real name and an 18-character ID number, checks them locally and posts them with the
 * stored profile to the profile endpoint. On an HTTP 200 reply to request 1, it writes the
 * returned user info to LocalStorage and then asks the server for a verification URL. That URL
 * opens through the alipays scheme if an installed app handles it; otherwise a dialog offers to
 * open the download page. Control runs onClick, Id_num, httpListener, upQZhiMaUrl, then doVerify,
 * with LocalStorage read before the first request and written after it. The screen title depends
 * on whether a "zhima_rz" extra is present.
 */
package com.syderix.orange.avtivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 芝麻认证、芝麻信用分获取接口
 */
public class ZhiMaDetaileActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the matching layout ids when the activity is bound.
     */
    @BindView(R.id.identity_name)
    EditText id_name;
    @BindView(R.id.identity_num)
    EditText id_num;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    /**
     * Only the back button and the commit button are routed here; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.toolbar_back, R.id.identity_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.identity_commit:
                Id_num();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_zhi_ma_detaile_1;
    }

    /**
     * A missing extra and an empty one both count as absent and select the credit title.
     */
    @Override
    protected void initView() {


        /**
         * getExtra 区分芝麻认证与芝麻信用
         */
        String zhima_rz = getIntent().getStringExtra("zhima_rz");

        if (!TextUtils.isEmpty(zhima_rz)) {
            title.setText("我的芝麻认证");
        } else {
            title.setText("我的芝麻信用");
        }

        setStatusBarL(toolbarBar);


    }

    //判断输入框中是否含有以下特殊字符，如果有则提示输入错误。
    public static boolean isSpecialChar(String content) {
        // One character from the class, which holds ASCII and full-width punctuation plus space
        // and underscore, or a newline, CR or tab, anywhere in the string gives true. Letters and
        // digits are not in it, so "12345X" returns false, and an empty string returns false.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.find();
    }

    /**
     * 验证身份证
     */
    private void Id_num() {
        // The checks run in order: non-empty name, raw length 18, no special characters, digits at
        // indices 6 to 13, then plausible date ranges. The first check that fails shows its toast
        // and nothing is sent.
        String string_id = id_num.getText().toString();
        String string_name = id_name.getText().toString();
        if (TextUtils.isEmpty(string_name)) {
            toast("姓名不能为空，请重新填写");

        } else {
            // The name is stored before the ID is checked, so it persists in LocalStorage even
            // when the ID is rejected.
            LocalStorage.set("real_name", string_name);

            // The length is measured before spaces are removed, so after removal the string can be
            // shorter than 18; the length < 14 guard below protects the substring calls.
            if (string_id.length() != 18) {
                toast("身份证号码有误，请重新填写");
            } else {
                String id_no_spaces = string_id.replace(" ", "");
                System.out.println("aaaaaaaaaa:=" + id_no_spaces);
                if (isSpecialChar(id_no_spaces)) {
                    toast("身份证号码只能有字母和数字");

                } else if (id_no_spaces.length() < 14 || !TextUtils.isDigitsOnly(id_no_spaces.substring(6, 14))) {
                    toast("请填写真实身份证号码");

                } else {
                    String after_str = id_no_spaces.toString();
                    // Example: "123456199001150000" gives a year of 1990 from indices 6 to 9, a
                    // month of 1 from 10 to 11 and a day of 15 from 12 to 13.
                    String nian = after_str.substring(6, 10);
                    int mNian = Integer.parseInt(nian);
                    int mYue = Integer.parseInt(after_str.substring(10, 12));
                    int mRi = Integer.parseInt(after_str.substring(12, 14));
                    System.out.println("after_str:=" + after_str + "  nian" + nian + " mNian:=" + mNian + "mRi:=" + mRi + "mYue:=0" + mYue);
                    // Accepted years are 1951 to 2009, months 1 to 12 and days 1 to 31 for any
                    // month; the 1990/01/15 example passes, and a year of 2010 is rejected.
                    if (mNian >= 2010 || mNian <= 1950 || mYue <= 0 || mYue > 12 || mRi <= 0 || mRi > 31) {

                        toast("请填写真实身份证号码");

                    } else {
                        /**
                         *     绑定身份证号码与信息
                         */
                        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile", RequestMethod.POST);
                        // The header name and its value both come from LocalStorage.
                        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
                        // Every profile field but the birthday, which the server keeps, is re-sent
                        // from LocalStorage along with the name and ID number. Each stored numeric
                        // key must parse as an int.
                        request.add("nickname", LocalStorage.get("nickname").toString())
                                .add("gender", Integer.parseInt(LocalStorage.get("gender").toString()))
                                .add("province_id", Integer.parseInt(LocalStorage.get("province_id").toString()))
                                .add("city_id", Integer.parseInt(LocalStorage.get("city_id").toString()))
                                .add("county_id", Integer.parseInt(LocalStorage.get("county_id").toString()))
                                .add("height", LocalStorage.get("height").toString())
                                .add("income", Integer.parseInt(LocalStorage.get("income").toString()))
                                .add("education", LocalStorage.get("education").toString())
                                .add("name", string_name)
                                .add("id_card", after_str);
                        // Request id 1 is the value httpListener checks before it handles the
                        // reply.
                        request(1, request, httpListener, true, true);

                    }
                }
            }
        }

    }
    //个人资料提交结果：保存返回的资料后请求芝麻认证
    private HttpListener<String> httpListener = new HttpListener<String>() {
        // Acts only on HTTP 200 with what == 1; any other code or id is ignored silently.
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200) {
                System.out.println(response.getHeaders());
                System.out.println(response.get());

                try {
                    // This first parse only fails fast on a non-JSON body; each stored value below
                    // parses the body again.
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    System.out.println("json:=" + jsonObject);

                    if (1 == what) {
                        if (response.getHeaders().getResponseCode() == 200 ||
                                response.getHeaders().getResponseCode() == 304) {
                            LocalStorage.set("profile", "perfect");
                            // Each value is read from data.user_info. A missing or mistyped key
                            // throws JSONException, which leaves the earlier keys written and
                            // skips the credit URL request.
                            LocalStorage.set("gender", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("gender"));
                            LocalStorage.set("age", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("age"));
                            LocalStorage.set("height", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("height"));
                            LocalStorage.set("education", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("education"));
                            LocalStorage.set("city_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("city_id"));
                            LocalStorage.set("income", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("income"));
                            LocalStorage.set("province_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("province_id"));
                            LocalStorage.set("county_id", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getInt("county_id"));
                            LocalStorage.set("province", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("province"));
                            LocalStorage.set("city", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("city"));
                            LocalStorage.set("county", new JSONObject(response.get()).getJSONObject("data").getJSONObject("user_info").getString("county"));
                            // A fixed value is written on every successful submission.
                            LocalStorage.set("brain_test_value", "0H0H0");

                            /**
                             * 获取芝麻认证
                             */
                            upQZhiMaUrl();


                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the user gets no message.
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Failures are only printed, so the screen stays as it was.
            System.out.println("what:=" + what + " " + response.get());
        }
    };

    /** 请求芝麻认证*/
    private void upQZhiMaUrl() {
        // The name is read from the input field again rather than from LocalStorage.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/credit/url", RequestMethod.GET);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());

        String real_name = id_name.getText().toString();

          request.add("name", real_name);
        // This reuses request id 1 with its own listener, so httpListener does not run again for
        // this reply.
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    System.out.println("hhh:=" + response.get());

                    // The body is expected as {"data":{"data":url}}; any other shape throws and
                    // verification does not start.
                    String url = new JSONObject(new String(response.get()).trim()).getJSONObject("data").getString("data");

                    System.out.println("zhima_url"+url);

                    doVerify(url);

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                System.out.println("fiale:=" + response.get());
            }
        }, true, false);
    }
    /**
     * Opens the verification URL in an app that handles the alipays scheme, or asks the user
     * whether to install one.
     */
    private void doVerify(String url) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);

            // The returned URL is encoded so that its own ?, & and = stay inside the outer url
            // parameter; for example "a?b=1" becomes "a%3Fb%3D1".
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(action);

        } else {

            // The positive button opens the download page in a browser, and the negative one only
            // dismisses the dialog.
            new AlertDialog.Builder(this).setMessage("是否下载并安装支付宝完成认证?").setPositiveButton(
                    "好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
    /**
     * Asks the package manager for activities that accept a VIEW intent on the alipays scheme; the
     * list is non-empty only when at least one installed app handles it.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);

        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }
}
