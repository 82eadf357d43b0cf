/*
 * Maps one locally stored measurement row to the LOCAL_HEALTHY_Monitor_RECORD table through xUtils
 * DbUtils annotations, with a getter and setter pair per column and no logic of its own. A reading
 * keeps its date, its time and a combined date-time as three separate strings, along with a type
 * and a generic data value. It also has BPU and BPD values, each paired with its own indicator
 * column, plus a general indicator. Source fields, a remark, an upload flag and a creation Date
 * complete the row. Every value except the id and the creation date is a String, so any parsing or
 * range checking happens in the code that reads or writes these records.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "LOCAL_HEALTHY_Monitor_RECORD")
public class LocalHealthyMonitorRecord {

    @Id
    @Column(column = "MONITOR_ID")
    private int monitorId;

    @Column(column = "MONITOR_DATE")
    private String monitorDate;

    @Column(column = "MONITOR_TIME")
    private String monitorTime;

    @Column(column = "MONITOR_TYPE")
    private String monitorType;

    @Column(column = "MONITOR_DATA")
    private String monitorData;

    @Column(column = "BPU")
    private String bpu;
    @Column(column = "BPD")
    private String bpd;
    @Column(column="BPU_INDICATOR")
    private String bpuIndicator;
    @Column(column="BPD_INDICATOR")
    private String bpdIndicator;
    @Column(column="MONITOR_INDICATOR")
    private String  monitorIndicator;
    @Column(column = "DATA_SOURCE")
    private String dataSource;
    @Column(column = "DATA_SOURCE_CODE")
    private String dataSourceCode;
    @Column(column = "REMARK")
    private String remark;
    /**
     * defaultValue puts "0" into the column definition of the created table; the flag is a String,
     * so readers compare it as text such as "0", not as a number.
     */
    @Column(column = "UPLOAD_OK",defaultValue = "0")
    private String uploadOk;
    /**
     * This is the only Date column, and xUtils converts it for storage, while the monitor date and
     * time fields stay plain strings.
     */
    @Column(column = "CREATE_DATE")
    private Date createDate;

    /**
     * This field is held apart from monitorDate and monitorTime, and nothing here derives one from
     * the others, so a caller that sets the parts must also set this field to keep them
     * consistent.
     */
    @Column(column = "MONITOR_DATE_TIME")
    private String monitorDateTime;



    public int getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public String getMonitorDate() {
        return monitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        this.monitorDate = monitorDate;
    }

    public String getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(String monitorTime) {
        this.monitorTime = monitorTime;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getMonitorData() {
        return monitorData;
    }

    public void setMonitorData(String monitorData) {
        this.monitorData = monitorData;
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

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUploadOk() {
        return uploadOk;
    }

    public void setUploadOk(String uploadOk) {
        this.uploadOk = uploadOk;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getMonitorDateTime() {
        return monitorDateTime;
    }

    public void setMonitorDateTime(String monitorDateTime) {
        this.monitorDateTime = monitorDateTime;
    }

    public String getBpuIndicator() {
        return bpuIndicator;
    }

    public void setBpuIndicator(String bpuIndicator) {
        this.bpuIndicator = bpuIndicator;
    }

    public String getBpdIndicator() {
        return bpdIndicator;
    }

    public void setBpdIndicator(String bpdIndicator) {
        this.bpdIndicator = bpdIndicator;
    }

    public String getMonitorIndicator() {
        return monitorIndicator;
    }

    public void setMonitorIndicator(String monitorIndicator) {
        this.monitorIndicator = monitorIndicator;
    }

    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }
}
