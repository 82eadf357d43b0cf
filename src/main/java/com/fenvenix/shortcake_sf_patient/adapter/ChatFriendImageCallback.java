package com.fenvenix.shortcake_sf_patient.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;

class ChatFriendImageCallback implements ImageDownLoader.BitmapCallback {

    private final ImageView imageView;
    final ChatFriendAdapter adapter;

    ChatFriendImageCallback(ChatFriendAdapter chatFriendAdapter, ImageView view) {
        this.adapter = chatFriendAdapter;
        this.imageView = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String key) {
        if (imageView != null) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageDrawable(adapter.activity.getResources()
                        .getDrawable(R.drawable.default_male_photo));
            }
        }
    }
}
