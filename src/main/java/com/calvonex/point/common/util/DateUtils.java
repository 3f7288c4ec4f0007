/*
 * Turns epoch milliseconds into display strings using the default time zone and locale, and works
 * out today's bounds for relative labels. Each formatter returns an empty string for null and
 * builds a new SimpleDateFormat per call.
 */
package com.calvonex.point.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：日期的排列组合
 */
public class DateUtils {

	public static Long getTodayStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Setting HOUR_OF_DAY to 24 on the lenient default Calendar rolls over to midnight of the next
	 * day, so today spans the half-open range from start to end.
	 */
	public static Long getTodayEnd() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 24);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static String formatFullDateTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
		}
		return "";
	}

	public static String formatDotDateTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(millis));
		}
		return "";
	}

	public static String formatSlashDateTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis));
		}
		return "";
	}

	public static String formatSlashDate(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
		}
		return "";
	}
	
	/**
	 * EEEE puts the full weekday name, in the default locale, before the date.
	 */
	public static String formatWeekDate(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("EEEE/yyyy/MM/dd").format(new Date(millis));
		}
		return "";
	}

	public static String formatShortSlashDateTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("MM/dd HH:mm").format(new Date(millis));
		}
		return "";
	}
	
	public static String formatShortDateTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
		}
		return "";
	}

	public static String formatMonthDay(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("MM-dd").format(new Date(millis));
		}
		return "";
	}
	
	public static String formatTime(Long millis) {
		if (millis != null) {
			return new SimpleDateFormat("HH:mm").format(new Date(millis));
		}
		return "";
	}

	// 相对时间， 今天，昨天，前天，MM-dd
	public static String formatRelativeDay(Long millis) {
		if (millis != null) {
			Long todayStart = getTodayStart();
			Long todayEnd = getTodayEnd();

			// Each window is a half-open range counted back in fixed 86,400,000 ms days from
			// today's start. For example, a time 30 hours before today's midnight lies between
			// start minus 172,800,000 and start minus 86,400,000, so it gets the
			// day-before-yesterday label. Older times, and times at or after today's end, fall
			// through to MM-dd.
			if (todayStart <= millis && millis < todayEnd) {
				return "今天";
			} else if ((todayStart - 1000 * 60 * 60 * 24) <= millis && millis < todayStart) {
				return "昨天";
			} else if ((todayStart - 1000 * 60 * 60 * 24 * 2) <= millis && millis < (todayStart - 1000 * 60 * 60 * 24)) {
				return "前天";
			} else {
				return new SimpleDateFormat("MM-dd").format(new Date(millis));
			}
		}
		return "";
	}

}
