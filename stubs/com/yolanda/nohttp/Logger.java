// Stand-in for NoHttp (not served by any registry): a small log that prints to the console.
package com.yolanda.nohttp;

public final class Logger {

    private static volatile boolean debug;
    private static volatile String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    /** Errors are always printed, to standard error. */
    public static void e(Object message) {
        System.err.println(tag + ": " + message);
    }

    /** Debug lines are printed only when debugging is on. */
    public static void d(Object message) {
        if (debug) {
            System.out.println(tag + ": " + message);
        }
    }
}
