// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
