/*
 * Click handler that closes BrowserActivity at once, without stepping back through the WebView
 * history.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    CloseClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
