/*
 * Serializable holder for one self-monitoring record: a Float reading, its indicator text, the
 * Date it was taken, a remark, and a data source with its code, reached through getters and
 * setters. Alongside these, monitorId and six glucose text fields are public, so they can be read
 * and written directly on the object.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import java.io.Serializable;
import java.util.Date;

public class SelfMonitorBean implements Serializable {
    /**
     * Public with a setter but no getter, so reads can only go straight to the field.
     */
    public String monitorId;
    /**
     * Boxed Float, so a record without a reading holds null and unboxing it would throw.
     */
    private Float monitorData;
    private String monitorIndictor;
    private Date monitorTime;
    private String remark;
    private String dataSource;
    private String dataSourceCode;
    /**
     * Six public text fields with no accessors at all; they are only reachable as fields.
     */
    public String morningGlucose;
    public String morningGlucoseH2;
    public String afternoonGlucose;
    public String afternoonGlucoseH2;
    public String eveningGlucose;
    public String eveningGlucoseH2;

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public Float getMonitorData() {
        return monitorData;
    }

    public void setMonitorData(Float monitorData) {
        this.monitorData = monitorData;
    }

    public String getMonitorIndictor() {
        return monitorIndictor;
    }

    public void setMonitorIndictor(String monitorIndictor) {
        this.monitorIndictor = monitorIndictor;
    }

    public Date getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(Date monitorTime) {
        this.monitorTime = monitorTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }
}
