/*
 * Opens LoginActivity from the fragment's context when clicked, using the fragment's own
 * startActivity and passing no extras.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final UserFragment fragment;

    LoginClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, LoginActivity.class);
        fragment.startActivity(intent);
    }
}
