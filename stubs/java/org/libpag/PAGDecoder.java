/** Stand-in for libpag's PAGDecoder (its native code does not load here): gives blank frames of the composition's size. */
package org.libpag;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PAGDecoder {
    private final PAGComposition mComposition;

    private PAGDecoder(PAGComposition composition) {
        mComposition = composition;
    }

    public static PAGDecoder Make(PAGComposition composition) {
        return composition == null ? null : new PAGDecoder(composition);
    }

    public int width() {
        return mComposition.width();
    }

    public int height() {
        return mComposition.height();
    }

    public int numFrames() {
        return Math.max(1, (int) (mComposition.duration() * mComposition.frameRate() / 1_000_000L));
    }

    /** Clears the bitmap (nothing is rendered); true when the frame index exists. */
    public boolean copyFrameTo(Bitmap bitmap, int index) {
        if (bitmap == null || index < 0 || index >= numFrames()) return false;
        bitmap.eraseColor(Color.TRANSPARENT);
        return true;
    }

    public void release() {
    }
}
