package com.syderix.orange.utils;

/**
 * String checks.
 */
public class StringUtils {

    /** True for a string that holds something other than whitespace. */
    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    /** The text to show for a value the backend may leave empty: "" for null or "null", else trimmed. */
    public static String removeEmpty(String str) {
        return str == null || "null".equals(str) ? "" : str.trim();
    }
}
