// Plain stand-in for the Umeng update SDK (update check service).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
