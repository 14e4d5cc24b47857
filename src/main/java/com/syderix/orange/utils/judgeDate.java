/*
 * Returns true when today's day of month is odd and false when it is even, and prints the result.
 */
package com.syderix.orange.utils;

import java.util.Calendar;

public class judgeDate {
    public static boolean main() {
        Calendar rightNow = Calendar.getInstance();
        String s = rightNow.getTime().toString();
        // Date.toString has the form "EEE MMM dd ...", so index 2 is the day. For example, "14" is
        // even and gives false.
        String[] array = s.split(" ");
        System.out.println("Today is "+array[2].toString());
        int date=Integer.parseInt(array[2].toString());
        boolean mTime = true;
        if(date%2==0){
            System.out.println("Today is 偶数");
            mTime = false;
        }else{
            System.out.println("Today is 奇数");
        }
        return mTime;
    }
}
