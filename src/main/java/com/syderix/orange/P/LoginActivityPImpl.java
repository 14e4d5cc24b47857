/*
 * Opens the register and find-password screens with a Login_type extra that tells the target which
 * mode to run in. It also checks the phone and password, and forwards login to a model it creates
 * itself, with itself as the callback. A successful reply reaches the view untouched; a failure
 * body is parsed to JSON first.
 */
package com.syderix.orange.P;

import android.content.Context;
import android.content.Intent;

import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.M.LoginActivityImpl;
import com.syderix.orange.M.LoginActivityM;
import com.syderix.orange.V.LoginActivityV;
import com.syderix.orange.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityPImpl implements LoginActivityM.loginStatus, LoginActivityP {

    LoginActivityV loginActivityV;
    /**
     * Overwritten on each navigation call and used only to start that activity.
     */
    Intent intent;
    LoginActivityImpl loginImpl;
    public LoginActivityPImpl(LoginActivityV loginActivityV){
        this.loginActivityV=loginActivityV;
        loginImpl=new LoginActivityImpl();
    }

    /**跳转到注册页面*/
    @Override
    public void turnRegister(Context context, Class<?> classz) {
        intent=new Intent(context,classz);
        // The same target class can serve both flows; the 注册 or 找回密码 value tells it which one to
        // run.
        intent.putExtra("Login_type","注册");
        context.startActivity(intent);
    }

    /**跳转到找回密码页面*/
    @Override
    public void turnFindPwd(Context context, Class<?> classz) {
        intent=new Intent(context,classz);
        intent.putExtra("Login_type","找回密码");
        context.startActivity(intent);
    }

    @Override
    public void doLogin(Context context, String id,  String pwd) {
        loginImpl.doLogin(context,id,pwd,this);
    }

    /**校验手机号和密码长度*/
    @Override
    public boolean yanZheng(String id, String pwd) {
        boolean istrue=false;
        if(!Utils.isMobile(id)){
         loginActivityV.idLong();
        }
        else if(pwd.length()<6){
            loginActivityV.pwdLong();
        }
        else {
            istrue=true;
        }
        return istrue;
    }

    @Override
    public void success(Response<String> response) {
        // The raw response goes to the view, which does its own parsing.
        loginActivityV.loginSuccess(response);
    }

    @Override
    public void failed(Response<String> response) {
        try {
            // A failure body that is not JSON is printed, and the view gets an empty object.
            loginActivityV.loginFailed(new JSONObject(new String(response.get()).trim()));
        } catch (JSONException e) {
            e.printStackTrace();
            loginActivityV.loginFailed(new JSONObject());
        }
    }
}
