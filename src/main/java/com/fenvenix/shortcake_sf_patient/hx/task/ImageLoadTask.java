/*
 * Decodes an image file off the UI thread, preferring a local thumbnail and falling back to a
 * second path when the thumbnail file is absent, then shows the bitmap and, if enabled, caches it
 * under the thumbnail path.
 */
package com.fenvenix.shortcake_sf_patient.hx.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.hx.utils.ImageCache;

import java.io.File;

public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
    private boolean cacheEnabled = true;
    private String thumbnailPath;
    private ImageView imageView;

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    protected Bitmap doInBackground(Object... args) {
        // Arguments are positional: index 0 is the thumbnail path, 1 the fallback path and 4 the
        // target view; no other index is read.
        thumbnailPath = (String) args[0];
        imageView = (ImageView) args[4];
        return decodeSampled(new File(thumbnailPath).exists() ? thumbnailPath : (String) args[1]);
    }

    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
        int target = Math.max(dm.widthPixels, dm.heightPixels);
        int longest = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Doubles the sample until one more doubling would drop below the screen's longer side;
        // e.g. a 4000 px image on a 1920 px screen stops at sample 2, decoding about 2000 px.
        while (target > 0 && longest / (sample * 2) >= target) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (cacheEnabled) {
                ImageCache.getInstance().putBitmap(thumbnailPath, bitmap);
            }
        }
    }
}
