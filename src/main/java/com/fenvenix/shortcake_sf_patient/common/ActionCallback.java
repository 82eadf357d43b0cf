/*
 * Callback for an operation that reports only success or failure, with no result data.
 */
package com.fenvenix.shortcake_sf_patient.common;

/**
 * 操作结果回调
 * 
 */

public interface ActionCallback {
	void onSuccess();

	void onFailure();
}
