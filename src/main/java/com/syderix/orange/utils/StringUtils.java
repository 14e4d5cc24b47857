package com.syderix.orange.utils;

/**
 * String checks.
 */
public class StringUtils {

    /** True for a string that holds something other than whitespace. */
    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }
}
