/*
 * Runs the login screen: it fills the phone and password fields from saved values, formats the
 * phone number as the user types, and hands credentials to LoginActivityPImpl. The flow is:
 * initView wires the fields and listeners, onClick validates and starts the login, and the
 * LoginActivityV callbacks loginSuccess or loginFailed handle the result. The password is sent as
 * an MD5 hash. A successful response is copied into LocalStorage, and the screen then moves on to
 * the profile form or to MainActivity. StoreUtils keeps the typed phone and password between
 * visits, and AppManager tracks this activity from onCreate to onDestroy.
 */
package com.syderix.orange.avtivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.P.LoginActivityPImpl;
import com.syderix.orange.V.LoginActivityV;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.AppManager;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MD5Util;
import com.syderix.orange.utils.MyDialogBg;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginActivityV {


    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;//沉浸式状态栏所以用的statebar的高度
    @BindView(R.id.login_userID)
    EditText userID;//登录的用户手机号
    @BindView(R.id.login_account_delete)
    ImageView account_delete;//账号的删除
    @BindView(R.id.login_password_delete)
    ImageView password_delete;//密码的删除

    @BindView(R.id.login_userPwd)
    EditText pwd;//登录的密码
    @BindView(R.id.login)
    Button sumit;//登录的按钮


    /**
     * Presenter built in initView with this activity as its view; it validates the fields, sends
     * the login request and opens other screens.
     */
    private LoginActivityPImpl loginP;
    private StoreUtils mStoreUtils;
    /**
     * Created fresh on each accepted login tap and closed by whichever result callback arrives; it
     * stays null until the first tap, hence the null checks.
     */
    private LoadingDialog mWaitDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Must run before the saved phone and password are read a few lines below.
        mStoreUtils = StoreUtils.getInstance(this);
        setStatusBarL(toolbarBar);//设置沉浸式状态栏
        loginP = new LoginActivityPImpl(this);
        beiDialog();
        String login_account_phone = mStoreUtils.getLoginAccountPhone();
        System.out.println("login_account_phone:="+login_account_phone);
        if (!login_account_phone.equals("")) { //有就赋值
            userID.setText(login_account_phone);
            // A saved phone number switches the button to its active look right away, without
            // waiting for the text watcher.
            sumit.setBackground(getResources().getDrawable(R.drawable.btn_shape));
        }
        String login_account_paswd = mStoreUtils.getLoginAccountPassword();
        if (!login_account_paswd.equals("")){
            pwd.setText(login_account_paswd);        }
        fouce();//获得焦点时，两个输入框右侧图标由消失到显示
        // The watcher is attached after the saved phone is filled in, so that prefilled text is
        // not reformatted or saved again here.
        AutoPhoneCheng();

    }

    //自动添加空格
    private void AutoPhoneCheng() {


        userID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside this method fires onTextChanged again; the second pass sees text
                // that already matches sb and does nothing, which stops the loop.
                Log.i("sssss:=","s:="+s+" start:="+start+ " before:="+before+" count:="+count);
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are kept only at input positions 3 and 8, the gaps of the 3-4-4
                    // grouping; a space anywhere else is dropped.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the rebuilt text reaches 4 or 9 characters and the last one is a
                        // digit, a space goes in before that digit. Typing "1381" becomes "138 1",
                        // and eleven digits become "138 1234 5678".
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length()-1) != ' ') {
                            sb.insert(sb.length()-1, ' ');
                        }
                    }
                }
                //删除
                if (sb.length()==9&&count==0){
                    Log.i("sssss","1111111111");
                    sb.delete(8,9);
                    int id_s=start-1;
                    userID.setText(sb.toString());
                    userID.setSelection(id_s);
                }else if (sb.length()==4&&count==0){
                    sb.delete(3,4);
                    int id_s=start-1;
                    userID.setText(sb.toString());
                    userID.setSelection(id_s);
                }else {
                    Log.i("sssss","1111111111:="+sb.length());
                    if (!sb.toString().equals(s.toString())) {
                        // The cursor normally goes one past the edit point. If a gap space now
                        // sits at the edit point, an insert skips past it and a delete steps back
                        // before it. A one-character delete elsewhere moves it back by one.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        userID.setText(sb.toString());
                        // Clamped so the cursor never points past the rebuilt text.
                        userID.setSelection(Math.min(index, sb.length()));
                    }
                }



            }

            @Override
            public void afterTextChanged(Editable s) {
                // 13 characters means 11 digits plus the two gap spaces, so the button only looks
                // active for a full number.
                if(userID.getText().toString().length()==13){
                    sumit.setBackground(getResources().getDrawable(R.drawable.btn_shape));

                }else{
                    sumit.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
                }




                // Saved with its spaces on every change, so the formatted text is what gets
                // restored in initView.
                mStoreUtils.setLoginAccountPhone(userID.getText().toString());

            }
        });



    }

    private void beiDialog() {
        // A caller that passes this extra gets a notice telling the user they were forced offline
        // because the account signed in on another device.
        String str_bei = getIntent().getStringExtra("KICKED_OFFLINE_BY_OTHER_CLIENT");
            if (!TextUtils.isEmpty(str_bei)) {
                new MyDialogBg(this, R.style.dialog, false, "您的账号在别的设备上登录，", true, "您已被迫下线！",new MyDialogBg.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
            }
        }

    /**
     * 获得焦点时，两个输入框右侧图标由消失到显示
     */
    private void fouce() {
        //账号
        userID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //账号删除图标的显示
                    account_delete.setVisibility(View.VISIBLE);
                    // Only one clear icon shows at a time: focusing a field shows its own icon and
                    // hides the other one.
                    password_delete.setVisibility(View.INVISIBLE);
                } else {
                    //账号删除图标的隐藏
                    account_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
        //密码
        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //账号的隐藏
                    account_delete.setVisibility(View.INVISIBLE);
                    password_delete.setVisibility(View.VISIBLE);
                } else {
                    //密码的隐藏
                    password_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.login_account_delete, R.id.login_password_delete, R.id.login, R.id.register, R.id.login_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                finishA();
                break;
            case R.id.login_account_delete://用户名内容的删除
                userID.setText("");
                break;
            case R.id.login_password_delete://密码的删除
                pwd.setText("");
                break;
            case R.id.login://登录的按钮响应处理
                // The request uses the number without its formatting spaces, but the formatted
                // text is what gets saved for prefilling.
                final String mobilePhone = userID.getText().toString().replace(" ", "");
                mStoreUtils.setLoginAccountPhone(userID.getText().toString());
                // The raw password is saved before validation, so it is restored next time even if
                // validation fails.
                mStoreUtils.setLoginAccountPassword(pwd.getText().toString());

                // Nothing happens past this point unless the presenter accepts both values;
                // otherwise no dialog is shown and no request is sent.
                boolean judge_login = loginP.yanZheng(mobilePhone,pwd.getText().toString());
                if(judge_login){
                    mWaitDialog=new LoadingDialog(this);
                    mWaitDialog.showDialog01();
                    loginP.doLogin(this, mobilePhone, MD5Util.string2MD5(pwd.getText().toString()));
                }else {
                    return;
                }
                break;
            case R.id.register: //进入注册页面
                // Register and forgotten-password both open FindPassWord_RegisterActivity through
                // different presenter methods, and this screen is closed afterwards.
                loginP.turnRegister(this, FindPassWord_RegisterActivity.class);
                finishA();
                break;
            case R.id.login_forget_pwd: //找回密码
                loginP.turnFindPwd(this, FindPassWord_RegisterActivity.class);
                finishA();
                break;
            default:
                break;
        }
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through finishA and is consumed, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishA();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //验证手机号码
    @Override
    public void idLong() {
        // Callback for a rejected phone number: it only shows a message asking for a correct phone
        // number.
        toast("请正确输入手机号码");
    }

    //验证密码
    @Override
    public void pwdLong() {

        // Callback for a rejected password: the message says the password must be 6 characters.
        toast("密码为6位数");

    }

    //登录结果的返回（成功的）
    @Override
    public void loginSuccess(Response<String> s) {//登录成功后返回的数据
        // The dialog is closed before parsing, so a parse failure below still does not leave the
        // spinner showing.
        if (mWaitDialog != null) {
            mWaitDialog.closeDialog();
        }
        try{
            JSONObject json = new JSONObject(new String(s.get()).trim());
            // The header set's toString text is parsed as JSON to read the Authorization value,
            // which is stored with a "bearer " prefix together with the header name to use.
            JSONObject json1 = new JSONObject(new String(s.getHeaders().toString().trim()));
            LocalStorage.set("header", "bearer " + json1.getString("Authorization"));
            LocalStorage.set("headerkey", "Authorization");
            LocalStorage.set("login_status", "login");
            // The user record sits two levels deep, under data.data. A missing key read with
            // getString or getInt throws, and control jumps to the catch block. Any keys stored up
            // to that point stay stored, and no navigation happens.
            JSONObject data2 = json.getJSONObject("data").getJSONObject("data");
            LocalStorage.set("user_id", data2.getInt("user_id"));
            LocalStorage.set("phone", data2.getString("phone"));
            LocalStorage.set("avatar", data2.getString("avatar"));
            LocalStorage.set("email", data2.getString("email"));
            LocalStorage.set("password", MD5Util.string2MD5(pwd.getText().toString()));

            System.out.println("user_id:="+data2.getInt("user_id") );
            LocalStorage.set("remember_token", data2.getString("remember_token"));
            LocalStorage.set("updated_at", data2.getString("updated_at"));
            LocalStorage.set("created_at", data2.getString("created_at"));
            LocalStorage.set("rong_token", data2.getString("token"));
            LocalStorage.set("nickname", data2.getString("nickname"));
            boolean judge = data2.has("profile");
            // The profile counts as missing when the key is absent, its text is empty, or its text
            // is the literal string "null" (a JSON null). Any of these sends the user to
            // InformationForRegister.
            if (!judge || !StringUtils.isNotEmpty(data2.get("profile").toString()) || data2.get("profile").toString().equals("null")) {
                toast("您还未完善资料，快去完善吧");
                startActivity(new Intent(this, InformationForRegister.class));
                finishA();
            } else {
                LocalStorage.set("profile", "perfect");
                // The get* reads below require their keys, while the opt* reads further down fall
                // back to 0 or an empty string when a key is absent.
                LocalStorage.set("id", data2.getJSONObject("profile").getInt("id"));
                LocalStorage.set("gender", data2.getJSONObject("profile").getInt("gender"));
                LocalStorage.set("age", data2.getJSONObject("profile").getInt("age"));
                LocalStorage.set("height", data2.getJSONObject("profile").getInt("height"));
                LocalStorage.set("education", data2.getJSONObject("profile").getString("education"));
                LocalStorage.set("city_id", data2.getJSONObject("profile").getInt("city_id"));
                LocalStorage.set("income", data2.getJSONObject("profile").getInt("income"));
                LocalStorage.set("province_id", data2.getJSONObject("profile").getInt("province_id"));
                LocalStorage.set("county_id", data2.getJSONObject("profile").getInt("county_id"));
                LocalStorage.set("is_id_verify", data2.getJSONObject("profile").getInt("is_id_verify"));
                LocalStorage.set("is_video_verify", data2.getJSONObject("profile").getInt("is_video_verify"));
                // The first three entries of brain_test_value are joined with "H", so [1,2,3] is
                // stored as "1H2H3". An array with fewer than three entries throws.
                LocalStorage.set("brain_test_value", data2.getJSONObject("profile").getJSONArray("brain_test_value").get(0) + "H" + data2.getJSONObject("profile").getJSONArray("brain_test_value").get(1) + "H" + data2.getJSONObject("profile").getJSONArray("brain_test_value").get(2));
                LocalStorage.set("province", data2.getJSONObject("profile").getString("province"));
                LocalStorage.set("city", data2.getJSONObject("profile").getString("city"));
                LocalStorage.set("county", data2.getJSONObject("profile").getString("county"));
                LocalStorage.set("orange_points", data2.getJSONObject("profile").getInt("orange_points"));
                LocalStorage.set("zm_score", data2.optJSONObject("profile").optInt("zm_score"));
                LocalStorage.set("is_zmxy", data2.optJSONObject("profile").optInt("is_zmxy"));
                LocalStorage.set("is_vip", data2.optJSONObject("profile").optInt("is_vip"));
                LocalStorage.set("vip_time", data2.optJSONObject("profile").optString("vip_time"));
                LocalStorage.set("real_city", data2.optJSONObject("profile").optString("real_city"));
                LocalStorage.set("marriage", data2.optJSONObject("profile").optInt("marriage"));
                LocalStorage.set("birthday", data2.optJSONObject("profile").optInt("birthday"));
                String nackName=LocalStorage.get("nickname").toString();
                String avatar=LocalStorage.get("avatar").toString();
                String birthday=LocalStorage.get("birthday").toString();
                String province=LocalStorage.get("province").toString();
                // The single | evaluates all four checks. If any of nickname, avatar, birthday or
                // province is empty, the user is sent to finish the profile instead of
                // MainActivity.
                if((!StringUtils.isNotEmpty(nackName))|(!StringUtils.isNotEmpty(avatar))|(!StringUtils.isNotEmpty(birthday))|(!StringUtils.isNotEmpty(province))){
                    toast("您还未完善资料，快去完善吧");
                    startActivity(new Intent(LoginActivity.this,InformationForRegister.class));
                }else{
                    startActivity(new Intent(this, MainActivity.class));
                }
                finishA();
            }
        } catch (Exception e) {
            // Errors are only logged, so the user stays on the login screen with no message.
            Log.e(">>>>>>>>>>>","e:="+e);
            e.printStackTrace();
        }
    }

    //登录失败
    @Override
    public void loginFailed(JSONObject j) {
        try {
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
            // The server's message field is shown as the toast. If that key is missing, the
            // exception is printed and no toast appears, although the dialog has already been
            // closed.
            toast(j.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Leaves a marker in LocalStorage saying this screen's state was being saved.
        LocalStorage.set("outState", "login");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so AppManager's list holds this activity only
        // while it is alive.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
