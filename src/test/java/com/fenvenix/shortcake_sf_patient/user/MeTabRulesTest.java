/*
 * Plain JUnit checks of two rules. RELATION_CODE_MAP holds codes and labels in one map, so each
 * lookup has a reverse. IdCardUtil.validate gives an empty string for a good number, a message for
 * a wrong length or check digit, and throws for an impossible birth date.
 */
package com.fenvenix.shortcake_sf_patient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.util.IdCardUtil;

import java.text.ParseException;

import org.junit.Test;

public class MeTabRulesTest {

    @Test
    public void relationCodesMapBothWays() {
        for (String code : new String[] {"0", "1", "2", "3", "4", "5", ""}) {
            assertEquals(code, AppConstants.RELATION_CODE_MAP.get(AppConstants.RELATION_CODE_MAP.get(code)));
        }
        assertEquals("配偶", AppConstants.RELATION_CODE_MAP.get("1"));
        assertEquals("5", AppConstants.RELATION_CODE_MAP.get("女儿"));
    }

    @Test
    public void idCardNumbersAreCheckedByLengthCheckDigitAndDate() throws Exception {
        assertEquals("", IdCardUtil.validate("350203198001011235"));
        assertEquals("", IdCardUtil.validate("350203198503152425"));
        assertEquals("身份证号码应为18位", IdCardUtil.validate("3502031980"));
        assertEquals("身份证号码校验位错误", IdCardUtil.validate("350203198001011234"));
        try {
            // The birth-date digits here give month 13, which makes validate throw instead of
            // returning a message.
            IdCardUtil.validate("350203198013011235");
            fail("month 13 must not parse");
        } catch (ParseException expected) {
        }
    }
}
