/*
 * Converts Chinese text to lowercase, toneless pinyin using pinyin4j, giving either full syllables
 * or first letters; characters without a reading are copied unchanged.
 */
package com.fenvenix.shortcake_sf_patient.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtil {

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so no output letter carries a diaeresis.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    private static String pinyin(String text, boolean headOnly) {
        StringBuilder sb = new StringBuilder();
        HanyuPinyinOutputFormat format = format();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first reading of a character with several is used. Non-Chinese characters
            // get no reading and are appended as they are, so toPinyinHeadChar of 中国A gives zgA.
            if (pinyins != null && pinyins.length > 0) {
                sb.append(headOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String toPinyin(String text) {
        return pinyin(text, false);
    }

    public static String toPinyinHeadChar(String text) {
        return pinyin(text, true);
    }
}
