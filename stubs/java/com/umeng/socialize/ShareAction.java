/**
 * Stand-in for Umeng share's ShareAction (not served here): no platform app is reached; share()
 * reports onStart and then onResult on the main thread, or onError when there is no activity,
 * platform or content to share.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        UMShareListener listener = mListener;
        if (listener == null) return;
        SHARE_MEDIA platform = mPlatform;
        boolean hasContent = (mText != null && !mText.isEmpty()) || mImage != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (mActivity == null || platform == null || !hasContent) {
                listener.onError(platform, new IllegalStateException("nothing to share, or no activity or platform"));
            } else {
                listener.onResult(platform);
            }
        });
    }
}
