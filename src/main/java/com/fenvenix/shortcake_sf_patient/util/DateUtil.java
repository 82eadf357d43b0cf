/*
 * Date helpers that build a new SimpleDateFormat with Locale.CHINA on each call, so no formatter
 * is shared between threads.
 */
package com.fenvenix.shortcake_sf_patient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    public static Date parse(String date) throws ParseException {
        // The pattern is picked by length: over 16 characters uses seconds, 11 to 16 uses minutes,
        // and 10 or fewer is date only; a 16-character value therefore parses with the HH:mm
        // pattern.
        return parseDate(date, date.length() > 16 ? "yyyy-MM-dd HH:mm:ss"
                : date.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static Date parseDateTime(String date) throws ParseException {
        return parseDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static int getAge(String birthday) throws ParseException {
        Calendar birth = Calendar.getInstance();
        birth.setTime(parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday hasn't come yet. A year difference of 30 with
        // the current month before the birth month, or in the same month with an earlier day,
        // gives 29.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static String getDayLabel(Date date) {
        if (date == null) {
            return "";
        }
        String day = format(date, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Days are compared as yyyy-MM-dd strings, so the time of day is ignored.
        if (day.equals(format(calendar.getTime(), "yyyy-MM-dd"))) {
            return "今天";
        }
        // Calendar.add rolls over month and year boundaries, so yesterday is correct on the first
        // of a month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return day.equals(format(calendar.getTime(), "yyyy-MM-dd")) ? "昨天" : day;
    }

    public static String formatRelativeDay(Date date) {
        return getDayLabel(date);
    }
}
