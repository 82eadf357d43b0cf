package com.fenvenix.shortcake_sf_patient.util;

import com.fenvenix.shortcake_sf_patient.common.HealthThresholds;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;

public class HealthyRecordUtil {

    private static String indicator(String text, float low, float high, float top) {
        float value = Float.parseFloat(text);
        return value < low ? "0001" : value >= top ? "0003" : value >= high ? "0002" : "0000";
    }

    public static void prepareRecord(LocalHealthyMonitorRecord record) {
        record.setUploadOk("0");
        try {
            if ("1".equals(record.getMonitorType())) {
                record.setBpuIndicator(indicator(record.getBpu(), HealthThresholds.THRESHOLD_F, HealthThresholds.THRESHOLD_G, HealthThresholds.THRESHOLD_H));
                record.setBpdIndicator(indicator(record.getBpd(), HealthThresholds.THRESHOLD_I, HealthThresholds.THRESHOLD_J, HealthThresholds.THRESHOLD_K));
            } else if ("2".equals(record.getRemark())) {
                record.setMonitorIndicator(indicator(record.getMonitorData(), HealthThresholds.THRESHOLD_L, HealthThresholds.THRESHOLD_M, HealthThresholds.THRESHOLD_N));
            } else {
                record.setMonitorIndicator(indicator(record.getMonitorData(), HealthThresholds.THRESHOLD_O, HealthThresholds.THRESHOLD_P, HealthThresholds.THRESHOLD_Q));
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
