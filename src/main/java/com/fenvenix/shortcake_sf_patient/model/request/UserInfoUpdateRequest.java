/*
 * Carries profile fields for an update request, all as strings including coordinates; only
 * birthday, sex and terminal have setters, and only birthday and sex have getters.
 */
package com.fenvenix.shortcake_sf_patient.model.request;

public class UserInfoUpdateRequest {
    private String birthday;
    private String sex;
    private String reside;
    private String contactAddress;
    private String latitude;
    private String longitude;
    private String terminal;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
