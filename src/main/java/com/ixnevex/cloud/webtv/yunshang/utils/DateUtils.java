/*
 * Parses and formats date and time values for display, moving between text in fixed patterns, Date
 * objects and epoch milliseconds or seconds, and turns instants into Chinese relative labels such
 * as today, yesterday or minutes ago. Most string methods parse with DATE_TIME_PATTERN or
 * DATE_PATTERN and then reformat. When parsing fails they fall back to the input, an empty string,
 * "未知", null or false. The relative-label methods read the system clock themselves, except
 * getRelativeTimeLabel, which takes the current time as an argument. No formatter is kept in a
 * field: each method builds the SimpleDateFormat instances it needs on every call, so calls share
 * no mutable state, and every formatter except the one in parseMinuteSecondToMillis uses the
 * default time zone.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 * 
 */
public final class DateUtils{
	/**
	 * 日期格式 yyyy-MM-dd
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	
	/**
	 * 日期格式 yyyy年MM月dd日
	 */
	public static final String CHINESE_DATE_PATTERN = "yyyy年MM月dd日";
	/**
	 * 日期格式 yyyy-MM-dd HH:mm:ss
	 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 日期格式 MM-dd HH:mm
	 */
	public static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
	/**
	 * 日期格式 HH:mm:ss
	 */
	public static final String TIME_PATTERN = "HH:mm:ss";
	/**
	 * 日期格式 HH:mm
	 */
	public static final String HOUR_MINUTE_PATTERN = "HH:mm";
	/**
	 * 日期格式 mm:ss
	 */
	public static final String MINUTE_SECOND_PATTERN = "mm:ss";

	/**
	 * 日期格式 yyyy年M月d日 HH:mm:ss
	 */
	public static final String CHINESE_DATE_TIME_PATTERN = "yyyy年M月d日 HH:mm:ss";

	/**
	 * 日期格式 yyyy-MM-DD HH:mm:ss
	 */
	public static final String LOOSE_DATE_TIME_PATTERN = "yyyy-MM-DD HH:mm:ss";
	
