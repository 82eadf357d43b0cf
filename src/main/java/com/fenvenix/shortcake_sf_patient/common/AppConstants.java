/*
 * Shared constants: message type keys with their Chinese labels, state flags, timeouts in
 * milliseconds, request and result codes, platform and role strings, and key names. The static
 * block builds lookup maps that translate codes to labels and back, and parallel arrays in which
 * equal indexes describe one item. The maps are plain HashMaps and the arrays are ordinary arrays,
 * so other code can still change their contents even though most references are final.
 */
package com.fenvenix.shortcake_sf_patient.common;

import com.fenvenix.shortcake_sf_patient.R;

import java.util.HashMap;
import java.util.Map;

public final class AppConstants {

	public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

	public static final String SECURITY_TAG = "YOUR_SECURITY_KEY";

	public static final String ACCESS_SALT = "YOUR_ACCESS_SALT";

	public static final String DEFAULT_SALT = "YOUR_DEFAULT_SALT";

	/**
	 * Each *_TYPE key below is paired with the label declared after it, and MESSAGE_TYPE_MAP joins
	 * every pair.
	 */
	public static final String SIGN_FAMILY_TYPE = "sign_family";

	public static final String FAMILY_SIGN_TEXT = "家庭签约";

	public static final String RESERVATION_TYPE = "reservation";

	public static final String RESERVATION_REMINDER_TEXT = "预约提醒";

	public static final String HEALTH_TYPE = "health";

	public static final String HEALTH_EDUCATION_TEXT = "健康教育";

	public static final String FOLLOWUP_TYPE = "followup";

	public static final String FOLLOWUP_REMINDER_TEXT = "随访提醒";

	public static final String CHAT_TYPE = "chat";

	public static final String CHAT_TEXT = "聊天";

	public static final String PATIENT_WARNING_TYPE = "patient_warning";

	public static final String PATIENT_WARNING_TEXT = "危险病人提醒";

	public static final String ADMIN_TYPE = "admin";

	public static final String SYSTEM_NOTICE_TEXT = "系统通知";

	public static final int STATE_NONE = 0;

	public static final int STATE_ONE = 1;

	public static final int STATE_TWO = 2;

	public static final int TIMEOUT_MS_SHORT = 15000; // 超时时间 15秒

	public static final String CONSULT_INFO_KEY = "consultInfo";

	public static final String EHR_LIST_KEY = "ehrList";

	public static final String MEDICAL_INFO_KEY = "medicalInfo";

	/**
	 * Request and result codes must stay distinct from other codes the same activity uses, or
	 * onActivityResult cannot tell the calls apart.
	 */
	public static final int REQUEST_CODE_100 = 100;

	public static final int REQUEST_CODE_101 = 101;

	public static final int REQUEST_CODE_102 = 102;

	public static final int REQUEST_CODE_103 = 103;

	public static final int REQUEST_CODE_1010 = 1010;

	public static final int RESULT_CODE_411 = 411;

	public static final int RESULT_CODE_412 = 412;

	public static final int RESULT_CODE_413 = 413;

	public static final int RESULT_CODE_414 = 414;

	public static final String APP_KEY_HASH = "YOUR_APP_KEY_HASH";

	public static final String APP_NAME = "shortcake_sf_patient";

	public static final String CHANNEL_APP_ID = "YOUR_CHANNEL_APP_ID";
	
	public static final String PACKAGE_NAME_TAG = "shortcake_sf_patient";

	public static final String UPDATE_LOG_KEY = "umengUpdatelog";

	public static final String UPDATE_LOG_TEXT = "性能优化,bug修复.";

	public static final String RESERVE_HOSPITAL_KEY = "reseHospital";

	public static final String RESERVE_PERSONAL_KEY = "resePersonal";

	public static final String RESERVE_PATIENT_LIST_KEY = "resePatientReseList";
	
	public static final String RESERVE_CANCEL_KEY = "reseCancel";

	public static final int TIMEOUT_MS_LONG = 40000; // 超时时间 40秒

	public static final String DEFAULT_INTENT_KEY = "defaultIntentKey";

	public static final String PLATFORM_ANDROID = "ANDROID";

	public static final String PLATFORM_IOS = "IOS";

	public static final String VERSION_CODE = "0.0.0.1";

	public static final String ROLE_PATIENT = "patient";

	public static final String ROLE_DOCTOR = "doctor";

	/**
	 * Flags are the strings "0" and "1", so compare them with equals, not ==.
	 */
	public static final String FLAG_NO = "0";

	public static final String FLAG_YES = "1";

	public static final String SHARE_LOGIN_TAG_KEY = "SHARE_LOGIN_TAG";
	public static final String SHARE_LOGIN_USERID_KEY = "SHARE_LOGIN_USERID";
	public static final String SHARE_LOGIN_DISEASE_KEY = "SHARE_LOGIN_DISEASE";

	public static final Map<String, String> SEX_CODE_MAP;

	public static final Map<String, String> RELATION_CODE_MAP;

	public static final Map<String, String> MESSAGE_TYPE_MAP; // 根据OBJECTTYPE获取消息类型

	/**
	 * Unlike the maps, these two arrays are not final, so they can be reassigned as well as
	 * edited.
	 */
	public static String[] MESSAGE_TYPES_SHORT;

	public static String[] MESSAGE_TYPE_LABELS_SHORT;

	public static final int[] HOME_ICON_RES_IDS;
	public static final String[] HOME_TAB_LABELS;

	public static final int[] DATA_ICON_RES_IDS;
	public static final String[] DATA_LABELS;
	public static final String[] DATE_LABELS;
	public static final String[] VALUE_ARRAY_A;
	public static final String[] VALUE_ARRAY_B;

