package com.syderix.orange.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in SharedPreferences. Every value is stored as its text, so an
 * int that was set comes back as a String, and a key never set comes back as "".
 */
public class LocalStorage {

    private static SharedPreferences preferences;

    public static void initContext(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public static Object get(String key) {
        return preferences.getString(key, "");
    }

    public static void set(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
