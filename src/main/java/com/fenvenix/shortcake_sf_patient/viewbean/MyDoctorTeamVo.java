/*
 * Describes one team doctor by id, name and type.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;

/**
 * <pre>
 * 功能描述：团队医生
 * </pre>
 */
public class MyDoctorTeamVo {
    /**
     * Returns doctorId as stored, which may be null, whereas the name and type getters pass
     * through StringUtil.toStringOrEmpty.
     */
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return StringUtil.toStringOrEmpty(doctorName);
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Type is free text, and no fixed set of values is checked here.
     */
    public String getDoctorType() {
        return StringUtil.toStringOrEmpty(doctorType);
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    private String doctorId;
    private String doctorName;
    private String doctorType;
}
