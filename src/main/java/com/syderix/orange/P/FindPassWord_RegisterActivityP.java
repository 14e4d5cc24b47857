/*
 * Contract for the sign-up, password-reset and login screen: a countdown Observable of Integer, an
 * SMS code request, register-or-reset, and login.
 */
package com.syderix.orange.P;

import android.content.Context;

import rx.Observable;

public interface FindPassWord_RegisterActivityP {
    Observable<Integer> countdown(final int time);

    void getSms(Context context, String num, String code);

    void regitsterOrFindPwd(Context context, String num, String code, String pwd1, String pwd2);

    void login(Context context, String num, String pwd);
}
