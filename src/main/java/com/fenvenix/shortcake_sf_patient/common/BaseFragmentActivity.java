/*
 * Common parent for screens that host fragments; it adds nothing to FragmentActivity.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
