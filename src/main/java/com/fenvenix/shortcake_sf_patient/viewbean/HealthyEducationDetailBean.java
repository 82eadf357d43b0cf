/*
 * Describes one health-education item: id, title, tag, content, send count text, creator and
 * creation time, plus the pictures attached to it as HealthPicRecord entries. Every String getter
 * routes its field through StringUtil.toStringOrEmpty. The picture list is handed back exactly as
 * stored.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

public class HealthyEducationDetailBean {
    public String getHealthEducationId() {
        return StringUtil.toStringOrEmpty(healthEducationId);
    }

    public void setHealthEducationId(String healthEducationId) {
        this.healthEducationId = healthEducationId;
    }

    public String getHealthEducationTitle() {
        return StringUtil.toStringOrEmpty(healthEducationTitle);
    }

    public void setHealthEducationTitle(String healthEducationTitle) {
        this.healthEducationTitle = healthEducationTitle;
    }

    public String getHealthEducationTag() {
        return StringUtil.toStringOrEmpty(healthEducationTag);
    }

    public void setHealthEducationTag(String healthEducationTag) {
        this.healthEducationTag = healthEducationTag;
    }

    public String getHealthEducationContent() {
        return StringUtil.toStringOrEmpty(healthEducationContent);
    }

    public void setHealthEducationContent(String healthEducationContent) {
        this.healthEducationContent = healthEducationContent;
    }

    /**
     * Stored as text with no numeric check, so any parsing is left to the caller.
     */
    public String getHealthEducationSendtimes() {
        return StringUtil.toStringOrEmpty(healthEducationSendtimes);
    }

    public void setHealthEducationSendtimes(String healthEducationSendtimes) {
        this.healthEducationSendtimes = healthEducationSendtimes;
    }

    /**
     * Creation time as raw text; the setter enforces no date format.
     */
    public String getCreateTime() {
        return StringUtil.toStringOrEmpty(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return StringUtil.toStringOrEmpty(createUser);
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    private String healthEducationId;
    private String healthEducationTitle;
    private String healthEducationTag;
    private String healthEducationContent;
    private String healthEducationSendtimes;
    private String createTime;
    private String createUser;

    /**
     * Returns the list reference itself. It is null until setHealthPicRecordList is called, and
     * changes the caller makes alter this bean's list.
     */
    public List<HealthPicRecord> getHealthPicRecordList() {
        return healthPicRecordList;
    }

    public void setHealthPicRecordList(List<HealthPicRecord> healthPicRecordList) {
        this.healthPicRecordList = healthPicRecordList;
    }

    /**
     * Each entry carries its own byte array, so a long list keeps every picture payload in memory
     * for as long as this bean is held.
     */
    private List<HealthPicRecord> healthPicRecordList;

}
