/*
 * Common parent for the app's activities; it adds nothing to Activity.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.app.Activity;

public class BaseActivity extends Activity {
}
