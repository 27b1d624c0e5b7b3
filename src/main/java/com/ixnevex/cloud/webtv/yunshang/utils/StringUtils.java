/*
 * Static helpers for screen text: emptiness tests that also treat the literal "null" as empty,
 * count and time formats, a star level from service seconds, phone and link checks, and
 * dp-to-pixel conversion. Several methods are plain aliases of another.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Text checks and formats shared by the screens, and dp conversions.
 */
public class StringUtils {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Thresholds in hours, ascending; a level counts how many are reached.
     */
    private static final int[] STAR_HOURS = {100, 300, 600, 1000, 1500};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return isEmpty(s) || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** 12345 -> "1.2万" */
    public static String formatCount(String count) {
        try {
            // Surrounding spaces are dropped; null or non-numeric input throws and ends as "0".
            long n = Long.parseLong(count.trim());
            if (n >= 10000) {
                // One decimal, rounded: 15000 gives "1.5万" and 19999 gives "2.0万".
                return String.format("%.1f万", n / 10000.0);
            }
            return String.valueOf(n);
        } catch (Exception e) {
            return "0";
        }
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    public static String formatAuthor(String author) {
        return "作者：" + author;
    }

    /** 75 -> "01:15" */
    public static String formatSeconds(int seconds) {
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** star level 0..5 of a service time in seconds */
    public static int getStarLevel(long seconds) {
        int level = 0;
        // 3600L keeps the product a long. 400 hours (1440000 s) passes the 100 and 300 hour marks
        // but not 600, giving level 2.
        while (level < STAR_HOURS.length && seconds >= STAR_HOURS[level] * 3600L) {
            level++;
        }
        return level;
    }

    public static int getServiceLevel(long seconds) {
        return getStarLevel(seconds);
    }

    public static boolean hasLogo(String logo) {
        return isNotBlank(logo);
    }

    public static boolean isPhone(String s) {
        // Surrounding spaces are ignored.
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return isPhone(s);
    }

    public static boolean isValidPhone(String s) {
        return isPhone(s);
    }

    public static boolean isValidSection(String section) {
        // The section "0" counts as invalid as well as blank text.
        return isNotBlank(section) && !"0".equals(section);
    }

    /** true when the link is no web address, so the item opens in-app content */
    public static boolean isValidUrl(String url) {
        // A "https" link also starts with "http", so it gives false.
        return isBlank(url) || !url.startsWith("http");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
