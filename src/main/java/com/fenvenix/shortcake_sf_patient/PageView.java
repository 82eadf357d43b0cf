/*
 * Callback contract that adds clearInput to the methods it inherits from ActionCallback.
 */
package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;

public interface PageView extends ActionCallback {
    public void clearInput();
}
