package com.fenvenix.shortcake_sf_patient.hx.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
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
        thumbnailPath = (String) args[0];
        imageView = (ImageView) args[4];
        return BitmapFactory.decodeFile(new File(thumbnailPath).exists() ? thumbnailPath : (String) args[1]);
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
