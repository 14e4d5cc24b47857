/*
 * Shows a message, given as text or as a string resource id, in a short platform toast from the
 * given context.
 */
package com.syderix.orange.utils;

import android.content.Context;

/**
 * Short toasts for the app's messages.
 */
public class Toast {

    public static void show(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
