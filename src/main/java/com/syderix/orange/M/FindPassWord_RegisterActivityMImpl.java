/*
 * Runs SMS, phone login and password login requests through one shared listener that routes each
 * reply by its what code: 0 for SMS, 1 for phone login, 2 for password login. Each public method
 * stores its callback in a field before sending, and the listener reads that field when the reply
 * arrives. A second call of the same kind made before the first reply therefore replaces the
 * callback that gets notified. sdsPhone parses phone login replies, writes the token and profile
 * into LocalStorage and rewrites the reply's message before passing it on.
 */
package com.syderix.orange.M;

import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.StringUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class FindPassWord_RegisterActivityMImpl extends BaseM implements FindPassWord_RegisterActivityM {
     private getSms sms;
     private registerOrFindPwd rof;
     private doLogin dologin;
     private String lei;private Context context1;

     private StoreUtils mStoreUtils;

     /**
      * The listener is typed raw so one instance serves all three requests. The what code, not the
      * response type, selects the branch, and unknown codes are ignored.
      */
     private HttpListener httpListener =  new HttpListener() {
          @Override
          public void onSucceed(int what, Response response) {
             System.out.println("what:="+what);
               if(what == 0) {
                    System.out.println(response);
                    sms.getSuccess(response.get().toString());

               }else if(1 == what) {

                    // Only what 1 is parsed in this class. The SMS branch forwards the body text,
                    // and the password login branch forwards the whole response, headers included.
                    sdsPhone(response);
               }else if(2 == what) {

                    dologin.loginSuccess(response);
               }

          }

          @Override
          public void onFailed(int what, Response response) {
               System.out.println("response:="+response+"what:="+what);

          }
     };
     @Override
     public void getSms(Context context,String lei,String phone,getSms sms) {
          this.sms  = sms;
          this.lei = lei;
          String keyy = "SMS_SIGN_KEY&timestamp=";
          // Any lei other than the literal 注册 ("register") counts as password recovery and adds
          // action=find_password.
          String registrer = "注册".equals(lei) ? "1":"0";

          Request<String> request =  NoHttp.createStringRequest(LocationApplication.URL+"sms/send", RequestMethod.POST );

          request.add("phone",phone);
          // The timestamp is whole seconds, so at 1234567 ms it is "1234"; the same string is both
          // signed and sent.
          String tiem = ""+System.currentTimeMillis() / 1000L;
          // The signed text is "key=" followed by the key constant and the timestamp, hashed with
          // SHA-1 into 40 hex characters.
          String sha1Str = DigestUtils.shaHex("key=" + keyy + tiem);
          if(registrer.equals("0")) {
               request.add("action", "find_password");
          }
          request.add("signature", sha1Str);
          request.add("timestamp",tiem);

          request(context,0,request,httpListener,true, true);
     }
     @Override
     public void regitsterOrFindPwd(Context context,String lei,String phone,String pwd,String sms,registerOrFindPwd rof) {
               this.rof  = rof;
              this.lei = lei;
              context1 = context;
          mStoreUtils = StoreUtils.getInstance(context);
          Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/login-phone", RequestMethod.POST);

          request.add("phone",phone);

          request.add("sms_code",sms);
          request(context,1,request,httpListener,true,true);

     }

     @Override
     public void login(Context context, String phone, String pwd, doLogin login) {
          this.dologin  = login;
          Request<String> request = NoHttp.createStringRequest(LocationApplication.URL+"user/login", RequestMethod.POST);
          request.add("phone",phone);
          request.add("password",pwd);

          request(context,2,request,httpListener,true,true);
     }

     /**
      * Handles the phone login reply. Besides the JSON body, it parses the response headers'
      * string form as JSON to read Authorization. This parse happens before the status check, so
      * headers that do not print as JSON throw before anything is stored.
      */
     private void sdsPhone(Response<String> response) {
          String body = response.get().trim().toString();
                Log.d("RegisterActivityPImp", "loginSuccess");

          try {
               JSONObject jsonObject = new JSONObject(new String(body));
               JSONObject object = new JSONObject(new String(response.getHeaders().toString().trim()));

               String message_code = jsonObject.getString("status_code");
               // Only status_code "200" stores a session; any other code forwards the body
               // unchanged, keeping the server's own message.
               if("200".equals(message_code)) {
                    // These two keys hold the header name and value that the other authenticated
                    // requests read, so header becomes for example "bearer abc".
                    LocalStorage.set("header", "bearer " + object.getString("Authorization"));
                    LocalStorage.set("headerkey", "Authorization");
                    LocalStorage.set("login_status","login");

                    // User fields sit two levels deep, under data.data. A missing key throws and
                    // stops the remaining writes, but the keys already written stay set.
                    JSONObject json = jsonObject.getJSONObject("data").getJSONObject("data");
                    LocalStorage.set("user_id", json.getInt("user_id"));
                    LocalStorage.set("phone", json.getString("phone"));
                    LocalStorage.set("avatar", json.getString("avatar"));
                    LocalStorage.set("email", json.getString("email"));
                    LocalStorage.set("remember_token", json.getString("remember_token"));
                    LocalStorage.set("updated_at", json.getString("updated_at"));
                    LocalStorage.set("created_at", json.getString("created_at"));
                    LocalStorage.set("rong_token", json.getString("token"));
                    LocalStorage.set("nickname", json.getString("nickname"));

                    boolean profile = json.has("profile");

                    // A profile counts as present only if the key exists, is not JSON null and
                    // prints as non-empty text; otherwise the reply is relabelled as a
                    // registration.
                    if(profile && !json.isNull("profile") && StringUtils.isNotEmpty(json.get("profile").toString())) {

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

                         // The first three brain_test_value entries are joined with H, so [3, 5,
                         // 7] is stored as "3H5H7"; an array with fewer than three entries throws.
                         LocalStorage.set("brain_test_value",json.getJSONObject("profile").getJSONArray("brain_test_value").get(0) + "H"
                                 + json.getJSONObject("profile").getJSONArray("brain_test_value").get(1)+ "H"
                                 + json.getJSONObject("profile").getJSONArray("brain_test_value").get(2));

                         LocalStorage.set("province",json.getJSONObject("profile").getString("province"));
                         LocalStorage.set("city",json.getJSONObject("profile").getString("city"));
                         LocalStorage.set("county",json.getJSONObject("profile").getString("county"));

                         // birthday is read with optInt, so a missing or non-numeric birthday
                         // stores 0 instead of throwing.
                         LocalStorage.set("birthday",json.optJSONObject("profile").optInt("birthday"));

                         LocalStorage.set("province", json.getJSONObject("profile").getString("province"));
                         LocalStorage.set("orange_points", 0);
                         String nackName = LocalStorage.get("nickname").toString();
                         String avatar = LocalStorage.get("avatar").toString();
                         String birthday = LocalStorage.get("birthday").toString();
                         String province = LocalStorage.get("province").toString();
                              // All four values must be non-empty for the message to read 登录成功
                              // ("login succeeded"). Otherwise it asks the user to complete the
                              // profile. In both cases doSuccess receives the rewritten body and
                              // lei.
                              if (StringUtils.isNotEmpty(nackName) && StringUtils.isNotEmpty(avatar) && StringUtils.isNotEmpty(birthday) && StringUtils.isNotEmpty(province) ) {
                                   jsonObject.put("message","登录成功");
                                   rof.doSuccess(jsonObject.toString(), lei);
                              }else {
                                   jsonObject.put("message","您还未完善资料，快去完善吧");
                                   rof.doSuccess(jsonObject.toString(), lei);

                              }
                    }else {

                         // With no usable profile the message becomes 注册成功 ("registered"), even
                         // though the session keys above are already stored.
                         jsonObject.put("message","注册成功");
                         rof.doSuccess(jsonObject.toString(), lei);
                    }

               } else {
                    rof.doSuccess(jsonObject.toString(), lei);
               }
          } catch (Exception e) {
               // Any parse or missing-key error ends here, and doSuccess is never called for this
               // reply.
               ThrowableExtension.printStackTrace(e);
          }
     }
}
