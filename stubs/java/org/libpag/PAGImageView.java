/**
 * Stand-in for libpag's PAGImageView (its native code does not load here): plays nothing, but
 * keeps its composition, repeat count and current frame, and calls its listeners as a playing
 * view would: start on play, cancel on pause, and for a finite repeat count a repeat after each
 * run but the last and the end after the last (each run lasts the composition's duration).
 * A repeat count of 0 or less repeats until paused.
 */
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGImageView extends View {
    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PAGImageViewListener> mListeners = new ArrayList<>();
    private PAGComposition mComposition;
    private int mRepeatCount = 0;
    private int mCurrentFrame = 0;
    private boolean mPlaying = false;
    private int mRunsLeft;

    private final Runnable mRunEnded = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) return;
            if (mRepeatCount > 0 && --mRunsLeft <= 0) {
                mPlaying = false;
                for (PAGImageViewListener l : new ArrayList<>(mListeners)) l.onAnimationEnd(PAGImageView.this);
                return;
            }
            for (PAGImageViewListener l : new ArrayList<>(mListeners)) l.onAnimationRepeat(PAGImageView.this);
            mHandler.postDelayed(this, runMillis());
        }
    };

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long runMillis() {
        long micros = mComposition == null ? 0L : mComposition.duration();
        return Math.max(1L, micros / 1000L);
    }

    public PAGComposition getComposition() {
        return mComposition;
    }

    public void setComposition(PAGComposition composition) {
        mComposition = composition;
        mCurrentFrame = 0;
    }

    public void setPath(String path) {
        setComposition(PAGFile.Load(path));
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setCurrentFrame(int currentFrame) {
        mCurrentFrame = Math.max(0, currentFrame);
        for (PAGImageViewListener l : new ArrayList<>(mListeners)) l.onAnimationUpdate(this);
    }

    public int currentFrame() {
        return mCurrentFrame;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        if (mPlaying) return;
        mPlaying = true;
        mRunsLeft = mRepeatCount;
        for (PAGImageViewListener l : new ArrayList<>(mListeners)) l.onAnimationStart(this);
        mHandler.removeCallbacks(mRunEnded);
        mHandler.postDelayed(mRunEnded, runMillis());
    }

    public void pause() {
        if (!mPlaying) return;
        mPlaying = false;
        mHandler.removeCallbacks(mRunEnded);
        for (PAGImageViewListener l : new ArrayList<>(mListeners)) l.onAnimationCancel(this);
    }

    public void addListener(PAGImageViewListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(PAGImageViewListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRunEnded);
        mPlaying = false;
    }
}
