/*
 * Turns a Date into a relative label, such as a count of seconds, minutes, hours, days, months or
 * years ago, or 昨天. It can also produce a day label such as 今天, 昨天 or 前天 with the time, falling
 * back to month and day for older dates. Both compare the date against the current clock time in
 * milliseconds, using elapsed time rather than calendar-day boundaries. Conversions go through
 * truncating helper divisions, where a month is 30 days and a year is 12 such months.
 */
package com.dalnoren.norvodor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 相对时间转换
 */
public class RelativeDateFormat {

    /**
     * All durations are in milliseconds.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";
    private static final String 昨天 = "昨天";
    private static final String 前天 = "前天";
    private static final String 今天 = "今天";

    /**
     * Prints format() for one fixed date, which shows the output without running the app.
     */
    public static void main(String[] args) throws ParseException {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:m:s");

        Date date=sdf.parse("2013-11-11 18:35:35");

        System.out.println(format(date));

    }

    /**
     * 根据传入的日期显示成相对时间：如某个时间与当前时间相比相差5分钟，则显示为“5分钟前”
     * @param date
     * @return
     */
    @SuppressWarnings("boxing")
    public static String format(Date date){
        // A future date gives a negative delta, which lands in the first branch. For example,
        // -5000 ms gives -5 seconds, which is clamped to "1秒前".
        long delta = new Date().getTime() - date.getTime();
        String formatDate;
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            // Clamping turns zero or negative counts into 1. For example, a delta of 300 ms gives
            // 0 seconds, which becomes "1秒前".
            formatDate = (seconds <= 0?1:seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            formatDate = (minutes <= 0?1:minutes) + ONE_MINUTE_AGO;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            formatDate = (hours <= 0?1:hours) + ONE_HOUR_AGO;
        } else if (delta < 48L * ONE_HOUR) {
            formatDate = 昨天;
        } else if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            formatDate = (days <= 0?1:days) + ONE_DAY_AGO;
        } else if (delta < 48L * ONE_WEEK) {
            long months = toMonths(delta);
            formatDate = (months <= 0?1:months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            formatDate = (years <= 0?1:years) + ONE_YEAR_AGO;
        }
        return formatDate;
    }

    /**
     * 根据传入的日期显示为“今天/昨天/前天 时: 分”，更早的显示为“X月X日 时: 分”
     * @param date
     * @return
     */
    @SuppressWarnings("boxing")
    public static String format2(Date date){
        long delta = new Date().getTime() - date.getTime();
        String formatDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Hour and minute are not zero-padded: 9:05 becomes "9: 5".
        String time = calendar.get(Calendar.HOUR_OF_DAY)+": "+calendar.get(Calendar.MINUTE);
        // Uses elapsed hours, so a date 23 hours ago that fell on the previous calendar day still
        // shows 今天.
        if (delta < 24L * ONE_HOUR) {
            formatDate = 今天+" "+ time;
        } else if (delta < 48L * ONE_HOUR) {
            formatDate = 昨天 +" "+time;
        } else if (delta < 72L * ONE_HOUR) {
            formatDate = 前天 +" "+time;
        } else {
            formatDate = month +"月"+day + "日"+" "+time;
        }
        return formatDate;
    }

    /**
     * Each helper divides the previous one's result with truncation, so 3,599,999 ms gives 59
     * minutes but 0 hours.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }
}
