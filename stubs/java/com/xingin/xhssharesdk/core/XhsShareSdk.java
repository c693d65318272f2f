/**
 * Stand-in for the Xiaohongshu share SDK's XhsShareSdk (not served here): no app is reached.
 * shareNote answers on the main thread (so a callback set right after the call still hears it):
 * onSuccess when there is a context and the note has an image, otherwise onError.
 */
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public final class XhsShareSdk {
    public static final int ERROR_INVALID_NOTE = -10001;
    private static XhsShareCallback sCallback;
    private static int sSessions;

    private XhsShareSdk() {
    }

    public static void setShareCallback(XhsShareCallback callback) {
        sCallback = callback;
    }

    public static String shareNote(Context context, XhsNote note) {
        String sessionId = "standin-session-" + (++sSessions);
        boolean valid = context != null && note != null && note.getImageInfo() != null
                && !note.getImageInfo().getImageResourceList().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            XhsShareCallback callback = sCallback;
            if (callback == null) return;
            if (valid) {
                callback.onSuccess(sessionId);
            } else {
                callback.onError(sessionId, ERROR_INVALID_NOTE, "no context, or the note has no image", null);
            }
        });
        return sessionId;
    }
}
