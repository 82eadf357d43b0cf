/*
 * Maps a friend request message to the new_friends_msgs table through xUtils annotations, with id
 * as the key; it declares fields only and has no accessors.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "new_friends_msgs")
public class NewFriendsMsgModel {
    @Id
    private int id;
    private String username;
    private String touserid;
    private String groupid;
    private String groupname;
    private long time;
    private String reason;
    private int status;
    private String isInviteFromMe;
    private String isUnReadMsg;
    private String tousername;
}
