// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;

    public ImageMessageBody(File localFile) {
        localUrl = localFile == null ? null : localFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
