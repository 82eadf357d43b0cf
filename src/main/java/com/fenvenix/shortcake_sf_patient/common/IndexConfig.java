/*
 * Grid and menu configuration, plus key names for city, zone, province and dynamic URL values.
 * Each *_ICON_RES_IDS array pairs by index with the *_LABELS array of the same prefix, and the
 * pairs have matching lengths of three, six, eight and five entries.
 */
package com.fenvenix.shortcake_sf_patient.common;

import com.fenvenix.shortcake_sf_patient.R;

public final class IndexConfig {

	/**
	 * City codes are strings, so compare them with equals.
	 */
	public static final String CITY_CODE_194 = "194";

	public static final String CITY_CODE_195 = "195";

	public static final String CITY_CODE_KEY = "MY_BAIDU_CITY_CODE";

	public static final String ZONE_CODE_KEY = "MY_ZONE_CODE";

	public static final String CITY_NAME_KEY = "MY_CITY_NAME";

	public static final String PROVINCE_NAME_KEY = "MY_PROVINCE_NAME";

	public static final String DYNAMIC_URL_HEALTH_EDUCATION_KEY = "key_dynamic_url_healtheducation";

	public static final String DYNAMIC_URL_WEB_KEY = "key_dynamic_url_weburl";

	public static final int[] INDEX_ICON_RES_IDS = new int[] {
			R.drawable.index_medical_records,
			R.drawable.index_sugar,
			R.drawable.index_blood_pressure 
			};

	public static final String[] INDEX_LABELS = new String[] {
			"就诊记录", 
			"血糖管理", 
			"血压管理",
			};

	/**
	 * These are aliases, not copies: both names refer to the same array objects, so changing an
	 * element through one name changes it through the other.
	 */
	public static final int[] PUTIAN_GRID_ICON_RES_IDS = INDEX_ICON_RES_IDS;

	public static final String[] PUTIAN_GRID_LABELS = INDEX_LABELS;

	public static final int[] HOME_GRID_ICON_RES_IDS = new int[] {
		R.drawable.index_order_doctor, R.drawable.index_order,
		R.drawable.index_consult, R.drawable.index_education,
		R.drawable.index_sugar, R.drawable.index_blood_pressure };

	public static final String[] HOME_GRID_LABELS = new String[] { "家庭签约", "我要预约",
		"我要咨询", "健康教育",
		"血糖管理", "血压管理" };
	
	public static final int[] MENU_ICON_RES_IDS = new int[] {
		R.drawable.file, R.drawable.health_manage_icon,
		R.drawable.appointment, R.drawable.relationship_icon,
		R.drawable.visit_icon, R.drawable.report,
		R.drawable.check_record, R.drawable.set_icon };

	public static final String[] MENU_LABELS = new String[] { "家庭签约档案", "健康管理方案",
		"我的预约", "亲情关联",
		"就诊记录", "体检信息","检查检验", "设置" };

	public static final int[] SHORT_MENU_ICON_RES_IDS = new int[] {
		R.drawable.appointment, R.drawable.relationship_icon,
		R.drawable.report, R.drawable.check_record, R.drawable.set_icon };

	/**
	 * Three of these labels come from AppConstants, so editing those constants changes this menu
	 * as well.
	 */
	public static final String[] SHORT_MENU_LABELS = new String[] { AppConstants.MY_APPOINTMENT_LABEL,
		"亲情关联",
		AppConstants.PHYSICAL_INFO_LABEL, AppConstants.EXAM_LABEL,
		"设置" };
}
