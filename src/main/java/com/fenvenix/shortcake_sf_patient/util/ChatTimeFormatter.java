/*
 * Formats a chat timestamp as HH:mm for today, and for other days as the DateUtil day label, a
 * space and HH:mm; parse failures propagate as ParseException.
 */
package com.fenvenix.shortcake_sf_patient.util;

import java.text.ParseException;
import java.util.Date;

public class ChatTimeFormatter {

    public static String formatChatTime(String time) throws ParseException {
        Date date = DateUtil.parse(time);
        String day = DateUtil.getDayLabel(date);
        return ("今天".equals(day) ? "" : day + " ") + DateUtil.format(date, "HH:mm");
    }
}
