// Plain stand-in for the Umeng update SDK (update check service).
package com.umeng.update;

public class UpdateResponse {
    public String updateLog;
}
