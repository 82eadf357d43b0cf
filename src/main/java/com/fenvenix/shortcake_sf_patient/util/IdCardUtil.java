/*
 * Checks an 18-character ID number's shape, its embedded birth date and its check character,
 * returning an empty string when valid and a message otherwise.
 */
package com.fenvenix.shortcake_sf_patient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static String checkIdCard(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        // Parsed non-leniently, so an impossible date such as month 13 throws ParseException to
        // the caller instead of returning a message.
        format.parse(idCard.substring(6, 14));
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; a remainder of 2 requires X, and
        // uppercasing accepts x as well.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17)) ? "" : "身份证号码校验位错误";
    }

    public static String validate(String idCard) throws ParseException {
        return checkIdCard(idCard);
    }
}
