/*
 * Maps one user profile row of USER_INFO_RECORD through xUtils annotations, keyed by the user id
 * string. Fields are read through getters, only sex and birthday can be changed through setters,
 * and the id has no accessor here.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "USER_INFO_RECORD")
public class UserInfo {
    /**
     * NoAutoIncrement makes the caller-supplied user id the key instead of a generated number, so
     * each row needs its id set before saving.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "USER_ID")
    private String userId;
    @Column(column = "USER_NAME")
    private String userName;
    @Column(column = "USER_PHOTO")
    private String userPhoto;
    @Column(column = "MOBILE_PHONE")
    private String mobilePhone;
    @Column(column = "SEX")
    private String sex;
    @Column(column = "BIRTHDAY")
    private String birthday;
    @Column(column = "IDENTITY_NO")
    private String identityNo;
    @Column(column = "CARD_NO")
    private String cardNo;
    @Column(column = "CONTACT_ADDRESS")
    private String contactAddress;
    /**
     * Latitude and longitude are stored as doubles, while the update request carries them as
     * strings.
     */
    @Column(column = "LATITUDE")
    private double latitude;
    @Column(column = "LONGITUDE")
    private double longitude;
    @Column(column = "RESIDE_VILLAGE")
    private String resideVillage;

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getResideVillage() {
        return resideVillage;
    }
}
