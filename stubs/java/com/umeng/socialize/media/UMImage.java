/** Stand-in for Umeng share's UMImage (not served here): an image to share, with an optional thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap mBitmap;
    private UMImage mThumb;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage getThumb() {
        return mThumb;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
