package com.dalnoren.norvodor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Forms the server and the screens write: the meeting screens write "yyyy-MM-dd" and
     * "yyyy-MM-dd  HH:mm" (two spaces), which parseTime reads after folding the blanks.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String date2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String date2yyyyMMdd(Date date) {
        return date2String(date.getTime(), "yyyy-MM-dd");
    }

    public static String date2yyyy_mm(long millis) {
        return date2String(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time in seconds (10 digits or fewer) becomes milliseconds; milliseconds pass unchanged.
     */
    public static long conver2Long(long time) {
        return time < 10000000000L ? time * 1000 : time;
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm".
     */
    public static String getTimestampString(Date date) {
        String day = date2yyyyMMdd(date);
        if (day.equals(date2yyyyMMdd(new Date()))) {
            return date2String(date.getTime(), "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(date2yyyyMMdd(yesterday.getTime()))) {
            return "昨天 " + date2String(date.getTime(), "HH:mm");
        }
        return date2yyyy_mm(date.getTime());
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static String getNowYear() {
        return date2String(getNowTime(), "yyyy");
    }

    public static String getNowYearMoth() {
        return date2String(getNowTime(), "yyyy-MM");
    }

    public static String getNowTimeStr() {
        return date2String(getNowTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Milliseconds of a time in one of PATTERNS, 0 when it is empty or unreadable.
     */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim().replaceAll("\\s+", " ");
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Whether the time has passed; false when it is empty or unreadable.
     */
    public static boolean isOverdue(String time) {
        long millis = parseTime(time);
        return millis != 0 && millis < getNowTime();
    }

    /**
     * Month 5 gives "-05-", for "yyyy" + it + "d".
     */
    public static String addHyphenToTheMonth(int month) {
        return addHyphenToMonth(month) + "-";
    }

    /**
     * Month 5 gives "-05", for "yyyy" + it = "yyyy-MM".
     */
    public static String addHyphenToMonth(int month) {
        return String.format(Locale.CHINA, "-%02d", month);
    }

    /**
     * Years from the year of a "yyyy-MM-dd" date to this year, e.g. the party standing from the
     * joining date; the text unchanged when it does not start with a year.
     */
    public static String splitData(String date) {
        try {
            return String.valueOf(Integer.parseInt(getNowYear()) - Integer.parseInt(date.split("-")[0].trim()));
        } catch (NumberFormatException e) {
            return date;
        }
    }
}
