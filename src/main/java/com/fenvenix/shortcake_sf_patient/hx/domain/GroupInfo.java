/*
 * Plain holder for a chat group's id, name, avatar, member count and state.
 */
package com.fenvenix.shortcake_sf_patient.hx.domain;

public class GroupInfo {

	public int id;
	public String name;
	public String avatar;
	public int memberCount;
	public int state;
}
