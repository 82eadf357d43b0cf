/*
 * Named event classes that reuse the item-holder refresh events for glucose and for blood
 * pressure.
 */
package com.fenvenix.shortcake_sf_patient.common;

public class RefreshEvents {

	public static class GlucoseRefresh extends ItemHolders.RefreshEvent {
	}

	public static class PressureRefresh extends ItemHolders.PressureRefreshEvent {
	}
}
