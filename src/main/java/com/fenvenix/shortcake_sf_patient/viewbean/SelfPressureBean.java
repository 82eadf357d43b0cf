/*
 * Serializable holder for a self-monitoring record with two Integer readings, bpD and bpU, each
 * paired with its own indicator string, plus the monitor id, the Date taken and a data source with
 * its code. The accessors only copy values in and out, with no checks.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import java.io.Serializable;
import java.util.Date;

public class SelfPressureBean implements Serializable {
    /**
     * Both readings are boxed Integers, so either may be null when absent, and unboxing or
     * comparing them needs a null check first.
     */
    private Integer bpD;
    private Integer bpU;
    private String bpdIndicator;
    private String bpuIndicator;
    private String dataSource;
    private String dataSourceCode;
    private String monitorId;
    private Date monitorTime;

    public Integer getBpD() {
        return bpD;
    }

    public void setBpD(Integer bpD) {
        this.bpD = bpD;
    }

    public Integer getBpU() {
        return bpU;
    }

    public void setBpU(Integer bpU) {
        this.bpU = bpU;
    }

    public String getBpdIndicator() {
        return bpdIndicator;
    }

    public void setBpdIndicator(String bpdIndicator) {
        this.bpdIndicator = bpdIndicator;
    }

    public String getBpuIndicator() {
        return bpuIndicator;
    }

    public void setBpuIndicator(String bpuIndicator) {
        this.bpuIndicator = bpuIndicator;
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

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public Date getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(Date monitorTime) {
        this.monitorTime = monitorTime;
    }
}
