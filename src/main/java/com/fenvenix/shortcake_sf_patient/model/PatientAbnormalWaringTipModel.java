/*
 * Maps one row of the PATIEN_TABNORMAL_WARING table through xUtils annotations. A row holds a
 * message id, time and status, a patient name and id, a monitor type, before and after values each
 * with an indicator, BPU and BPD values with their own indicators, and the owning user id. It is a
 * plain data holder: every setter stores its argument as given, with no trimming or null checks.
 * Every field is a String, so interpreting the values and indicators is left to callers.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "PATIEN_TABNORMAL_WARING")
public class PatientAbnormalWaringTipModel {
    @Id
    @NoAutoIncrement
    @Column(column = "MESSAGE_ID")
    private String messageId;

    @Column(column = "PATIENT_NAME")
    private String patientName;

    @Column(column = "PATIENT_ID")
    private String patientId;

    @Column(column = "MESSAGE_TIME")
    private String messageTime;

    @Column(column = "MESSAGE_STATUS")
    private String messageStatus;

    @Column(column = "MONITOR_TYPE")
    private String monitorType;

    /**
     * The after and before columns each have a matching indicator column below; the class keeps
     * all four independent and never fills one from another.
     */
    @Column(column = "AFTER_DEAL")
    private String afterDeal;

    @Column(column = "BEFORE_DEAL")
    private String beforeDeal;

    @Column(column = "AFTER_INDICATOR")
    private String afterIndicator;

    @Column(column = "BEFORE_INDICATOR")
    private String beforeIndicator;

    @Column(column = "BPU")
    private String bpu;

    @Column(column ="BPD")
    private String bpd;

    @Column(column = "USER_ID")
    private String userId;

    /**
     * Column names come from the annotations, so these fields store into BPU_INDICATOR and
     * BPD_INDICATOR, the same column names LocalHealthyMonitorRecord uses for its indicator
     * fields, whatever the Java field and accessor names are.
     */
    @Column(column = "BPU_INDICATOR")
    private String bPUIndicator;

    @Column(column ="BPD_INDICATOR")
    private String bPDIndicator;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getAfterDeal() {
        return afterDeal;
    }

    public void setAfterDeal(String afterDeal) {
        this.afterDeal = afterDeal;
    }

    public String getBeforeDeal() {
        return beforeDeal;
    }

    public void setBeforeDeal(String beforeDeal) {
        this.beforeDeal = beforeDeal;
    }

    public String getAfterIndicator() {
        return afterIndicator;
    }

    public void setAfterIndicator(String afterIndicator) {
        this.afterIndicator = afterIndicator;
    }

    public String getBeforeIndicator() {
        return beforeIndicator;
    }

    public void setBeforeIndicator(String beforeIndicator) {
        this.beforeIndicator = beforeIndicator;
    }

    public String getBpu() {
        return bpu;
    }

    public void setBpu(String bpu) {
        this.bpu = bpu;
    }

    public String getBpd() {
        return bpd;
    }

    public void setBpd(String bpd) {
        this.bpd = bpd;
    }

    public String getbPUIndicator() {
        return bPUIndicator;
    }

    public void setbPUIndicator(String bPUIndicator) {
        this.bPUIndicator = bPUIndicator;
    }

    public String getbPDIndicator() {
        return bPDIndicator;
    }

    public void setbPDIndicator(String bPDIndicator) {
        this.bPDIndicator = bPDIndicator;
    }
}
