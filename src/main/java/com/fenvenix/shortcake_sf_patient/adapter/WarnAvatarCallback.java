/*
 * Delivers a loaded avatar to one warning row's ImageView. A null bitmap is replaced by the
 * no-photo drawable, loaded through the adapter's context. When the ImageView is null, as when no
 * visible row carried the tag, nothing changes.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;

class WarnAvatarCallback implements ImageDownLoader.BitmapCallback{
    private final ImageView imageView;
    final AbnormalWarnAdapter adapter;

    WarnAvatarCallback( AbnormalWarnAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if(imageView != null) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                Drawable drawable = adapter.context.getResources()
                        .getDrawable(R.drawable.nophoto);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
