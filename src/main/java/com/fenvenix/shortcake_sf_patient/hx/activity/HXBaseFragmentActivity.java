/*
 * Common parent for chat screens that host fragments; it adds no behavior.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.support.v4.app.FragmentActivity;

public class HXBaseFragmentActivity extends FragmentActivity {
}
