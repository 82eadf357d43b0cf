/*
 * Static helpers for unit conversion, package version lookup, external storage space, directories
 * and screen size. The version lookups catch every exception and return 0 or an empty string
 * instead.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Environment;
import android.os.StatFs;

import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;

import java.io.File;

public class AppUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isExternalStorageReady() {
        return ActivityUtils.isSdCardMounted();
    }

    public static long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is widened to long before multiplying, so large volumes don't overflow
        // int; the two divisions truncate to whole megabytes.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1024 / 1024;
    }

    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        // Returns false when the path exists as a plain file, since isDirectory is false and
        // mkdirs can't create it.
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean isDirWritable(String dir) {
        // Creates a missing directory first, so write permission is checked on a path that exists.
        return ensureDirectory(dir) && new File(dir).canWrite();
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
