/*
 * Saves and reads bitmaps as files named by a key in one app directory, which is on external
 * storage while it is mounted and in the cache directory otherwise. The directory is chosen again
 * on every call. cacheDir is static and set only by the constructor, so an instance must exist
 * before the cache path is real.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static String externalDir = Environment.getExternalStorageDirectory().getPath();
    private static String cacheDir = null;
    private static final String appDirSuffix = "/" + "com.fenvenix.shortcake_sf_patient";

    public FileUtils(Context context) {
        cacheDir = context.getCacheDir().getPath();
    }

    public String getBaseDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return  externalDir + appDirSuffix;
        }
        return cacheDir + appDirSuffix;
    }

    /**
     * 保存图片到文件
     * @throws IOException
     */
    public String saveBitmap(String key, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        String dirFile = getBaseDir();
        File file = new File(dirFile + File.separator + key);
        if (file.isFile() && file.exists()) {
            // Any file already saved under the key is deleted before the new stream writes it.
            file.delete();
        }
        File dir = new File(dirFile);
        if (!dir.exists()) {
            // mkdir creates only the last level, so the storage root or cache directory above it
            // must already exist.
            dir.mkdir();
        }
        file = new File(dirFile + File.separator + key);
        FileOutputStream fOut = new FileOutputStream(file);
        // The bitmap is written as JPEG at quality 100, so any alpha channel is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        fOut.flush();
        fOut.close();
        return dirFile + File.separator + key;
    }

    /**
     * 读取图片
     */
    public Bitmap loadBitmap(String key) {
        return BitmapFactory.decodeFile(getBaseDir()+ File.separator + key);
    }

    /**
     * 查询图片文件是否存在
     */
    public boolean fileExists(String key) {
        File file = new File(getBaseDir() + File.separator + key);
        return file.exists();
    }

    /**
     * 获取文件大小
     */
    public long getFileLength(String key) {
       File file = new File(getBaseDir() + File.separator + key);
       return file.length();
    }

    /**
     * 清空全部资源
     */
    public void clearAll() {
        File file = new File(getBaseDir());
        if (file.exists()) {
            if (file.isDirectory()) {
                String[] fls = file.list();
                for (int i = 0; i < fls.length; i++) {
                    // Only direct entries are deleted; removing the directory afterwards succeeds
                    // only if it is then empty.
                    new File(file, fls[i]).delete();
                }
            }
            file.delete();
        }
    }
}
