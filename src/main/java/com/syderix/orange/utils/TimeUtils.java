package com.syderix.orange.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between time text and milliseconds, and the "how long ago" label of news rows.
 */
public class TimeUtils {

    /** The news feeds' time text, e.g. "2018-06-01 08:30:00". */
    public static final SimpleDateFormat DEFAULT_SDF1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** A date alone, e.g. "2018-06-01". */
    public static final SimpleDateFormat DEFAULT_SDF2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 12 * MONTH;

    /** Throws IllegalArgumentException for text the format can't read. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /**
     * How long ago the given time (milliseconds, as text) was: "刚刚" under a minute (or for a time
     * still to come), then "5分钟前", "3小时前", "2天前", "4个月前", "1年前".
     */
    public static String refreshUpdatedAtValue(String milliseconds) {
        long passed = System.currentTimeMillis() - Long.parseLong(milliseconds);
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < MONTH) {
            return passed / DAY + "天前";
        } else if (passed < YEAR) {
            return passed / MONTH + "个月前";
        }
        return passed / YEAR + "年前";
    }
}
