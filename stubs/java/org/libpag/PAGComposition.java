/** Stand-in for libpag's PAGComposition (its native code does not load here): a composition with a size and a duration. */
package org.libpag;

public class PAGComposition {
    protected int mWidth;
    protected int mHeight;
    protected long mDurationMicros;

    protected PAGComposition(int width, int height, long durationMicros) {
        mWidth = width;
        mHeight = height;
        mDurationMicros = durationMicros;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height, 0L);
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    /** Duration in microseconds. */
    public long duration() {
        return mDurationMicros;
    }

    public float frameRate() {
        return 30f;
    }
}
