/*
 * Fills an ImageView with a chat avatar. Fixed system sender ids map to bundled icons. Any other
 * id, or a photo URL, is looked up with ImageDownLoader, and when no bitmap comes back a gendered
 * default photo is shown instead.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

/**
 * 头像加载工具
 */
public class AvatarUtils {

    /**
     * Both "patient_warning" and "admin" get the same warning icon; each matched case returns
     * before any image lookup.
     */
    public static void setIconForType(Context context, String type, ImageView iconView) {
        switch (type) {
            case "reservation":
                iconView.setImageResource(R.drawable.appointment);
                return;
            case "sign_family":
                iconView.setImageResource(R.drawable.sign_icon);
                return;
            case "health":
                iconView.setImageResource(R.drawable.health_education);
                return;
            case "patient_warning":
                iconView.setImageResource(R.drawable.chat_warn_icon);
                return;
            case "admin":
                iconView.setImageResource(R.drawable.chat_warn_icon);
                return;
            case "followup":
                iconView.setImageResource(R.drawable.access_remind);
                return;
            default:
                break;
        }

        // Any id not in the list above is passed as the image key, and a failed lookup falls back
        // to the male default.
        Bitmap bmp = new ImageDownLoader(context).getBitmap(type);
        if (bmp == null) {
            iconView.setImageResource(R.drawable.default_male_photo);
        }else{
            iconView.setImageBitmap(bmp);
        }
    }

    /**
     * Gender "2" selects the female default and any other value, blank included, the male one; the
     * default is used both for a blank URL and for a failed download.
     */
    public static void setAvatarImage(Context context, String url, ImageView iconView, String gender) {
        if (StringUtil.isBlank(url)) {
            if(!StringUtil.isBlank(gender) && "2".equals(gender)) {
                iconView.setImageResource(R.drawable.default_female_photo);
            }else{
                iconView.setImageResource(R.drawable.default_male_photo);
            }
        }else{
            Bitmap bitmap = new ImageDownLoader(context).getBitmap(url);
            if (bitmap == null) {
                if(!StringUtil.isBlank(gender) && "2".equals(gender)) {
                    iconView.setImageResource(R.drawable.default_female_photo);
                }else{
                    iconView.setImageResource(R.drawable.default_male_photo);
                }
            }else{
                iconView.setImageBitmap(bitmap);
            }
        }
    }

    public static void setAvatar(Context context, String username, ImageView iconView) { setIconForType(context, username, iconView); }

}
