package com.fenvenix.shortcake_sf_patient.common;

/**
 * The values fall into groups separated by blank lines; the comments on H and K mark the upper and
 * lower groups.
 */
public class HealthThresholds {
	public static final float THRESHOLD_A = 18.5f;
	public static final float THRESHOLD_B = 22.9f;
	public static final float THRESHOLD_C = 27.4f;
	public static final float THRESHOLD_D = 200f;
	public static final float THRESHOLD_E = 33.3f;

	public static final float THRESHOLD_F = 90f;
	public static final float THRESHOLD_G = 140f;
	public static final float THRESHOLD_H = 180f; // 上
	public static final float THRESHOLD_I = 60f;
	public static final float THRESHOLD_J = 90f;
	public static final float THRESHOLD_K = 110f; // 下

	public static final float THRESHOLD_L = 4.0f;
	public static final float THRESHOLD_M = 7f;
	public static final float THRESHOLD_N = 10.0f;
	public static final float THRESHOLD_O = 4.0f;
	public static final float THRESHOLD_P = 11.1f;
	public static final float THRESHOLD_Q = 13.0f;
	
	/**
	 * Kept as a separate constant and not derived from the number of fields above.
	 */
	public static final int THRESHOLD_COUNT = 19;
	
}
