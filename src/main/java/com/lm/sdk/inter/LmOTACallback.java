/*
 * Callback for a firmware upgrade: progress per index, device state changes, and completion.
 */
package com.lm.sdk.inter;

public interface LmOTACallback {//固件升级的回调
    void onProgress(int index, int progress);
    void onDeviceStateChange(int state);
    void onComplete();
}
