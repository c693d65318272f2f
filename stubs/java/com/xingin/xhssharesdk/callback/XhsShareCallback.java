/** Stand-in for the Xiaohongshu share SDK's XhsShareCallback (not served here): told how a note share went. */
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    default void onError2(String sessionId, int newErrorCode, int oldErrorCode, String errorMessage, Throwable throwable) {
        onError(sessionId, newErrorCode, errorMessage, throwable);
    }
}
