/*
 * Public-field holder that links a message id and a sub number to raw picture bytes.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class HealthPicRecord {
    public String subNo;
    public String messageId;
    public byte[] relatePic;
}
