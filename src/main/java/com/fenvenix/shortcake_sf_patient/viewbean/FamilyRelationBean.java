/*
 * Read-only record of one family relation: relation and user ids, name, activity flag, zone code
 * and name, photo, card number and identity number. All are strings with no setters, so the values
 * arrive only by reflection.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class FamilyRelationBean {
    private String relationId;
    private String userId;
    private String userName;
    private String activityFlag;
    private String zoneCode;
    private String zoneName;
    private String photo;
    private String cardNo;
    private String identityNo;

    public String getRelationId() {
        return relationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIdentityNo() {
        return identityNo;
    }
}
