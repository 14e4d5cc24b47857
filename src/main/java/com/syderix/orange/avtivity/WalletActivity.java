/*
 * Shows the user's wallet balance and links to the money-related screens, refreshing the cached
 * account data each time the screen comes to the front. onResume calls getUserMessage, which sends
 * a GET for the current user's profile using the header pair kept in LocalStorage. httpListener1
 * copies the returned user, profile, extend and video fields into LocalStorage and then calls
 * initView, which reads the stored balance back and displays it. LocalStorage is the shared state
 * between the network callback and the view: the screen never reads the response directly, so the
 * balance shown is whatever value was last stored.
 */
package com.syderix.orange.avtivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.activity_my_account_money_num)
    TextView money_num;

    /**
     * Handles the profile response and is passed to request with code 0 by getUserMessage; its
     * what parameter carries that code back.
     */
    private HttpListener<String> httpListener1 = new HttpListener<String>() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();//服务器响应码
            // Any other status skips the storage step but still reaches initView below, so the
            // screen redraws with the values cached earlier.
            if (responseCode == 200 || responseCode == 304) {
                try {
                    // getJSONObject, getInt and getString throw JSONException when data, user_info
                    // or one of these required user fields is missing, which ends the storage step
                    // at that point; fields already written stay written.
                    JSONObject json = new JSONObject(response.get().trim());
                    JSONObject jsonObject = json.getJSONObject("data");
                    JSONObject rong_json = jsonObject.getJSONObject("user_info");
                    LocalStorage.set("user_id", rong_json.getInt("user_id"));
                    LocalStorage.set("phone", rong_json.getString("phone"));
                    LocalStorage.set("avatar", rong_json.getString("avatar"));
                    LocalStorage.set("email", rong_json.getString("email"));
                    LocalStorage.set("remember_token", rong_json.getString("remember_token"));
                    // The optString and optInt reads fall back to an empty string or 0 when a key
                    // is absent instead of throwing, so they never abort the update.
                    LocalStorage.set("updated_at", rong_json.optString("updated_at"));
                    LocalStorage.set("created_at", rong_json.optString("created_at"));
                    LocalStorage.set("rong_token", rong_json.optString("token"));
                    LocalStorage.set("nickname", rong_json.optString("nickname"));
                    // The balance is kept as an integer and is divided by 100 only when it is
                    // displayed.
                    LocalStorage.set("balance", rong_json.optInt("balance"));
                    // A JSON null profile prints as the text "null", and this check treats that
                    // the same as an empty value; only a real profile writes the "perfect" marker
                    // and the profile fields below.
                    if (!TextUtils.isEmpty(rong_json.opt("profile").toString()) && !"null".equals(rong_json.opt("profile").toString())) {
                        LocalStorage.set("profile", "perfect");
                        LocalStorage.set("id", rong_json.optJSONObject("profile").optInt("id"));
                        LocalStorage.set("gender", rong_json.optJSONObject("profile").optInt("gender"));
                        LocalStorage.set("age", rong_json.optJSONObject("profile").optInt("age"));
                        LocalStorage.set("height", rong_json.optJSONObject("profile").optInt("height"));
                        LocalStorage.set("education", rong_json.optJSONObject("profile").optString("education"));
                        LocalStorage.set("city_id", rong_json.optJSONObject("profile").optInt("city_id"));
                        LocalStorage.set("income", rong_json.optJSONObject("profile").optInt("income"));
                        LocalStorage.set("province_id", rong_json.optJSONObject("profile").optInt("province_id"));
                        LocalStorage.set("county_id", rong_json.optJSONObject("profile").optInt("county_id"));
                        LocalStorage.set("is_id_verify", rong_json.optJSONObject("profile").optInt("is_id_verify"));
                        LocalStorage.set("is_video_verify", rong_json.optJSONObject("profile").optInt("is_video_verify"));
                        // The first three entries of brain_test_value are joined with "H", so [3,
                        // 5, 7] is stored as "3H5H7".
                        if (rong_json.optJSONObject("profile").optJSONArray("brain_test_value") != null) {
                            LocalStorage.set("brain_test_value", rong_json.optJSONObject("profile").optJSONArray("brain_test_value").opt(0) + "H" + rong_json.optJSONObject("profile").optJSONArray("brain_test_value").opt(1) + "H" + rong_json.optJSONObject("profile").optJSONArray("brain_test_value").opt(2));
                        }
                        LocalStorage.set("province", rong_json.optJSONObject("profile").optString("province"));
                        LocalStorage.set("city", rong_json.optJSONObject("profile").optString("city"));
                        LocalStorage.set("county", rong_json.optJSONObject("profile").optString("county"));
                        LocalStorage.set("orange_points", rong_json.optJSONObject("profile").optInt("orange_points"));
                        LocalStorage.set("zm_score", rong_json.optJSONObject("profile").optInt("zm_score"));
                        LocalStorage.set("is_zmxy", rong_json.optJSONObject("profile").optInt("is_zmxy"));
                        LocalStorage.set("is_vip", rong_json.optJSONObject("profile").optInt("is_vip"));
                        LocalStorage.set("vip_time", rong_json.optJSONObject("profile").optString("vip_time"));
                        LocalStorage.set("real_city", rong_json.optJSONObject("profile").optString("real_city"));
                        LocalStorage.set("marriage", rong_json.optJSONObject("profile").optInt("marriage"));
                        LocalStorage.set("find_status", rong_json.optJSONObject("profile").optInt("find_status"));
                        LocalStorage.set("is_education_verify", rong_json.optJSONObject("profile").optInt("is_education_verify"));
                        // The extend fields are read only inside the profile branch, so a user
                        // without a profile keeps whatever extend values were cached before.
                        if (rong_json.optJSONObject("extend") != null) {
                            LocalStorage.set("school", rong_json.optJSONObject("extend").optString("school"));
                            LocalStorage.set("industry", rong_json.optJSONObject("extend").optString("industry"));
                            LocalStorage.set("work", rong_json.optJSONObject("extend").optString("work"));
                            LocalStorage.set("origin_place", rong_json.optJSONObject("extend").optString("origin_place"));
                            LocalStorage.set("house_status", rong_json.optJSONObject("extend").optInt("house_status"));
                            LocalStorage.set("car_status", rong_json.optJSONObject("extend").optInt("car_status"));
                            LocalStorage.set("position_status", rong_json.optJSONObject("extend").optInt("position_status"));
                        }
                    }
                    if (!TextUtils.isEmpty(rong_json.opt("profile").toString()) && !"null".equals(rong_json.opt("video").toString())) {
                        LocalStorage.set("video_url", rong_json.optJSONObject("video").optString("video_url"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Runs after every successful callback, whether or not parsing worked, so the balance
            // view is always redrawn from LocalStorage.
            initView();
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Back finishes this screen; each of the other handled views starts one screen with a plain
     * Intent carrying no extras.
     */
    @OnClick({R.id.toolbar_back, R.id.activity_my_account_top_up_lay, R.id.activity_my_account_money_shengqian_lay, R.id.activity_my_account_balance, R.id.activity_my_account_coupons, R.id.activity_my_account_withdrawal_lay, R.id.activity_my_account_deal, R.id.activity_my_account_recharge_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.activity_my_account_top_up_lay:
                startActivity(new Intent(WalletActivity.this, TopUpActivity.class));
                break;
            case R.id.activity_my_account_withdrawal_lay:
                startActivity(new Intent(WalletActivity.this, WithdrawalsActivity.class));
                break;
            case R.id.activity_my_account_coupons:
                startActivity(new Intent(WalletActivity.this, CouponsActivity.class));
                break;
            case R.id.activity_my_account_deal:
                startActivity(new Intent(WalletActivity.this, TradeDetailActivity.class));
                break;
            case R.id.activity_my_account_recharge_record:
                startActivity(new Intent(WalletActivity.this, RechargeRecordActivity.class));
                break;
            case R.id.activity_my_account_balance:
                startActivity(new Intent(WalletActivity.this, MyRedPacketActivity.class));
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText(getString(R.string.activity_my_account_title1));
        // The stored balance is parsed as a float and divided by 100, so a stored 1234 displays as
        // 12.34 and 250 as 2.5.
        float fl_num = Float.parseFloat(LocalStorage.get("balance").toString()) / 100;
        money_num.setText("" + fl_num);

    }

    @Override
    protected void onResume() {
        // Fetching in onResume means that coming back from the top-up, withdrawal or other screens
        // started here refreshes the balance.
        super.onResume();
        System.out.println("onResume:=");
        getUserMessage();
    }

    /**
     * Builds the URL from LocationApplication.URL plus "user/profile/" and the cached user_id, so
     * user 42 gives URL + "user/profile/42".
     */
    public void getUserMessage() {
        String user_id = LocalStorage.get("user_id").toString();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/profile/" + user_id, RequestMethod.GET);
        // The header name and its value both come from LocalStorage under headerkey and header, so
        // both must have been stored before this screen opens.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, httpListener1, true, true);
    }

}
