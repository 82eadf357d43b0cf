// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.util;

import android.content.Context;
import com.easemob.chat.EMChat;
import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        Context context = EMChat.getInstance().getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
