package com.syderix.orange.jibu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and time as the text the pedometer and the daily counters compare and store.
 */
public class TimeUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** The time of day as "HH:mm". */
    public static String getCurTime() {
        return format("HH:mm", new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurTimeDetial() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Yesterday as "yyyy年MM月dd日". */
    public static String getBeforeDateByNow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyy年MM月dd日", calendar.getTime());
    }

    /** The weekday of a "yyyy-MM-dd" date, e.g. "星期一"; "" for text that is no such date. */
    public static String getWeekStr(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
