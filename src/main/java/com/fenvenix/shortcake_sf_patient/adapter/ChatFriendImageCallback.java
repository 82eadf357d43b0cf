/*
 * Receives a finished ImageDownLoader result and shows it in the row's photo view, using the
 * default male photo when the bitmap is null.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;

public class ChatFriendImageCallback implements ImageDownLoader.BitmapCallback {

    private final ImageView imageView;
    final Activity activity;

    public ChatFriendImageCallback(Activity activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String key) {
        // The view is null when the row was off screen at request time; the result is then
        // dropped.
        if (imageView != null) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.default_male_photo));
            }
        }
    }
}
