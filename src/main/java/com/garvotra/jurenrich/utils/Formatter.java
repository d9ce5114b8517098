/*
 * Two helpers that turn time values into colon-separated strings: one a length of time, the other
 * a time of day.
 */
package com.garvotra.jurenrich.utils;

import java.util.Calendar;

public class Formatter {
    private static final String TIME_SAPARATOR = ":";
    private static final String JUDGE_ZERO = "0";

    /**
     * 以毫秒为单位的时长转换成时分秒
     */
    public static String formatTime(int secs) {
        // Input is milliseconds despite the name; e.g. 3,725,000 gives 3725 s and so "01:02:05",
        // while 65,000 gives "01:05" because a zero hour is left out. Hours above 9 are not padded
        // and never wrap at 24.
        secs = secs / 1000;
        int second = secs % 60;
        int minute = secs / 60 % 60;
        int hour = secs / 60 / 60;
        String fomartTime = "";
        if (hour > 9) {
            fomartTime += hour + TIME_SAPARATOR;
        } else if (hour > 0) {
            fomartTime += JUDGE_ZERO + hour + TIME_SAPARATOR;
        }

        if (minute > 9) {
            fomartTime += minute + TIME_SAPARATOR;
        } else if (minute > 0) {
            fomartTime += JUDGE_ZERO + minute + TIME_SAPARATOR;
        } else {
            fomartTime += JUDGE_ZERO + "0" + TIME_SAPARATOR;
        }

        if (second > 9) {
            fomartTime += second;
        } else if (second > 0) {
            fomartTime += JUDGE_ZERO + second;
        } else {
            fomartTime += JUDGE_ZERO + "0";
        }
        return fomartTime;
    }


    /**
     * 以秒为单位的时间戳转换成xx:xx:xx形式的字符串
     */
    public static String formatDate(long secs) {
        String finalStr = "";
        long preMills = secs * 1000;
        // Calendar.getInstance uses the device's default time zone, so the result is local clock
        // time and the date is dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(preMills);
        int preHour = calendar.get(Calendar.HOUR_OF_DAY);
        finalStr += (preHour < 10 ? "0" + preHour : preHour) + ":";
        int preMin = calendar.get(Calendar.MINUTE);
        finalStr += (preMin < 10 ? "0" + preMin : preMin) + ":";
        int preSec = calendar.get(Calendar.SECOND);
        finalStr += (preSec < 10 ? "0" + preSec : preSec);
        return finalStr;
    }
}
