/*
 * Shows a downloaded family-member photo in its view or, when the download yields no bitmap, a
 * default image chosen from the member's sex code. It reads resources through the adapter's
 * package-private context field, so it must stay in the adapter's package.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class FamilyArchiveImageCallback implements ImageDownLoader.BitmapCallback {

    private final ImageView imageView;
    private final FamilyMemberListBean bean;
    final FamilySignArchiveAdapter adapter;

    FamilyArchiveImageCallback(FamilySignArchiveAdapter familySignArchiveAdapter, ImageView view, FamilyMemberListBean e) {
        this.adapter = familySignArchiveAdapter;
        this.imageView = view;
        this.bean = e;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String key) {
        // A null view means the row was not found on screen when the image was requested.
        if (imageView != null) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Sex code "1" picks the male default, any other non-blank code the female
                // default, and a blank code the neutral nophoto image.
                if (!StringUtil.isBlank(bean.getSex())) {
                    if ("1".equals(bean.getSex())) { // 男
                        imageView.setImageDrawable(adapter.context.getResources()
                                .getDrawable(R.drawable.default_male_photo));
                    } else { // 女
                        imageView.setImageDrawable(adapter.context.getResources()
                                .getDrawable(R.drawable.default_female_photo));
                    }
                } else {
                    imageView.setImageDrawable(adapter.context.getResources()
                            .getDrawable(R.drawable.nophoto));
                }

            }
        }
    }
}