	/**
	 * 日期格式 hh:mm M月d日 yyyy
	 */
	public static final String CHINESE_TIME_DATE_PATTERN = "hh:mm M月d日 yyyy";
	/**
	 * 获取当前日期
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		String date = "";
		try {
			// format is given the boxed long from System.currentTimeMillis(), and
			// DateFormat.format(Object) accepts any Number as epoch milliseconds; the other
			// methods here pass a long straight to format the same way. The empty string is
			// returned only if this throws.
			date = new SimpleDateFormat("yyyy-MM-dd")
					.format(System.currentTimeMillis());
		} catch (Exception e) {
		}
		return date;

	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		String date = "";
		try {
			// Same approach as getCurrentDate, but it yields only the 24-hour clock time, e.g.
			// "09:05".
			date = new SimpleDateFormat("HH:mm")
					.format(System.currentTimeMillis());
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 将MM.dd HH:ss转换成MM/dd格式
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String convertToMonthDay(String date) {
		// The pattern has no year, so the parsed Date lands in 1970 and only its month and day
		// reach the MM/dd output. On a ParseException the input string is returned unchanged.
		DateFormat df = new SimpleDateFormat("MM.dd HH:ss");
		try {
			Date date1 = df.parse(date);
			long l= date1.getTime();
			DateFormat dateFormat = new SimpleDateFormat("MM/dd");
			date = dateFormat.format(l);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 将yyyy-MM-dd HH:mm:ss转换成yyyy年MM月dd日 HH:mm格式
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatChineseDateTimeMinute(String date) {
		// Drops the seconds of a DATE_TIME_PATTERN value, so 14:05:30 becomes 14:05 after the
		// Chinese date. If parsing fails, the original string is returned.
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long l= date1.getTime();
			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			date = dateFormat.format(l);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 转换毫秒数为时间
	 * @param l 毫秒数
	 * @param pattern 时间格式
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(long l, String pattern) {
		// The pattern is built inside the try, so an invalid pattern is caught along with any
		// formatting error and becomes "未知" instead of an exception.
		String labelTime = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			labelTime = simpleDateFormat.format(new Date(l));
		} catch (Exception e) {
			e.printStackTrace();
			labelTime = "未知";
		}
		return labelTime;
	}
	
	/**
	 * Turns yyyy-MM-dd text into the CHINESE_DATE_PATTERN form. Text that does not parse comes
	 * back unchanged, because date is reassigned only after both the parse and the format succeed.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatChineseDate(String date){
		DateFormat df = new SimpleDateFormat(DATE_PATTERN);
		try {
			Date date2= df.parse(date);
			long l= date2.getTime();
			DateFormat dateFormat = new SimpleDateFormat(CHINESE_DATE_PATTERN);
			date = dateFormat.format(l);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 格式化时间
	 *
	 * @param date    date
	 * @param pattern pattern
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String pattern) {
		// Returns null instead of throwing when the pattern is invalid or formatting fails, so
		// callers must check for null.
		String returnValue = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			returnValue = df.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = null;
		}
		return (returnValue);
	}

	/**
	 * parseDate
	 *
	 * @param text    text
	 * @param pattern pattern
	 * @return Date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String text, String pattern) {
		// Null is the failure signal: an invalid pattern and unparseable text both end here with
		// null.
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			date = sdf.parse(text);
		} catch (Exception e) {
			e.printStackTrace();
			date = null;
		}
		return (date);
	}

	/**
	 * formatDateByPattern
	 *
	 * @param date        date
	 * @param patternStr patternStr
	 * @return String
	 * @MethodName : formatDateByPattern
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateByPattern(Date date, String patternStr) {
		// Behaves the same as formatDate: it returns the formatted text, or null on any exception.
		String dateStr = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
			dateStr = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = null;
		}
		return dateStr;
	}

	/**
	 * parseDateSafely
	 *
	 * @param dateStr text
	 * @param str     pattern
	 * @return Date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDateSafely(String dateStr, String str) {
		// Unlike parseDate, the formatter is created outside the try, so an invalid pattern throws
		// IllegalArgumentException to the caller. Only a ParseException is turned into a null
		// result.
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	// 获取当前日期，包含年月，yyyy.MM.dd
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDotDate() {
		String date = "";
		try {
			// Same approach as getCurrentDate, with dots as the separators.
			date = new SimpleDateFormat("yyyy.MM.dd")
					.format(System.currentTimeMillis());
		} catch (Exception e) {
		}
		return date;

	}

	/**
	 * 获取当前时间
	 *
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDateTime() {
		String date = "";
		try {
			// Full date and time of the current instant; the empty string survives only if
			// formatting throws.
			date = new SimpleDateFormat(DATE_TIME_PATTERN)
					.format(System.currentTimeMillis());
		} catch (Exception e) {
		}
		return date;

	}

	/**
	 * getYear
	 *
	 * @param date date
	 * @return int
	 */
	public static int getYear(Date date) {
		// Calendar.getInstance() uses the default time zone and locale, so this is the year shown
		// on the local clock for that instant.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * getMonth
	 *
	 * @param date date
	 * @return int
	 */
	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, hence the + 1: January gives 1 and December gives 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * getDayOfMonth
	 *
	 * @param date date
	 * @return int
	 */
	public static int getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Day of the month in the default time zone, from 1 to 31.
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取当前日期标签：今天，昨天前天，其他
	 *
	 * @param date yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDayLabel(String date) {
		// Only text in the full DATE_TIME_PATTERN is accepted; anything else ends in the catch and
		// yields an empty string.
		SimpleDateFormat smp = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date2 = smp.parse(date);
			long time = date2.getTime();

			// 获取当前日期起始时间
			Calendar calendar = Calendar.getInstance();
			// 当前时间
			Calendar now = Calendar.getInstance();
			// calendar already holds the current instant. Copying year, month and day from now and
			// then zeroing hour, minute and second moves it to the start of today, which anchors
			// all the day windows below.
			calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
			calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
			calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			long todayStar = calendar.getTimeInMillis();// 今天起始时间戳

			// 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int, so the product does not
			// overflow before it is widened to long. Today is the half-open window from todayStar
			// up to, but not including, the start of tomorrow.
			if (time >= todayStar && time < (todayStar + 24 * 60 * 60 * 1000)) {
				return "今天";
			}
			// 昨天起始时间戳
			long yesterDayStar = todayStar - 24 * 60 * 60 * 1000;
			// Each earlier label uses the same one-day width stepped back from todayStar.
			// Yesterday covers [todayStar - 1 day, todayStar), and 前天 covers the day before that.
			if (time >= yesterDayStar && time < todayStar) {
				return "昨天";
			}
			// 前天起始时间戳
			long qianDay = yesterDayStar - 24 * 60 * 60 * 1000;
			if (time >= qianDay && time < yesterDayStar) {
				return "前天";
			}
			// 大于明天起始时间
			if (time > (todayStar + 24 * 60 * 60 * 1000)) {
				return "将来某一天";
			}
			// Times older than the day before yesterday fall through to month-day text without a
			// year.
			SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd");
			Date defineDate = new Date(time);
			return monthFormat.format(defineDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取当前日期标签：今天，昨天前天，其他
	 *
	 * @param time 毫秒
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDayLabelFromMillis(Long time) {
		// 获取当前日期起始时间
		Calendar calendar = Calendar.getInstance();
		// 当前时间
		Calendar now = Calendar.getInstance();
		calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long todayStar = calendar.getTimeInMillis();// 今天起始时间戳

		// time is a Long and is unboxed in each comparison, so a null argument throws
		// NullPointerException here. The day windows match getDayLabel, but the caller supplies
		// epoch milliseconds directly.
		if (time >= todayStar && time < (todayStar + 24 * 60 * 60 * 1000)) {
			return "今天";
		}
		// 昨天起始时间戳
		long yesterDayStar = todayStar - 24 * 60 * 60 * 1000;
		if (time >= yesterDayStar && time < todayStar) {
			return "昨天";
		}
		// 前天起始时间戳
		long qianDay = yesterDayStar - 24 * 60 * 60 * 1000;
		if (time >= qianDay && time < yesterDayStar) {
			return "前天";
		}
		// 大于明天起始时间
		if (time > (todayStar + 24 * 60 * 60 * 1000)) {
			return "将来某一天";
		}
		// Unlike getDayLabel, older times keep their year here, because the fallback uses
		// DATE_PATTERN.
		SimpleDateFormat monthFormat = new SimpleDateFormat(DATE_PATTERN);
		return monthFormat.format(new Date(time));
	}

	/**
	 * 获取相对时间标签
	 * 1.当天时间显示：1分钟内，则显示1分钟前，大于1分钟小于1小时，则显示xx分钟前，大于1小时则显示【今天+时间】。
	 * 2.跨天时间显示：昨天+时间，前天+时间，更早则显示日期+时间
	 * @param time 秒
	 * @param nowTime  当前时间，秒
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getRelativeTimeLabel(long time, long nowTime) {
		// 当前日期起始时间
		Calendar calendar = Calendar.getInstance();
		// Both arguments are in seconds. nowTime is scaled to milliseconds for the Calendar, and
		// the start of that day is scaled back to seconds so it can be compared with time.
		calendar.setTimeInMillis(nowTime*1000);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long todayStart = calendar.getTimeInMillis()/1000;//今天起始时间戳
		// Times later than nowTime also land here: their sub is negative, so it is at most 60 and
		// reads "1分钟前".
		if (time>=todayStart){
			//当天时间
			long sub=nowTime-time;
			// Worked values: sub = 45 gives "1分钟前"; sub = 600 gives "10分钟前" through integer
			// division; sub = 3601 falls through to the clock-time label for today.
			if (sub<=60){
				return "1分钟前";
			}else if (sub<=60*60){//如果小于1个小时
				return sub/60+"分钟前";
			}else {
				// Chinese characters are not SimpleDateFormat pattern letters, so 今天 is copied
				// literally into the output.
				String date= new SimpleDateFormat("今天 HH:mm").format(new Date(time*1000));
				// Strips the hour's leading zero by replacing the space-zero pair, so "今天 08:30"
				// becomes "今天 8:30". Minutes keep their zero because they follow a colon, not a
				// space.
				if(!TextUtils.isEmpty(date)&&date.contains(" 0")){//去除前面的0
					date=date.replace(" 0"," ");
				}
				return date;
			}
		}else {
			//非当天时间
			long yesterdayStart = todayStart-24*60*60;
			// Anything after the start of yesterday and before the start of today is labelled 昨天
			// with its clock time.
			if (time>yesterdayStart){
				String date= new SimpleDateFormat("昨天 HH:mm").format(new Date(time*1000));
				if(!TextUtils.isEmpty(date)&&date.contains(" 0")){//去除前面的0
					date=date.replace(" 0"," ");
				}
				return date;
			}else if (time<yesterdayStart&&time>(todayStart-2*24*60*60)){
				String date= new SimpleDateFormat("前天 HH:mm").format(new Date(time*1000));
				if(!TextUtils.isEmpty(date)&&date.contains(" 0")){//去除前面的0
					date=date.replace(" 0"," ");
				}
				return date;
			}else {
				// The full-date fallback gets the same zero stripping, which here touches only the
				// hour, so 07:15 becomes 7:15.
				String date= new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time*1000));
				if(!TextUtils.isEmpty(date)&&date.contains(" 0")){//去除前面的0
					date=date.replace(" 0"," ");
				}
				return date;
			}
		}
	}

	/**
	 * 获取X分钟前
	 *
	 * @param olddate olddate
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeAgo(String olddate) {
		// Picks a label by age for a DATE_TIME_PATTERN string. Times in the same year step through
		// seconds, minutes and hours, then month-day; times in other years get the full date.
		final String YEAR_PATTERN = "yyyy";
		final String MONTH_DAY_PATTERN = "MM-dd";

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YEAR_PATTERN);
		SimpleDateFormat simpleMonthDayFormat = new SimpleDateFormat(MONTH_DAY_PATTERN);
		SimpleDateFormat formatDay = new SimpleDateFormat(DATE_PATTERN);

		String date = "";
		// Now is read once, so every comparison below uses the same instant.
		long time = System.currentTimeMillis();
		try {
			Date dt = sdf.parse(olddate);
			long createTime = dt.getTime(); // 創建日期

			// A creation time in the future is shown as "刚刚" instead of a negative age.
			if (createTime > time) {
				date = "刚刚";
				return date;
			}

			// 秒相差
			long minuSeconds = 1000;

			// The year test compares the formatted four-digit years as strings, so only the
			// calendar year matters, not the distance in time.
			String startYear = simpleDateFormat.format(createTime);
			String nowYear = simpleDateFormat.format(time);
			if (startYear.equals(nowYear)) {// 同一年内

				// Whole seconds, truncated: a gap of 1,999 ms gives 1.
				long diff = (time - createTime) / minuSeconds; // 相差

				// 60秒内
				if (diff <= 60) {
					// diff = 0 gives "刚刚", and diff = 30 gives "30秒前".
					if (diff == 0) {
						date = "刚刚";
					} else {
						date = diff + "秒前";
					}
					return date;

					// 60秒外
				} else if (diff <= 60 * 60) {
					// Up to an hour old, minutes are shown only if the time is also on today's
					// date. diff = 150 gives "2分钟前", while a time 10 minutes before midnight, seen
					// just after midnight, shows as its month-day.
					if (isToday(createTime)) {
						date = (diff / 60) + "分钟前";
					} else {
						date = simpleMonthDayFormat.format(createTime);
					}
					return date;

					// 1小时外
				} else if (diff <= 60 * 60 * 24) {
					// Same rule for ages up to 24 hours: diff = 9000 gives "2小时前" when created
					// today, and month-day otherwise.
					if (isToday(createTime)) {
						date = (diff / 3600) + "小时前";
						return date;
					} else {
						date = simpleMonthDayFormat.format(createTime);
						return date;
					}
					// 大于1天
				} else {
					// Older than a day but in the same calendar year, only the month and day are
					// shown.
					date = simpleMonthDayFormat.format(createTime);
				}
				return date;
			} else {
				// A different calendar year always shows the full yyyy-MM-dd date, even when the
				// two times are only minutes apart across the year boundary.
				date = formatDay.format(createTime);
				return date;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure hands back the original string, so the caller still has something to
			// show.
			date = olddate;
		}
		return date;

	}

	/**
	 * formatMonthDayTime
	 *
	 * @param strDate strDate
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMonthDayTime(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(MONTH_DAY_TIME_PATTERN);

		// Input that StringUtils.isEmpty reports as empty returns "" without parsing; unparseable
		// text is returned as given.
		if (StringUtils.isEmpty(strDate)) {
			return "";
		} else {
			try {
				Date date = sdf.parse(strDate);
				long createTime = date.getTime(); // 創建日期
				String date2 = sdf_month_day_time.format(createTime);
				return date2;
			} catch (ParseException e) {
				e.printStackTrace();
				return strDate;
			}
		}
	}
	
	/**
	 * 显示时间：MM月dd日HH时mm分
	 * @param strDate yyyy-MM-dd HH:mm:ss
	 * @return MM月dd日HH时mm分
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatChineseMonthDayTime(String strDate) {
		String sdfStr = DATE_TIME_PATTERN;
		SimpleDateFormat sdf = new SimpleDateFormat(sdfStr);
		String sdf_month_day_time_str = "MM月dd日HH时mm分";
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(sdf_month_day_time_str);
		
		try {
			// A DATE_TIME_PATTERN value at 14:05:30 becomes its month and day followed by 14时05分.
			// Unparseable text comes back unchanged.
			Date date= sdf.parse(strDate);
			long createTime = date.getTime(); // 創建日期
			String date2 = sdf_month_day_time.format(createTime);
			return date2;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}
	
	/**
	 * 将yyyy-MM-dd HH:mm:ss转换成yyyyMMdd格式
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatCompactDate(String date) {
		DateFormat dff = new SimpleDateFormat(DATE_TIME_PATTERN);
		DateFormat dff2 = new SimpleDateFormat("yyyyMMdd");
		// Empty input and unparseable text both give "", so the result is either eight digits or
		// empty.
		if (StringUtils.isNotEmpty(date)) {
			try {
				Date date1 = dff.parse(date);
				long l= date1.getTime();
				date = dff2.format(l);
			} catch (ParseException e) {
				e.printStackTrace();
				date="";
			}
		}else {
			date="";
		}
		return date;
	}

	/**
	 * isToday
	 *
	 * @param time time
	 * @return boolean
	 */
	@SuppressLint("SimpleDateFormat")
	private static boolean isToday(long time) {
		// Compares two yyyy-MM-dd strings in the default time zone, so today means the local
		// calendar day, not the last 24 hours.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		Date systemDate = new Date(System.currentTimeMillis());
		String currentDate = sdf.format(systemDate);
		Date msgDate = new Date(time);
		String createDate = sdf.format(msgDate);
		return createDate.equals(currentDate);
	}

	/**
	 * isSameDay
	 *
	 * @param time  time1
	 * @param time2 time2
	 * @return boolean
	 */
	public static boolean isSameDay(long time, long time2) {
		// Two millisecond instants count as the same day when their local yyyy-MM-dd forms match.
		// 23:59 and 00:01 of the next day differ, even though they are two minutes apart.
		SimpleDateFormat formatDay = new SimpleDateFormat(DATE_PATTERN);
		Date date2 = new Date(time2);
		String day2 = formatDay.format(date2);
		Date date = new Date(time);
		String day = formatDay.format(date);
		if (day.equals(day2)) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isSameDate(String time1, String time2) {
		// Both arguments must be full DATE_TIME_PATTERN text, and only their date parts are
		// compared.
		SimpleDateFormat smp = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat smp1 = new SimpleDateFormat(DATE_PATTERN);
		try {
			Date date1 = smp.parse(time1);
			long lTime1 = date1.getTime();
			Date date2 = smp.parse(time2);
			long lTime2 = date2.getTime();
			String day1 = smp1.format(lTime1);
			String day2 = smp1.format(lTime2);
			return day1.equalsIgnoreCase(day2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * formatMonthDayTime，有时间的就显示日期+时间，没有时间的就什么也不显示
	 *
	 * @param strDate strDate
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMonthDayTimeOrEmpty(String strDate) {
		// Same output as formatMonthDayTime, but unparseable text yields "" instead of the input.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(MONTH_DAY_TIME_PATTERN);
		if (StringUtils.isNotEmpty(strDate)) {
			try {
				Date date = sdf.parse(strDate);
				long createTime = date.getTime(); // 創建日期
				String date2 = sdf_month_day_time.format(createTime);
				return date2;
			} catch (ParseException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			return "";
		}
	}

	public static String getCurrentTimestamp() {
		// Current epoch milliseconds as a decimal string.
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 如果没时间就显示未知
	 *
	 * @param strDate strDate
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateOrUnknown(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(DATE_PATTERN);
		long currentTimeMillis = System.currentTimeMillis();

		try {
			Date date = sdf.parse(strDate);
			long createTime = date.getTime(); // 創建日期
			// Times after now are treated as unknown, the same as text that fails to parse.
			if (createTime > currentTimeMillis) {
				return "未知";
			}
			String date2 = sdf_month_day_time.format(createTime);
			return date2;
		} catch (ParseException e) {
			e.printStackTrace();
			return "未知";
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTimeOrUnknown(String strDate) {
		// HH:mm counterpart of formatDateOrUnknown, with the same rules for future times and
		// failures.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(HOUR_MINUTE_PATTERN);
		long currentTimeMillis = System.currentTimeMillis();

		try {
			Date date = sdf.parse(strDate);
			long createTime = date.getTime(); // 創建日期
			if (createTime > currentTimeMillis) {
				return "未知";
			}
			String date2 = sdf_month_day_time.format(createTime);
			return date2;
		} catch (ParseException e) {
			e.printStackTrace();
			return "未知";
		}
	}

	/**
	 * parseMinuteSecondToMillis
	 *
	 * @param minutesSecondText minutesSecondText
	 * @return long
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseMinuteSecondToMillis(String minutesSecondText) {
		// "mm:ss" is parsed as an instant on 1970-01-01 in UTC, so the resulting millis are the
		// minutes-and-seconds duration. Failure returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat(MINUTE_SECOND_PATTERN);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		long time = 0;
		try {
			Date date = sdf.parse(minutesSecondText);
			time = date.getTime();
		} catch (Exception e) {
		}
		return time;
	}


	/**
	 * 设置当前时间是否在设置的时间范围内
	 * 
	 * @param start
	 *            开始时间  ：  8
	 * @param end
	 *            结束时间  ：  9
	 * @return 是否在时间段内
	 */
	public static boolean isHourInRange(int start, int end) {
		Date date = new Date();
		// The range is [start, end]: with start=8 and end=9 hours 8 and 9 match. A range that
		// wraps past midnight, with start > end, never matches.
		if (date.getHours() >= start && date.getHours() <= end) {
			return true;
		}
		return false;
	}

	/**
	 * formatMinuteSecond
	 *
	 * @param l l
	 * @return String
	 */
	public static String formatMinuteSecond(long l) {
		// Only the minute and second fields of the instant are printed, so values of an hour or
		// more wrap. In a default zone whose offset is a whole number of hours, 3,661,000 ms and
		// 61,000 ms both print "01:01".
		DateFormat dateFormat = new SimpleDateFormat("mm:ss");
		return dateFormat.format(l);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatStartTime(String str) {
		String str_pattern_day = DATE_TIME_PATTERN;
		SimpleDateFormat sdf_pattern_day = new SimpleDateFormat(str_pattern_day);
		// The Chinese words and 开始 are literal text, not pattern letters, so they pass straight
		// into the output.
		String str_pattern_day_start = "今天 HH:mm 开始";
		SimpleDateFormat sdf_pattern_day_start = new SimpleDateFormat(str_pattern_day_start);

		String str_pattern_day_start_tomor = "明天 HH:mm 开始";
		SimpleDateFormat sdf_pattern_day_start_tomor = new SimpleDateFormat(str_pattern_day_start_tomor);

		String str_pattern_hour_month_daystart = "MM/dd HH:mm 开始";
		SimpleDateFormat sdf_pattern_hour_month_daystart = new SimpleDateFormat(str_pattern_hour_month_daystart);

		String str_year = "yyyy";
		SimpleDateFormat sdf_year = new SimpleDateFormat(str_year);
		String str_month = "MM";
		SimpleDateFormat sdf_month = new SimpleDateFormat(str_month);
		String str_day = "dd";
		SimpleDateFormat sdf_day = new SimpleDateFormat(str_day);
		try {
			Date date_start = sdf_pattern_day.parse(str);
			long startTime = date_start.getTime();
			long currentTime = System.currentTimeMillis();


			// Year, month and day are compared as parsed integers. On the same day the result is
			// "今天 HH:mm 开始" if the start is still ahead, or the input if it has begun. An earlier
			// day this month gives the input, and exactly the next day gives "明天 HH:mm 开始". Any
			// other day, month or year, past or future, gives "MM/dd HH:mm 开始".
			if ((Integer.parseInt(sdf_year.format(startTime)) - Integer.parseInt(sdf_year.format(currentTime))) == 0) {
				//同年
				if ((Integer.parseInt(sdf_month.format(startTime)) - Integer.parseInt(sdf_month.format(currentTime))) == 0) {
					//同月
					if ((Integer.parseInt(sdf_day.format(startTime)) - Integer.parseInt
							(sdf_day.format(currentTime))) == 0) {
						//同天
						if (startTime <= currentTime) {
							return str;
						} else {
							return sdf_pattern_day_start.format(startTime);
						}
					} else if ((Integer.parseInt(sdf_day.format(startTime)) - Integer.parseInt
							(sdf_day.format(currentTime))) < 0) {
						//异日 开始时间比当前时间小 即为已结束的
						return str;
					} else if ((Integer.parseInt(sdf_day.format(startTime)) - Integer.parseInt
							(sdf_day.format(currentTime))) == 1) {
						//异天 相差一天 即为明天

						return sdf_pattern_day_start_tomor.format(startTime);
					} else {
						// 异天，不是今天也不是明天
						return sdf_pattern_hour_month_daystart.format(startTime);
					}
				} else {
					//异月
					return sdf_pattern_hour_month_daystart.format(startTime);
				}
			} else {
				//异年
				return sdf_pattern_hour_month_daystart.format(startTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether in parsing or in number conversion, returns the input
			// unchanged.
			return str;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatShortDate(String str) {

		String str_pattern_day = DATE_TIME_PATTERN;
		SimpleDateFormat sdf_pattern_day = new SimpleDateFormat(str_pattern_day);
		String str_year = "yyyy";
		SimpleDateFormat sdf_year = new SimpleDateFormat(str_year);
		String str_month = "MM";
		SimpleDateFormat sdf_month = new SimpleDateFormat(str_month);
		String str_month_chn = "M月";
		SimpleDateFormat sdf_month_chn = new SimpleDateFormat(str_month_chn);
		String str_day = "dd";
		SimpleDateFormat sdf_day = new SimpleDateFormat(str_day);

		try {
			Date date_start = sdf_pattern_day.parse(str);
			long startTime = date_start.getTime();
			long currentTime = System.currentTimeMillis();

			// Subtracts the start from the current time field by field. An earlier year or an
			// earlier month gives "M月|dd", with the month unpadded and the day padded to two
			// digits. Within the same month, a difference of one day gives 昨天, zero gives 今天, and
			// more gives the same month-day form.
			if ((Integer.parseInt(sdf_year.format(currentTime)) - Integer.parseInt(sdf_year.format(startTime))) > 0) {
				//异年
				return sdf_month_chn.format(startTime) + "|" + sdf_day.format(startTime);
			} else if ((Integer.parseInt(sdf_year.format(currentTime)) - Integer.parseInt(sdf_year.format(startTime))) == 0) {
				//同年
				if ((Integer.parseInt(sdf_month.format(currentTime)) - Integer.parseInt(sdf_month.format(startTime))) > 0) {
					//异月
					return sdf_month_chn.format(startTime) + "|" + sdf_day.format(startTime);
				} else if ((Integer.parseInt(sdf_month.format(currentTime)) - Integer.parseInt(sdf_month.format(startTime))) == 0) {
					//同月
					if ((Integer.parseInt(sdf_day.format(currentTime)) - Integer.parseInt(sdf_day.format(startTime))) > 0) {
						//异天
						if ((Integer.parseInt(sdf_day.format(currentTime)) - Integer.parseInt(sdf_day.format(startTime))) == 1) {
							//相差一天 为昨天
							return "昨天";
						}
						// Two or more days back in the same month falls through to the
						// month-and-day form.
						return sdf_month_chn.format(startTime) + "|" + sdf_day.format(startTime);
					} else if ((Integer.parseInt(sdf_day.format(currentTime)) - Integer.parseInt(sdf_day.format(startTime))) == 0) {
						return "今天";
					} else {
						// A start on a later day of the current month counts as unknown, as do a
						// later month or year below.
						return "未知";
					}
				} else {
					//异月
					return "未知";
				}
			} else {
				// 异年
				return "未知";
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that fails to parse also gives 未知.
			return "未知";
		}

	}

	/**
	 * Date-only Chinese form of a DATE_TIME_PATTERN string; the time is dropped, and unparseable
	 * input is returned as is.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatChineseDateFromDateTime(String date) {
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long lTime1 = date1.getTime();

			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

			return dateFormat.format(lTime1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * xxxx年xx月xx日 xx:xx:xx
	 * @param date
	 * @return
	 */
	public static String formatChineseDateTime(String date) {
		// Keeps the time of day; on a ParseException the input is returned unchanged.
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long lTime1 = date1.getTime();

			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

			return dateFormat.format(lTime1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * xxxx年xx月xx日 xx:xx:xx
	 * @param date
	 * @return
	 */
	public static String formatChineseDateTimeOrEmpty(String date) {
		// Every exception is swallowed here, so any failure reaches the fallback below instead of
		// propagating.
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long lTime1 = date1.getTime();

			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

			return dateFormat.format(lTime1);
		} catch (Exception e) {
		}
		// Fallback: empty input becomes "", and any other input that did not parse is returned as
		// given.
		if(StringUtils.isEmpty(date)){
			return "";
		}else{
			return date;
		}
	}


	/**
	 * xxxx年xx月xx号 xx:xx:xx
	 * @param date
	 * @return
	 */
	public static String formatChineseDateTimeSign(String date) {
		// Same as formatChineseDateTimeOrEmpty, except that the day is followed by 号 instead of 日.
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long lTime1 = date1.getTime();

			DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");

			return dateFormat.format(lTime1);
		} catch (Exception e) {
		}
		if(StringUtils.isEmpty(date)){
			return "";
		}else{
			return date;
		}
	}

	/**
	 * 只显示时间
	 * @param date
	 * @return
	 */
	public static String formatTimeOnly(String date) {
		// Keeps only the HH:mm:ss part of a DATE_TIME_PATTERN string, with the same fallback as
		// formatChineseDateTimeOrEmpty.
		DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date date1 = df.parse(date);
			long lTime1 = date1.getTime();

			DateFormat dateFormat = new SimpleDateFormat(TIME_PATTERN);

			return dateFormat.format(lTime1);
		} catch (Exception e) {
		}
		if(StringUtils.isEmpty(date)){
			return "";
		}else{
			return date;
		}
	}

	/**
	 * 显示时间：MM/dd HH:mm
	 * @param strDate dateTime
	 * @return MM/dd HH:mm
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMonthDayTimeSlash(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat("MM/dd HH:mm");
		if(StringUtils.isNotEmpty(strDate)){
			try {
				Date date= sdf.parse(strDate);
				long createTime = date.getTime(); // 創建日期
				String date2 = sdf_month_day_time.format(createTime);
				return date2;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Both empty input and unparseable text end here with an empty string.
		return "";
	}

	public static String formatDurationHours(long l) {
		String time;
		// l / 1800.0 counts half-units of 1800, rounded; an even count prints as a whole number
		// and an odd one as a .5 value. l = 7200 gives 4 halves and "2"; l = 5400 gives 3 and
		// "1.5"; l = 1000 rounds to 1 and "0.5". The int cast keeps even counts from printing as
		// "2.0".
		if (Math.round(l / 1800.0) % 2 == 0) {
			time = (int)(Math.round(l / 1800.0))/2 + "";
		} else {
			time = Math.round(l / 1800.0) / 2.0 + "";
		}
		return time;
	}

	/**
	 * 判断当前时间是否在时间范围内
	 * @param startTime yyyy-MM-dd
	 * @param endTime yyyy-MM-dd
	 * @return
	 */
	public static boolean isDateInRange(String startTime, String endTime) {
		// Dates are parsed at local midnight, so the whole start day and end day count as inside
		// the range.
		SimpleDateFormat smp = new SimpleDateFormat(DATE_PATTERN);
		try {
			Date startDate = smp.parse(startTime);
			long startLong = startDate.getTime();

			Date endDate = smp.parse(endTime);
			long endLong = endDate.getTime();

			// If today's date equals the start or end string, the method returns true at once.
			// This keeps the end day inside the range even after its midnight has passed.
			if(smp.format(System.currentTimeMillis()).equals(smp.format(startLong))){
				return true;
			}

			if(smp.format(System.currentTimeMillis()).equals(smp.format(endLong))){
				return true;
			}

			// Otherwise the current instant must lie between the two midnights. Reversed dates
			// always fail one of these checks, unless today equals one of them.
			if (System.currentTimeMillis() < startLong) {
				return false;
			} else if (System.currentTimeMillis() > endLong) {
				return false;
			}
			return true;
		} catch (ParseException e) {
			// If either string fails to parse, the answer is false.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断时间是否为未来的时间
	 * @param time yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static boolean isFutureTime(String time) {

		// True only when the parsed instant is strictly after now; an equal instant or unparseable
		// text gives false.
		SimpleDateFormat smp = new SimpleDateFormat(DATE_TIME_PATTERN);
		try {
			Date startDate = smp.parse(time);
			long startLong = startDate.getTime();

			if (System.currentTimeMillis() < startLong) {
				return true;
			}

			return false;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDotDate(String str) {
		String sdfStr = DATE_PATTERN;
		SimpleDateFormat sdf = new SimpleDateFormat(sdfStr);
		String sdf_month_day_time_str = "yyyy.MM.dd";
		SimpleDateFormat sdf_month_day_time = new SimpleDateFormat(sdf_month_day_time_str);
		// Empty input gives "", unparseable input is returned as is, and valid yyyy-MM-dd text
		// becomes yyyy.MM.dd.
		if (StringUtils.isNotEmpty(str)) {
			try {
				Date date = sdf.parse(str);
				long createTime = date.getTime(); // 創建日期
				String date2 = sdf_month_day_time.format(createTime);
				return date2;
			} catch (ParseException e) {
				e.printStackTrace();
				return str;
			}
		}
		return "";
	}
	
	public static String formatDuration(int duration){
		// duration is in whole seconds. Anything under ten seconds prints as "00:0s", e.g. 7 gives
		// "00:07"; under a minute it prints as "00:ss".
		if(duration<10){
			return "00:"+"0"+duration;
		}else if(duration<60) {
			return "00:"+duration;
		}else if(duration<(60*60)){
			// Under an hour, hour holds whole minutes and s holds the remaining seconds: 75 gives
			// 1 and 15, printed as "01:15".
			int hour=duration/60;
			int s=duration-hour*60;
			if(hour<10){
				if(s<10){
					return "0"+hour+":"+"0"+s;
				}else {
					return "0"+hour+":"+s;
				}
			}else {
				if(s<10){
					return hour+":"+"0"+s;
				}else {
					return hour+":"+s;
				}
			}
			
		}else {
			// An hour or more splits into hours, minutes and seconds, each padded to two digits:
			// 3725 gives 1, 2 and 5, printed as "01:02:05". Hours of 100 or more print in full.
			int h=duration/(60*60);
			int int_h=duration-h*60*60;
			int min=int_h/60;
			int s=int_h-min*60;
			if(h<10){
				if(min<10){
					if(s<10){
						return "0"+h+":"+ "0"+min +":"+"0"+s;
					}else {
						return "0"+h+":"+ "0"+min +":"+s;
					}
				}else {
					if(s<10){
						return "0"+h+":"+min+":"+"0"+s;
					}else {
						return "0"+h+":"+min+":"+s;
					}
				}
			}else {
				if(min<10){
					if(s<10){
						return h+":"+ "0"+min +":"+"0"+s;
					}else {
						return h+":"+ "0"+min +":"+s;
					}
				}else {
					if(s<10){
						return h+":"+min+":"+"0"+s;
					}else {
						return h+":"+min+":"+s;
					}
				}
			}
		}
	}
}
