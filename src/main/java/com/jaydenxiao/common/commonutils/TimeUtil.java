package com.jaydenxiao.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Dates from the server are strings in dateFormatYMDHMS.
 */
public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormat = dateFormatYMD;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String format) {
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    /**
     * The date strDate (in dateFormatYMDHMS) written in format; strDate itself when it is no such
     * date.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = getDateByFormat(strDate, dateFormatYMDHMS);
        return date == null ? strDate : format(format).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return format(format).format(new Date(milliseconds));
    }

    public static String formatDate(String strDate, String format) {
        return getStringByFormat(strDate, format);
    }

    public static String formatData2(String format, long milliseconds) {
        return getStringByFormat(milliseconds, format);
    }

    /**
     * strDate read in format, or null when it does not match.
     */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        try {
            return format(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * strDate read in format as milliseconds, or 0 when it does not match.
     */
    public static long getDatelongMills(String format, String strDate) {
        Date date = getDateByFormat(strDate, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Calendar days from the day of milliseconds2 to the day of milliseconds1 (1 = the day before).
     */
    public static int getOffectDay(long milliseconds1, long milliseconds2) {
        return (int) (dayNumber(milliseconds1) - dayNumber(milliseconds2));
    }

    private static long dayNumber(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        return (milliseconds + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000);
    }

    public static boolean isToday(long milliseconds) {
        return getOffectDay(System.currentTimeMillis(), milliseconds) == 0;
    }

    /**
     * Today as "MM.dd".
     */
    public static String getTodayDM() {
        Calendar c = Calendar.getInstance();
        return addZero(c.get(Calendar.MONTH) + 1) + "." + addZero(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Two digits at least: 5 gives "05".
     */
    public static String addZero(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * Day of week 0 (Sunday) to 6 as "周日" to "周六".
     */
    public static String getWeekOfDate(int week) {
        return WEEK_DAYS[week];
    }

    public static String getWeekOfDate(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
