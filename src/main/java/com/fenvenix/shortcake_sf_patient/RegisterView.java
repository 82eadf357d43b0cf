/*
 * Callback contract that adds showMessage and clearInput to the methods it inherits from
 * ActionCallback.
 */
package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;

public interface RegisterView extends ActionCallback {
    public void showMessage(String message);
    public void clearInput();
}
