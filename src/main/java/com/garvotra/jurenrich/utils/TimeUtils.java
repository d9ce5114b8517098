/*
 * Formats epoch-millisecond timestamps and Dates as text with SimpleDateFormat patterns, parses
 * text back into timestamps, and labels a timestamp as yesterday, today, tomorrow or a weekday
 * name. The long overload only screens out bad timestamps and hands off to the Date overload,
 * which does all the formatting. The day labels work by formatting the current time and a shifted
 * timestamp with the "yyyy.MM.dd" pattern and comparing the two strings. Every call builds its own
 * formatter, so no formatter is shared between calls or threads.
 */
package com.garvotra.jurenrich.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public final static String DATE_FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
	public final static String DATE_FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
	public final static String DATE_FORMAT_YYYYMMDD_ = "yyyy-MM-dd";
	public final static String DATE_FORMAT_YYYYMMDD = "yyyy.MM.dd";
	public final static String DATE_FORMAT_MMDD = "MM 月 dd";
	public final static String DATE_FORMAT_YYYY = "yyyy";
	public final static String DATE_FORMAT_YY = "yy年";
	public final static String DATE_FORMAT_YYYYMMDDHHMMSS1 = "yyyyMMdd_HH_mm_ss";
	public final static String DATE_FORMAT_YYYYMMDDHHMMSS2 = "yyyy.MM.dd HH:mm:ss";
	
	/**
	 *
	 * @param time  毫秒值，时间戳
	 * @param type  时间的格式类型
	 */
	public static String getFormatTimeByType(long time, String type) {

		// Zero or negative timestamps give "-" instead of a date near 1970.
		if (time <= 0) {
			return "-";
		}

		Date date = new Date(time);

		return getFormatTimeByType(date,type);

	}

	public static String getFormatTimeByType(Date t, String type) {
		if (null == t)
			return "-";

		// Locale.CHINESE decides localized fields such as the "EEEE" weekday name used by
		// getWeekHasLately.
		SimpleDateFormat sdf = new SimpleDateFormat(type, Locale.CHINESE);

		return sdf.format(t);
	}

	/**
	 *
	 * @param time String 格式的时间
	 * @param type 时间格式器
	 */
	public static long getTimestamp(String time, String type) {
		if(TextUtils.isEmpty(time)){
			// Null or empty input, like text that does not match type, gives Long.MAX_VALUE, which
			// compares later than any parsed time.
			return Long.MAX_VALUE;
		}
		// Parsing uses the default locale, while formatting above uses Locale.CHINESE.
		SimpleDateFormat sdf = new SimpleDateFormat(type,Locale.getDefault());
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return Long.MAX_VALUE;
		}
		return date.getTime();
	}

	/**
	 * 根据时间戳返回昨天、今天、明天或星期几
	 */
	public static String getWeekHasLately(long time){
		String temp;
		// The checks run in order, and at most one of them can match a given calendar date.
		if(isDiffDay(time,-1)){
			temp = "昨天";
		}else if(isDiffDay(time,0)){
			temp = "今天";
		}else if(isDiffDay(time,1)){
			temp = "明天";
		}else{
			temp = getFormatTimeByType(new Date(time),"EEEE");
		}
		return temp;
	}

	private static boolean isDiffDay(long time,int offset){
		String todayString = getFormatTimeByType(System.currentTimeMillis(),DATE_FORMAT_YYYYMMDD);
		// The timestamp is shifted by minus offset days. With offset -1 one day is added, so a
		// time from yesterday lands on today's date and matches. The -1L factor keeps the whole
		// product in long arithmetic.
		String tempString = getFormatTimeByType(time + -1L * offset * 24 * 60 * 60 * 1000,DATE_FORMAT_YYYYMMDD);
		if (todayString.equals(tempString)){
			return true;
		}
		return false;
	}
}
