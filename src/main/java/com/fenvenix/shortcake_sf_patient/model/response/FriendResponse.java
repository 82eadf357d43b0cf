/*
 * Read-only holder for one friend entry of a server response; it has getters only, so its fields
 * can be filled only by reflection, as Gson does.
 */
package com.fenvenix.shortcake_sf_patient.model.response;

public class FriendResponse {
    private String userId;
    private String userName;
    private String type;
    private String orgName;
    private String subjectCode;
    private String md5;
    private String photo;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getType() { return type; }
    public String getOrgName() { return orgName; }
    public String getSubjectCode() { return subjectCode; }
    public String getMd5() { return md5; }
    public String getPhoto() { return photo; }
}
