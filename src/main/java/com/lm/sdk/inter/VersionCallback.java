/*
 * Callback for a firmware version check: the version string on success, or an error.
 */
package com.lm.sdk.inter;

public interface VersionCallback {//固件版本检查的回调
    void success(String version);
    void error();
}
