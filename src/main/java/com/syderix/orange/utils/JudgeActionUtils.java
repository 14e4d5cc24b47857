/*
 * Counts the user as logged in only when login_status equals login and user_id is non-empty; any
 * exception counts as logged out.
 */
package com.syderix.orange.utils;

public class JudgeActionUtils {
    public static boolean isLogin() {
        boolean lg = false;
        try {
            lg = "login".equals(LocalStorage.get("login_status")) && StringUtils.isNotEmpty(LocalStorage.get("user_id").toString());
        } catch (Exception e) {

        }
        return lg;
    }
}
