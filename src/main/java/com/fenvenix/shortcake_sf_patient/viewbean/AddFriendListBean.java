/*
 * Read-only add-friend row: user id, name, phone and an int isFriend flag, with no setters.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class AddFriendListBean {
    private String userId;
    private String userName;
    private String phone;
    private int isFriend;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getPhone() { return phone; }
    public int getIsFriend() { return isFriend; }
}
