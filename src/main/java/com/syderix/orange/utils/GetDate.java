/*
 * Turns timestamps into short Chinese relative-time labels or short date strings. timeLogic and
 * timeNearby take the seconds between now and a given moment and pick a label by bucket. String
 * input is first parsed by strToDate with the fixed pattern yyyy-MM-dd HH:mm:ss. dateToString
 * falls back to MM-dd for dates in the current year, checked via getYear, and to yyyy-MM-dd
 * otherwise. stampToDate goes the other way, formatting epoch milliseconds as a full date-time
 * string.
 */
package com.syderix.orange.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetDate {
    /**
     * Month-day form, used only when the date falls in the current year.
     */
    private static SimpleDateFormat DATE_FORMAT_TILL_DAY_CURRENT_YEAR = new SimpleDateFormat("MM-dd");

    private static SimpleDateFormat DATE_FORMAT_TILL_DAY_CH = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * dateStr is an epoch time in milliseconds, and the whole seconds elapsed pick the label. For
     * example, 45 s gives 45秒前, 150 s gives 2分钟前 because 150/60 truncates to 2, and 10,000 s gives
     * 2小时前. Each full day from 1 to 7 has its own fixed label. Zero, a negative value (a future
     * time) or 8 days and more return null.
     */
    public static String timeLogic(long dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DAY_OF_MONTH);

        long now = calendar.getTimeInMillis(); // 当前的毫秒时间戳

        long time = (now - dateStr)/1000; // 时间差的秒数


        StringBuffer sb = new StringBuffer();

        if (time > 0 && time < 60) {
            return sb.append(time + "秒前").toString();
        } else if (time >= 60 && time < 60 * 60) {
            return sb.append((time / 60) + "分钟前").toString();
        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {
            return sb.append((time / 3600) + "小时前").toString();
        } else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
            return sb.append("一天前").toString();
        } else if (time >= 60 * 60 * 24 * 2 && time < 60 * 60 * 24 * 3) {
            return sb.append("两天前").toString();
        } else if (time >= 60 * 60 * 24 * 3 && time < 60 * 60 * 24 * 4) {
            return sb.append("3天前").toString();
        } else if (time >= 60 * 60 * 24 * 4 && time < 60 * 60 * 24 * 5) {
            return sb.append("4天前").toString();
        } else if (time >= 60 * 60 * 24 * 5 && time < 60 * 60 * 24 * 6) {
            return sb.append("5天前").toString();
        } else if (time >= 60 * 60 * 24 * 6 && time < 60 * 60 * 24 * 7) {
            return sb.append("6天前").toString();
        } else if (time >= 60 * 60 * 24 * 7 && time < 60 * 60 * 24 * 8) {
            return sb.append("7天前").toString();
        }
        return null;
    }
    /**
     * Uses the same buckets as the long overload, but dateStr must match yyyy-MM-dd HH:mm:ss,
     * because strToDate returns null for empty or unparseable input. Anything outside the range of
     * 1 second to 8 days, including future times, is shown as a date through dateToString.
     */
    public static String timeLogic(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DAY_OF_MONTH);

        long now = calendar.getTimeInMillis(); // 当前的毫秒时间戳
        Date date = strToDate(dateStr, "date_format");
        calendar.setTime(date);
        long past = calendar.getTimeInMillis();// 指定时间的毫秒数

        long time = (now - past)/1000; // 时间差的秒数


        StringBuffer sb = new StringBuffer();

        if (time > 0 && time < 60) {
            return sb.append(time + "秒前").toString();
        } else if (time >= 60 && time < 60 * 60) {
            return sb.append((time / 60) + "分钟前").toString();
        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {
            return sb.append((time / 3600) + "小时前").toString();
        } else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
            return sb.append("一天前").toString();
        } else if (time >= 60 * 60 * 24 * 2 && time < 60 * 60 * 24 * 3) {
            return sb.append("两天前").toString();
        } else if (time >= 60 * 60 * 24 * 3 && time < 60 * 60 * 24 * 4) {
            return sb.append("3天前").toString();
        } else if (time >= 60 * 60 * 24 * 4 && time < 60 * 60 * 24 * 5) {
            return sb.append("4天前").toString();
        } else if (time >= 60 * 60 * 24 * 5 && time < 60 * 60 * 24 * 6) {
            return sb.append("5天前").toString();
        } else if (time >= 60 * 60 * 24 * 6 && time < 60 * 60 * 24 * 7) {
            return sb.append("6天前").toString();
        } else if (time >= 60 * 60 * 24 * 7 && time < 60 * 60 * 24 * 8) {
            return sb.append("7天前").toString();
        }else if(time >= 60 * 60 * 24 * 8){
            return dateToString(dateStr, "date_format");
        }

        return dateToString(dateStr, "date_format");
    }


    /**
     * Reduces the elapsed seconds modulo 30 days before bucketing, so only the position within a
     * 30-day cycle counts. With 40 days elapsed, 3,456,000 s leaves 864,000 s (10 days), which
     * gives 在线, while 17 days gives 1天前. A future time gives a negative remainder, which matches
     * no bucket and falls through to the date string.
     */
    public static String timeNearby(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DAY_OF_MONTH);

        long now = calendar.getTimeInMillis(); // 当前的毫秒时间戳
        Date date = strToDate(dateStr, "date_format");
        calendar.setTime(date);
        long past = calendar.getTimeInMillis();// 指定时间的毫秒数

        long time = (now - past)/1000%(60 * 60 * 24 * 30); // 时间差的秒数，按30天取余
        StringBuffer sb = new StringBuffer();

        if (time >= 0 && time < 60 * 60 * 24 * 15) {
            return sb.append("在线").toString();
        } else if (time >= 60 * 60 * 24 * 15 && time < 60 * 60 * 24 * 20) {
            return sb.append("1天前").toString();
        } else if (time >= 60 * 60 * 24 * 20 && time < 60 * 60 * 24 * 25) {
            return sb.append("3天前").toString();
        } else if (time >= 60 * 60 * 24 * 25 && time < 60 * 60 * 24 * 30){
            return sb.append("7天前").toString();
        }
        return dateToString(dateStr, "date_format");
    }

    /**
     * Parses with strToDate and compares the year with getYear. A time in the current year prints
     * as month-day, such as 03-05; any other year puts the four-digit year in front.
     */
    public static String dateToString(String timeStr, String format) {
        Date date = strToDate(timeStr, format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        String dateString = "";
        if (year == GetDate.getYear()) {
            dateString = DATE_FORMAT_TILL_DAY_CURRENT_YEAR.format(date);
        } else {
            dateString = DATE_FORMAT_TILL_DAY_CH.format(date);
        }
        return dateString;
    }

    /**
     * Adding zero years leaves the calendar at now, so this is simply the current year in the
     * default time zone.
     */
    public static int getYear() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 0);
        return c.get(Calendar.YEAR);
    }

    /**
     * Parses with yyyy-MM-dd HH:mm:ss. An empty or null string, or one that fails to parse, yields
     * null after the stack trace is printed.
     */
    public static Date strToDate(String dateStr, String format) {
        Date date = null;
        if (!TextUtils.isEmpty(dateStr)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = df.parse(dateStr);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * s must be a decimal count of epoch milliseconds. Non-numeric text makes the Long conversion
     * throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
