/*
 * Contract for the account entry flows: requesting an SMS code, registering or recovering a
 * password by phone and SMS code, and password login. Each flow has its own one-method callback
 * that receives the server reply.
 */
package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;

public interface FindPassWord_RegisterActivityM {
     void getSms(Context context,String lei,String phone,getSms sms);
     interface getSms{
          void getSuccess(String response);

     }
     void regitsterOrFindPwd(Context context,String lei,String phone,String pwd,String yzmCode,registerOrFindPwd rof);
     interface registerOrFindPwd{
          void doSuccess(String response,String lei);
     }
     void login(Context context,String phone,String pwd,doLogin dologin);
     interface doLogin{
          void loginSuccess(Response<String> response);
     }
}
