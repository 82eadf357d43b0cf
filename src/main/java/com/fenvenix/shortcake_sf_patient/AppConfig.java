/*
 * Holds one compile-time constant flag, DEBUG, which is set to true.
 */
package com.fenvenix.shortcake_sf_patient;

public final class AppConfig {
    public static final boolean DEBUG = true;
}
