/*
 * Marks a health monitoring record as not uploaded and computes its indicator codes from
 * HealthThresholds; saveRecord and updateRecord both just run prepareRecord.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.fenvenix.shortcake_sf_patient.common.HealthThresholds;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;

public class HealthyRecordUtil {

    private static String indicator(String text, float low, float high, float top) {
        float value = Float.parseFloat(text);
        // The top bound is tested before high, so a value at or above top gives 0003 even though
        // it also exceeds high. A value exactly equal to high gives 0002, and one equal to low
        // gives 0000.
        return value < low ? "0001" : value >= top ? "0003" : value >= high ? "0002" : "0000";
    }

    public static void prepareRecord(LocalHealthyMonitorRecord record) {
        // Set before the try, so the record is marked 0 even when parsing fails.
        record.setUploadOk("0");
        try {
            if ("1".equals(record.getMonitorType())) {
                record.setBpuIndicator(indicator(record.getBpu(), HealthThresholds.SYSTOLIC_LOW, HealthThresholds.SYSTOLIC_HIGH, HealthThresholds.SYSTOLIC_VERY_HIGH));
                record.setBpdIndicator(indicator(record.getBpd(), HealthThresholds.DIASTOLIC_LOW, HealthThresholds.DIASTOLIC_HIGH, HealthThresholds.DIASTOLIC_VERY_HIGH));
            } else if ("2".equals(record.getRemark())) {
                record.setMonitorIndicator(indicator(record.getMonitorData(), HealthThresholds.FASTING_GLUCOSE_LOW, HealthThresholds.FASTING_GLUCOSE_HIGH, HealthThresholds.FASTING_GLUCOSE_VERY_HIGH));
            } else {
                record.setMonitorIndicator(indicator(record.getMonitorData(), HealthThresholds.AFTER_MEAL_GLUCOSE_LOW, HealthThresholds.AFTER_MEAL_GLUCOSE_HIGH, HealthThresholds.AFTER_MEAL_GLUCOSE_VERY_HIGH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveRecord(LocalHealthyMonitorRecord record) {
        prepareRecord(record);
    }

    public static void updateRecord(LocalHealthyMonitorRecord record) {
        prepareRecord(record);
    }
}
