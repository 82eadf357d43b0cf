/*
 * Read-only version check result: an int version, a short version string and a changelog.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class FirIMCheckVersionBean {
    private int version;
    private String versionShort;
    private String changelog;

    public int getVersion() { return version; }

    public String getVersionShort() { return versionShort; }

    public String getChangelog() { return changelog; }
}
