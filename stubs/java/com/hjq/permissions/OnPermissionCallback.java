/** Stand-in for XXPermissions' OnPermissionCallback (not served here): the granted and the denied permissions of a request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions now granted; allGranted when that is every one asked for. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions still denied; doNotAskAgain when Android will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
