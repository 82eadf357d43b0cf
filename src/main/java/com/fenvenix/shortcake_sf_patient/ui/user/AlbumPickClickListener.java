/*
 * Dialog button handler that closes the dialog and opens the system image picker for external
 * images; UserInfoActivity receives the pick under request code 101 and sends it to its crop step.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class AlbumPickClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    AlbumPickClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 101);
    }
}
