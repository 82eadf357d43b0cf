package com.fenvenix.shortcake_sf_patient.common;

/**
 * The values fall into groups separated by blank lines; the comments on SYSTOLIC_VERY_HIGH and
 * DIASTOLIC_VERY_HIGH mark the upper and lower groups.
 */
public class HealthThresholds {
	public static final float THRESHOLD_A = 18.5f;
	public static final float THRESHOLD_B = 22.9f;
	public static final float THRESHOLD_C = 27.4f;
	public static final float THRESHOLD_D = 200f;
	public static final float THRESHOLD_E = 33.3f;

	public static final float SYSTOLIC_LOW = 90f;
	public static final float SYSTOLIC_HIGH = 140f;
	public static final float SYSTOLIC_VERY_HIGH = 180f; // 上
	public static final float DIASTOLIC_LOW = 60f;
	public static final float DIASTOLIC_HIGH = 90f;
	public static final float DIASTOLIC_VERY_HIGH = 110f; // 下

	public static final float FASTING_GLUCOSE_LOW = 4.0f;
	public static final float FASTING_GLUCOSE_HIGH = 7f;
	public static final float FASTING_GLUCOSE_VERY_HIGH = 10.0f;
	public static final float AFTER_MEAL_GLUCOSE_LOW = 4.0f;
	public static final float AFTER_MEAL_GLUCOSE_HIGH = 11.1f;
	public static final float AFTER_MEAL_GLUCOSE_VERY_HIGH = 13.0f;
	
	/**
	 * Kept as a separate constant and not derived from the number of fields above.
	 */
	public static final int THRESHOLD_COUNT = 19;
	
}
