/*
 * Warning entry about one patient's abnormal reading. It holds patient details, message content,
 * time, id and a read flag, plus a monitor type. It also holds the bpu and bpd values with their
 * indicators, and fasting and postprandial glucose values with before and after indicators, all as
 * strings.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class PatientAbnormalWarnBean {
    private String patientId;
    private String patientName;
    private String sex;
    /**
     * Numeric values such as age are held as strings and compare as text, so ListSorter ascending
     * by getAge would put 10 before 9.
     */
    private String age;
    private String msgContent;
    private String msgTime;
    private String msgId;
    private String isRead;
    private String monitorType;
    private String bpu;
    private String bpd;
    /**
     * The lowercase b yields the getter names getbPUIndicator and getbPDIndicator; with a default
     * Gson such as JsonUtil's, JSON keys must match these field names exactly.
     */
    private String bPUIndicator;
    private String bPDIndicator;
    private String fastingGlu;
    private String postprandialGlu;
    private String beforeIndicator;
    private String afterIndicator;

    public String getPatientId() { return patientId; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public String getPatientName() { return patientName; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    /**
     * msgContent has a setter but no getter, so it can't be read back through this class.
     */
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getMsgTime() { return msgTime; }
    public void setMsgTime(String msgTime) { this.msgTime = msgTime; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
    public String getMonitorType() { return monitorType; }
    public void setMonitorType(String monitorType) { this.monitorType = monitorType; }
    public String getBpu() { return bpu; }
    public void setBpu(String bpu) { this.bpu = bpu; }
    public String getBpd() { return bpd; }
    public void setBpd(String bpd) { this.bpd = bpd; }
    public String getbPUIndicator() { return bPUIndicator; }
    public void setbPUIndicator(String bPUIndicator) { this.bPUIndicator = bPUIndicator; }
    public String getbPDIndicator() { return bPDIndicator; }
    public void setbPDIndicator(String bPDIndicator) { this.bPDIndicator = bPDIndicator; }
    public String getFastingGlu() { return fastingGlu; }
    public void setFastingGlu(String fastingGlu) { this.fastingGlu = fastingGlu; }
    public String getPostprandialGlu() { return postprandialGlu; }
    public void setPostprandialGlu(String postprandialGlu) { this.postprandialGlu = postprandialGlu; }
    public String getBeforeIndicator() { return beforeIndicator; }
    public void setBeforeIndicator(String beforeIndicator) { this.beforeIndicator = beforeIndicator; }
    public String getAfterIndicator() { return afterIndicator; }
    public void setAfterIndicator(String afterIndicator) { this.afterIndicator = afterIndicator; }
}
