/*
 * Passes SMS, register-or-find-password and login requests from the view to a model it creates
 * itself, handing itself over as the callback that receives the replies. On a login reply,
 * loginSuccess parses the body and the response headers, saves the bearer token and user fields to
 * LocalStorage, then sends the view to the main screen or the profile screen depending on whether
 * a profile came back. SMS and register replies only show the server's message. countdown supplies
 * a once-a-second Observable counting down to zero, run on the main thread.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.M.FindPassWord_RegisterActivityM;
import com.syderix.orange.M.FindPassWord_RegisterActivityMImpl;
import com.syderix.orange.V.FindPassWord_RegisterActivityV;
import com.syderix.orange.utils.LocalStorage;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the presenter and also as the model's login, register-or-find-password and SMS
 * callback, so one instance both starts a request and handles its reply.
 */
public class FindPassWord_RegisterActivityPImpl implements FindPassWord_RegisterActivityP,FindPassWord_RegisterActivityM.doLogin,FindPassWord_RegisterActivityM.registerOrFindPwd,FindPassWord_RegisterActivityM.getSms{

    private FindPassWord_RegisterActivityV activityV;
    private FindPassWord_RegisterActivityM activityM;

    public FindPassWord_RegisterActivityPImpl(FindPassWord_RegisterActivityV activityV){
        this.activityV = activityV;
        activityM = new FindPassWord_RegisterActivityMImpl();
    }

    @Override
    public void loginSuccess(Response<String> response) {
        Log.d("RegisterActivityPImp", "loginSuccess: "+response.get().trim().toString());
        try {
            // A missing key anywhere below throws JSONException: the login status is cleared and
            // the view shows 登录失败. Values stored before the failing key stay stored.
            JSONObject jsonObject=new JSONObject(new String(response.get().trim()));
            // The headers' string form is parsed as JSON so the Authorization value can be read
            // from it; if it does not parse, the catch below runs before anything has been stored.
            JSONObject object=new JSONObject(new String(response.getHeaders().toString().trim()));
            // Only a "200" status stores the session; any other reply shows the server's message
            // and leaves storage untouched.
            if("200".equals(jsonObject.getString("status_code"))){
                //存入用户信息到本地存储
                LocalStorage.set("header","bearer "+object.getString("Authorization"));
                LocalStorage.set("headerkey","Authorization");
                LocalStorage.set("login_status","login");
                // The user record sits two levels down, under data.data.
                JSONObject json=jsonObject.getJSONObject("data").getJSONObject("data");
                LocalStorage.set("user_id",json.getInt("user_id"));
                LocalStorage.set("phone",json.getString("phone"));
                LocalStorage.set("avatar",json.getString("avatar"));
                LocalStorage.set("email",json.getString("email"));
                LocalStorage.set("remember_token",json.getString("remember_token"));
                LocalStorage.set("updated_at",json.getString("updated_at"));
                LocalStorage.set("created_at",json.getString("created_at"));
                // The reply's "token" field is kept under the key rong_token.
                LocalStorage.set("rong_token",json.getString("token"));
                LocalStorage.set("nickname",json.getString("nickname"));
                // A JSON null profile prints as "null", so both a null and an empty profile lead
                // to the profile screen. A profile key that is absent makes get throw, and that
                // ends in the failure path.
                if(!TextUtils.isEmpty(json.get("profile").toString())&&!"null".equals(json.get("profile").toString())){
                    LocalStorage.set("profile","perfect");
                    LocalStorage.set("id",json.getJSONObject("profile").getInt("id"));
                    LocalStorage.set("gender",json.getJSONObject("profile").getInt("gender"));
                    LocalStorage.set("age",json.getJSONObject("profile").getInt("age"));
                    LocalStorage.set("height",json.getJSONObject("profile").getInt("height"));
                    LocalStorage.set("education",json.getJSONObject("profile").getString("education"));
                    LocalStorage.set("city_id",json.getJSONObject("profile").getInt("city_id"));
                    LocalStorage.set("income",json.getJSONObject("profile").getInt("income"));
                    LocalStorage.set("province_id",json.getJSONObject("profile").getInt("province_id"));
                    LocalStorage.set("county_id",json.getJSONObject("profile").getInt("county_id"));
                    LocalStorage.set("is_id_verify",json.getJSONObject("profile").getInt("is_id_verify"));
                    LocalStorage.set("is_video_verify",json.getJSONObject("profile").getInt("is_video_verify"));
                    // Joins the first three entries with "H", so [3,5,7] is stored as "3H5H7"; an
                    // array with fewer than three entries throws JSONException.
                    LocalStorage.set("brain_test_value",json.getJSONObject("profile").getJSONArray("brain_test_value").get(0)+"H"
                            +json.getJSONObject("profile").getJSONArray("brain_test_value").get(1)+"H"+json.getJSONObject("profile").getJSONArray("brain_test_value").get(2));
                    LocalStorage.set("province",json.getJSONObject("profile").getString("province"));
                    LocalStorage.set("city",json.getJSONObject("profile").getString("city"));
                    LocalStorage.set("county",json.getJSONObject("profile").getString("county"));
                    // Each login that has a profile resets orange_points to 0.
                    LocalStorage.set("orange_points", 0);
                    // The view moves on only after every profile field has been stored.
                    activityV.turnMain();
                }else {
                    activityV.showMessage("您还未完善资料，快去完善吧");
                    activityV.turnInformation();
                }
            }else {
                activityV.showMessage(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LocalStorage.set("login_status", "");
            activityV.showMessage("登录失败");
        }
    }

    @Override
    public void getSuccess(String json) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            activityV.showMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doSuccess(String json, String lei) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            activityV.showMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //RxJava计时器
    @Override
    public Observable<Integer> countdown(int time) {
        int countTime = time;
        if (countTime < 0){
            countTime = 0;
        }
        // A final copy is needed because the lambda can't capture countTime, which is reassigned
        // above.
        final int finalCountTime = countTime;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(increaseTime -> finalCountTime - increaseTime.intValue())
                .take(countTime + 1);
    }

    @Override
    public void getSms(Context context, String lei, String phone) {
        // Each request method forwards to the model with this presenter as the callback for the
        // reply.
        activityM.getSms(context,lei,phone,this);
    }

    @Override
    public void regitsterOrFindPwd(Context context, String lei, String phone, String pwd, String sms) {
        activityM.regitsterOrFindPwd(context,lei,phone,pwd,sms,this);
    }

    @Override
    public void login(Context context, String phone, String pwd) {
        activityM.login(context,phone,pwd,this);
    }

}
