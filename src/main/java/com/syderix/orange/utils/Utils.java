package com.syderix.orange.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syderix.orange.avtivity.VideoRecordActivity;

import java.util.regex.Pattern;

/**
 * Small checks the screens share.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** What recording the verification video needs. */
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The request code of requestion; screens call startVideoVerification again when it is granted.
     */
    private static final int REQUEST_VIDEO_PERMISSIONS = 123;

    /** True for an 11-digit mainland mobile number. */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * Goes to video verification: opens the recording screen when the camera, microphone and
     * storage may be used, and otherwise asks for them.
     */
    public static void startVideoVerification(Activity activity) {
        if (checkSelfPermissionAll(activity)) {
            activity.startActivity(new Intent(activity, VideoRecordActivity.class));
        } else {
            requestion(activity);
        }
    }

    /** True when the permissions the verification video needs are all granted. */
    public static boolean checkSelfPermissionAll(Activity activity) {
        for (String permission : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the verification video's permissions; the answer comes with request code 123. */
    public static void requestion(Activity activity) {
        ActivityCompat.requestPermissions(activity, VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS);
    }

    /**
     * "32" when the app runs with a 32-bit ABI (Build.CPU_ABI, which from Android 5 is the ABI of
     * the app's process), "64" otherwise. The call service's native parts are 32-bit only, so
     * calls are offered on "32" alone.
     */
    public static String getArchType(Context context) {
        return Build.CPU_ABI.contains("64") ? "64" : "32";
    }

    /** True when the mobile data network is connected. */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /** dp in pixels, rounded; an int argument widens to this too. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int Width(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
