/*
 * Shows ImageGridFragment as the whole content of the screen.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenvenix.shortcake_sf_patient.common.BaseFragmentActivity;

public class ImageGridActivity extends BaseFragmentActivity {

    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment under TAG, so this check
        // stops a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(android.R.id.content, new ImageGridFragment(), TAG);
            transaction.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
