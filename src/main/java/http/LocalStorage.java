package http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The key-value store that sits beside the call kit (it records "match_call_time" when a call
 * ends), with the same API as com.syderix.orange.utils.LocalStorage but its own SharedPreferences
 * file: a key never set comes back as "", every value is stored as its text.
 */
public class LocalStorage {

    private static SharedPreferences preferences;

    public static void initContext(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("http_local_storage", Context.MODE_PRIVATE);
    }

    public static Object get(String key) {
        return preferences.getString(key, "");
    }

    public static void set(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
