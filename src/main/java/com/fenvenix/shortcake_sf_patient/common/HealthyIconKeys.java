/*
 * Name strings for health section icons: a checked and an unchecked key for each of data
 * collection, follow-up and health management, plus one key for the treatment program.
 */
package com.fenvenix.shortcake_sf_patient.common;

public final class HealthyIconKeys {
	
	public static final String TREATMENT_PROGRAM_ICON = "healthy_treatment_program";
	
	public static final String DATACOLLECT_CHECKED_ICON = "healthy_datacollect_cheked";
	
	public static final String DATACOLLECT_UNCHECKED_ICON = "healthy_datacollect_uncheked";
	
	public static final String FOLLOWUP_CHECKED_ICON = "healthy_followup_cheked";
	
	public static final String FOLLOWUP_UNCHECKED_ICON = "healthy_followup_uncheked";
	
	public static final String HEALTHMANAGE_CHECKED_ICON = "healthy_healthmanage_cheked";
	
	public static final String HEALTHMANAGE_UNCHECKED_ICON = "healthy_healthmanage_uncheked";

}
