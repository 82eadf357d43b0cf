/*
 * Status strings compared by value. The CODE_ITEM and CODE_GROUP sets hold the same four strings,
 * "0000" to "0003", so a value alone does not show which set it came from. COUNT_4, TYPE_4 and
 * LEVEL_4 likewise all equal "4".
 */
package com.fenvenix.shortcake_sf_patient.common;

public final class StatusCodes {

	public static final String CODE_ITEM_1 = "0000";
	public static final String CODE_ITEM_2 = "0001";
	public static final String CODE_ITEM_3 = "0002";
	public static final String CODE_ITEM_4 = "0003";

	public static final String CODE_GROUP_1 = "0000";
	public static final String CODE_GROUP_2 = "0001";
	public static final String CODE_GROUP_3 = "0002";
	public static final String CODE_GROUP_4 = "0003";

	public static final String COUNT_4 = "4";
	public static final String COUNT_1 = "1";
	public static final String TYPE_4 = "4";
	public static final String TYPE_0 = "0";
	public static final String STATE_0 = "0";
	public static final String STATE_1 = "1";
	public static final String LEVEL_3 = "3";
	public static final String LEVEL_4 = "4";
	public static final String LEVEL_5 = "5";
	public static final String LEVEL_6 = "6";

}
