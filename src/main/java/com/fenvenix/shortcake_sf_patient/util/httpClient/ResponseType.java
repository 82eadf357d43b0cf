/*
 * Chooses whether HttpTask keeps a response body as decoded text or raw bytes.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

public enum ResponseType {

	STRING,

	BYTES
}
