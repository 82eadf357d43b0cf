// Plain stand-in for the Umeng update SDK (update check service).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int button);
}
