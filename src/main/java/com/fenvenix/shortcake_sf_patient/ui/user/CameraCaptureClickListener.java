/*
 * Starts the camera for a new profile photo when its dialog option is clicked. It dismisses the
 * dialog and stores a fresh random name of the form <uuid>.jpg on the activity. If PHOTO_DIR can
 * be ensured, it tells the camera app to write to that file and launches it with request code 103,
 * which the activity's result handling must match. If the directory cannot be ensured, nothing is
 * launched, but photoFileName has still been replaced.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvenix.shortcake_sf_patient.util.AppUtil;

import java.io.File;
import java.util.UUID;

class CameraCaptureClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    CameraCaptureClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.photoFileName = UUID.randomUUID().toString() + ".jpg";
        if (AppUtil.ensureDirectory(UserInfoActivity.PHOTO_DIR)) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(UserInfoActivity.PHOTO_DIR, activity.photoFileName)));
            activity.startActivityForResult(cameraIntent, 103);
        }
    }
}
