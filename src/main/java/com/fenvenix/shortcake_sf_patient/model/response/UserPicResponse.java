/*
 * Read-only holder for a photo value from a server response.
 */
package com.fenvenix.shortcake_sf_patient.model.response;

public class UserPicResponse {
    private String photo;

    public String getPhoto() { return photo; }
}
