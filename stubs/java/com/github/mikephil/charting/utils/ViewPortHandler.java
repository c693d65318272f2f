/**
 * Stand-in for MPAndroidChart's ViewPortHandler (not served here): the chart's content rectangle
 * and its zoom/scroll matrix. The matrix works in content coordinates: scale about the content's
 * top-left corner, translation negative when scrolled right or down.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft(), offsetTop = offsetTop();
        float offsetRight = offsetRight(), offsetBottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartHeight() { return mChartHeight; }
    public float getChartWidth() { return mChartWidth; }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Zooms by the given factors about the pixel (x, y) and returns the new matrix (not yet applied). */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postScale(scaleX, scaleY, x - mContentRect.left, y - mContentRect.top);
        return save;
    }

    public Matrix translate(float dx, float dy) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postTranslate(dx, dy);
        return save;
    }

    /** Takes newMatrix as the zoom/scroll state, keeps it within the limits and redraws chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate && chart != null) chart.invalidate();
        // Returns the handler's own matrix and leaves newMatrix unlimited, unlike MPAndroidChart,
        // which copies the limited values back into newMatrix and returns that.
        return mMatrixTouch;
    }

    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.min(Math.max(mMinScaleY, mValues[Matrix.MSCALE_Y]), mMaxScaleY);
        float width = mContentRect.width(), height = mContentRect.height();
        float maxTransX = -width * (scaleX - 1f);
        float maxTransY = -height * (scaleY - 1f);
        float transX = Math.min(Math.max(mValues[Matrix.MTRANS_X], maxTransX), 0f);
        float transY = Math.min(Math.max(mValues[Matrix.MTRANS_Y], maxTransY), 0f);
        matrix.setValues(new float[]{scaleX, 0f, transX, 0f, scaleY, transY, 0f, 0f, 1f});
    }

    public void setMinimumScaleX(float xScale) {
        // The current matrix is not re-limited to the new bound here, unlike MPAndroidChart, which
        // calls limitTransAndScale at once; the bound only takes hold at the next refresh.
        mMinScaleX = Math.max(1f, xScale);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        setMinimumScaleX(minScaleX);
        setMaximumScaleX(maxScaleX);
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(1f, yScale);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_Y];
    }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    public boolean isInBoundsLeft(float x) { return x >= mContentRect.left - 1f; }
    public boolean isInBoundsRight(float x) { return x <= mContentRect.right + 1f; }

    /** True when all of the x range is in view. */
    public boolean isFullyZoomedOutX() {
        return getScaleX() <= 1f && mMinScaleX <= 1f;
    }

    public boolean isFullyZoomedOutY() {
        return getScaleY() <= 1f && mMinScaleY <= 1f;
    }
}
