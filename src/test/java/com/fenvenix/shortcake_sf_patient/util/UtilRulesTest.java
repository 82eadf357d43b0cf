/*
 * JUnit checks of the util package: the date texts DateUtil parses and formats, and age in whole
 * years. They also cover ActionResult keeping result as raw JSON text, the mobile number pattern,
 * ListSorter ordering by a named getter with nulls, and a 3DES round trip plus Base64 decoding of
 * unpadded input.
 */
package com.fenvenix.shortcake_sf_patient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class UtilRulesTest {

    @Test
    public void dateUtilReadsTheServersDateTexts() throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.parse("2016-03-05 08:09:10"));
        assertEquals(10, c.get(Calendar.SECOND));
        c.setTime(DateUtil.parse("2016-03-05 08:09"));
        assertEquals(9, c.get(Calendar.MINUTE));
        c.setTime(DateUtil.parse("2016-03-05"));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
        // Text with minute precision formats back with the seconds filled in as 00.
        assertEquals("2016-03-05 08:09:00", DateUtil.formatDate(DateUtil.parse("2016-03-05 08:09")));
        c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The birthday is 30 years ago plus one day, so this year's birthday is still a day away
        // and the age is 29, not 30. getAge counts completed years rather than subtracting year
        // numbers.
        assertEquals(29, DateUtil.getAge(DateUtil.format(c.getTime(), "yyyy-MM-dd 00:00:00")));
    }

    @Test
    public void actionResultKeepsTheRawResult() throws Exception {
        ActionResult object = JsonUtil.fromJson("{\"resultType\":1,\"result\":{\"a\":[1,\"x\"]},\"message\":\"ok\"}", ActionResult.class);
        assertEquals(1, object.getResultType());
        // An object in result comes back as JSON text that has to be parsed again; element 1 of
        // array a is the string x.
        assertEquals("x", new JSONObject(object.getResult()).getJSONArray("a").getString(1));
        // Here result is a JSON string whose content is itself JSON, and getResult returns that
        // content, so both shapes parse the same way.
        ActionResult text = JsonUtil.fromJson("{\"resultType\":2,\"result\":\"{\\\"b\\\":1}\",\"message\":\"失败\"}", ActionResult.class);
        assertEquals(1, new JSONObject(text.getResult()).getInt("b"));
        assertEquals("失败", text.getMessage());
        // With no result key, getResult is null rather than an empty string.
        assertNull(JsonUtil.fromJson("{\"resultType\":0}", ActionResult.class).getResult());
    }

    @Test
    public void mobileNumberCheck() {
        assertTrue(InputUtil.isMobileNumber("13800000001"));
        assertTrue(InputUtil.isMobileNumber("17700000001"));
        assertTrue(InputUtil.isMobileNumber("19900000001"));
        // The rejected cases are a non-digit inside the number, ten digits instead of eleven, a
        // first digit other than 1, and a trailing letter.
        assertFalse(InputUtil.isMobileNumber("1|800000001"));
        assertFalse(InputUtil.isMobileNumber("1380000000"));
        assertFalse(InputUtil.isMobileNumber("23800000001"));
        assertFalse(InputUtil.isMobileNumber("1380000000a"));
    }

    /**
     * Gives ListSorter a getTime getter, whose name is passed as a string below.
     */
    public static class Row {
        private final String time;

        public Row(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }
    }

    @Test
    public void listSorterOrdersByGetter() {
        List<Row> rows = new ArrayList<>(Arrays.asList(new Row("2016-01-02"), new Row(null), new Row("2016-01-03"), new Row("2016-01-01")));
        // Descending gives 03, 02, 01, then null. Ascending below puts null first, so nulls are
        // treated as the smallest value in both directions.
        new ListSorter<Row>().sort(rows, "getTime", "desc");
        assertEquals("2016-01-03", rows.get(0).getTime());
        assertEquals("2016-01-01", rows.get(2).getTime());
        assertNull(rows.get(3).getTime());
        new ListSorter<Row>().sort(rows, "getTime", "asc");
        assertNull(rows.get(0).getTime());
        assertEquals("2016-01-03", rows.get(3).getTime());
    }

    @Test
    public void desRoundTripAndBase64Padding() throws Exception {
        String key = "0123456789abcdefghijklmn";
        String secret = DesEncryptUtil.encrypt3Des("350203199001011234", key, "12345678");
        // The ciphertext must be on a single line, with no line breaks added by the Base64 step.
        assertFalse(secret.contains("\n"));
        assertEquals("350203199001011234", DesEncryptUtil.decrypt3Des(secret, key, "12345678"));
        // The input is three characters without the trailing padding character, and it still
        // decodes.
        assertEquals("ab", new String(Base64Coder.decodeIgnoringWhitespace("YWI")));
    }
}