	public static final String DEFAULT_FRAGMENT_KEY = "defaultFragment";

	public static final String HEALTHY_MANAGER_USERID_KEY = "healthyManagerUserid";
	
	public static final String URL_KEY = "url";
	public static final String TITLE_KEY = "title";
	public static final String HEALTH_EDUCATION_LABEL = "健康教育";
	public static final String HEALTH_RECORD_LABEL = "健康档案";
	public static final String VISIT_RECORD_LABEL = "就诊记录";
	public static final String PHYSICAL_INFO_LABEL = "体检信息";
	public static final String EXAM_LABEL = "检查检验";
	public static final String APPOINTMENT_LABEL = "预约";
	public static final String MY_APPOINTMENT_LABEL = "我的预约";
	public static final String CANCEL_RESERVATION_LABEL = "取消预约";
	
	public static final String CANCEL_RESERVATION_TEXT = "取消预约";

	static {
		// Both directions live in one map: codes map to labels and labels map back to codes, and
		// the two never collide because codes are digits and labels are Chinese. Code "9" maps to
		// an empty label with no reverse entry, so looking up "" returns null.
		SEX_CODE_MAP = new HashMap<String, String>();
		SEX_CODE_MAP.put("0", "未知");
		SEX_CODE_MAP.put("1", "男");
		SEX_CODE_MAP.put("2", "女");
		SEX_CODE_MAP.put("9", "");
		SEX_CODE_MAP.put("未知", "0");
		SEX_CODE_MAP.put("男", "1");
		SEX_CODE_MAP.put("女", "2");

		RELATION_CODE_MAP = new HashMap<String, String>();
		// Here the empty string maps to itself, so a missing relation round-trips as "". For
		// example, get("2") gives 父亲 and get("父亲") gives "2".
		RELATION_CODE_MAP.put("", "");
		RELATION_CODE_MAP.put("0", "其他");
		RELATION_CODE_MAP.put("1", "配偶");
		RELATION_CODE_MAP.put("2", "父亲");
		RELATION_CODE_MAP.put("3", "母亲");
		RELATION_CODE_MAP.put("4", "儿子");
		RELATION_CODE_MAP.put("5", "女儿");
		RELATION_CODE_MAP.put("其他", "0");
		RELATION_CODE_MAP.put("配偶", "1");
		RELATION_CODE_MAP.put("父亲", "2");
		RELATION_CODE_MAP.put("母亲", "3");
		RELATION_CODE_MAP.put("儿子", "4");
		RELATION_CODE_MAP.put("女儿", "5");

		MESSAGE_TYPE_MAP = new HashMap<String, String>();
		// An empty type key has its own label, while any type missing from the map yields null.
		MESSAGE_TYPE_MAP.put("", "关注");
		MESSAGE_TYPE_MAP.put(AppConstants.RESERVATION_TYPE,
				AppConstants.RESERVATION_REMINDER_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.HEALTH_TYPE,
				AppConstants.HEALTH_EDUCATION_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.FOLLOWUP_TYPE,
				AppConstants.FOLLOWUP_REMINDER_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.CHAT_TYPE,
				AppConstants.CHAT_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.PATIENT_WARNING_TYPE,
				AppConstants.PATIENT_WARNING_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.ADMIN_TYPE,
				AppConstants.SYSTEM_NOTICE_TEXT);
		MESSAGE_TYPE_MAP.put(AppConstants.SIGN_FAMILY_TYPE,
				AppConstants.FAMILY_SIGN_TEXT);

		// Parallel to MESSAGE_TYPE_LABELS_SHORT: index 0 is health, 1 is follow-up and 2 is admin,
		// each with its label at the same index.
		MESSAGE_TYPES_SHORT = new String[] {AppConstants.HEALTH_TYPE,
				AppConstants.FOLLOWUP_TYPE,
				AppConstants.ADMIN_TYPE };
		
		MESSAGE_TYPE_LABELS_SHORT = new String[] {
				AppConstants.HEALTH_EDUCATION_TEXT, AppConstants.FOLLOWUP_REMINDER_TEXT,
				AppConstants.SYSTEM_NOTICE_TEXT };

		HOME_ICON_RES_IDS = new int[] { R.drawable.h_teach, R.drawable.h_self_test,
				R.drawable.report_analysis, R.drawable.card_management, R.drawable.h_archive };
		HOME_TAB_LABELS = new String[] {"诊断记录",
				"自我监测","报表分析" };
		// DATA_ICON_RES_IDS and DATA_LABELS both have seven entries and pair up by index.
		DATA_ICON_RES_IDS = new int[] {R.drawable.h_self_test,
				R.drawable.h_data_acqu, R.drawable.h_teach,
				R.drawable.h_archive, R.drawable.h_treatment_info,
				R.drawable.h_followup, R.drawable.h_handbook };
		DATA_LABELS = new String[] { "自我监测", "数据显示",
				"健康教育", AppConstants.HEALTH_RECORD_LABEL,
				"就诊信息", "健康管理方案","健康手册" };
		// DATE_LABELS, VALUE_ARRAY_A and VALUE_ARRAY_B each have seven entries, so index i gives
		// one date with its two values; index 0 is 4/15 with 300 and 380.
		DATE_LABELS = new String[] { "4/15", "4/14", "4/13", "4/12", "4/11", "4/10","4/09" };
		VALUE_ARRAY_A = new String[] { "300", "300", "300", "300", "300", "300","300" };
		VALUE_ARRAY_B = new String[] { "380", "380", "380", "380", "380", "380","380" };
		
	}
}
