/**
 * Stand-in for MPAndroidChart's BarLineChartBase (not served here): a chart with an x axis and
 * left/right y axes. Each draw works out the axes' ranges and labels from the data, lays out the
 * content rectangle, applies zoom, visible-range limits and pending scrolls, then draws grid,
 * axes, data, limit lines, values, legend, description and marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mKeepPositionOnRotation = false;
    protected int mMaxVisibleCount = 100;
    protected float mMinOffset = 15f;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private float mScaleMinimaX = 1f;
    private float mScaleMinimaY = 1f;
    private float mVisibleXRangeMaximum = 0f;
    private float mVisibleXRangeMinimum = 0f;
    private Float mPendingMoveX = null;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mMinOffset = Utils.convertDpToPixel(15f);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        // This stub redraws here and refreshes the data's own min and max first; MPAndroidChart's
        // notifyDataSetChanged does neither, leaving the data to data.notifyDataChanged() and the
        // redraw to a separate invalidate().
        invalidate();
    }

    /** Sets the axes' ranges from the data (x over all sets, each y axis over its own sets). */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void calculateOffsets() {
        float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
        float legend = legendHeight();
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            offsetTop += legend;
        } else {
            offsetBottom += legend;
        }
        if (mAxisLeft.needsOffset()) offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        if (mAxisRight.needsOffset()) offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetBottom += xLabelHeight;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetTop += xLabelHeight;
        }
        offsetTop += getExtraTopOffset();
        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();
        mViewPortHandler.restrainViewPort(Math.max(mMinOffset, offsetLeft), Math.max(mMinOffset, offsetTop),
                Math.max(mMinOffset, offsetRight), Math.max(mMinOffset, offsetBottom));
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    /**
     * Works out everything a draw needs: ranges, labels, content rectangle, zoom limits and pending
     * scrolls. Two passes, since the room the labels take depends on the labels of the visible range.
     */
    protected void prepareForDraw() {
        // Every draw recomputes the data's min and max and the axis ranges, so entries changed
        // without any notify call still get correct axes in this stub; MPAndroidChart picks up new
        // ranges only through the notify calls.
        mData.notifyDataChanged();
        calcMinMax();
        for (int pass = 0; pass < 2; pass++) {
            calculateOffsets();
            prepareValuePxMatrix();
            limitViewPort(pass == 1);
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        }
    }

    /** Applies the zoom limits (scale minima, visible x range) and, when asked, a pending scroll. */
    private void limitViewPort(boolean applyPendingMove) {
        float range = mXAxis.mAxisRange;
        float minScaleX = mScaleMinimaX;
        float maxScaleX = Float.MAX_VALUE;
        if (mVisibleXRangeMaximum > 0f && range > 0f) minScaleX = Math.max(minScaleX, range / mVisibleXRangeMaximum);
        if (mVisibleXRangeMinimum > 0f && range > 0f) maxScaleX = range / mVisibleXRangeMinimum;
        if (maxScaleX < minScaleX) maxScaleX = minScaleX;
        mViewPortHandler.setMinMaxScaleX(minScaleX, maxScaleX);
        mViewPortHandler.setMinimumScaleY(mScaleMinimaY);
        Matrix touch = new Matrix(mViewPortHandler.getMatrixTouch());
        if (applyPendingMove && mPendingMoveX != null) {
            float[] pts = {mPendingMoveX, 0f};
            mLeftAxisTransformer.getValueMatrix().mapPoints(pts);
            float[] values = new float[9];
            touch.getValues(values);
            float scaleX = Math.min(Math.max(values[Matrix.MSCALE_X], minScaleX), maxScaleX);
            values[Matrix.MSCALE_X] = scaleX;
            values[Matrix.MTRANS_X] = -pts[0] * scaleX;
            touch.setValues(values);
            mPendingMoveX = null;
        }
        mViewPortHandler.refresh(touch, this, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || isEmpty() || !mViewPortHandler.hasChartDimens()) return;
        prepareForDraw();

        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clip);

        mRenderer.drawExtras(canvas);

        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Finds the entry nearest a tap: nearest in x on screen first, then nearest in y. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        // MPAndroidChart's highlighter returns null when the closest value lies beyond the chart's
        // maximum highlight distance; this search has no such limit, so a tap anywhere selects
        // some visible, highlight-enabled entry whenever one exists.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] pts = {e.getX(), e.getY()};
                trans.pointValuesToPixel(pts);
                float dx = Math.abs(pts[0] - x), dy = Math.abs(pts[1] - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = highlightFor(i, e, pts[0], pts[1], set.getAxisDependency());
                }
            }
        }
        return best;
    }

    /** The highlight for entry e of the data set at index dataSetIndex in getData().getDataSets(). */
    protected Highlight highlightFor(int dataSetIndex, Entry e, float xPx, float yPx, YAxis.AxisDependency axis) {
        return new Highlight(e.getX(), e.getY(), xPx, yPx, dataSetIndex, axis);
    }

    @Override
    protected boolean isDragAllowed() {
        return (mDragXEnabled || mDragYEnabled) && (mViewPortHandler.getScaleX() > 1f || mViewPortHandler.getScaleY() > 1f);
    }

    @Override
    protected void onDrag(float dx, float dy) {
        Matrix m = mViewPortHandler.translate(mDragXEnabled ? dx : 0f, mDragYEnabled ? dy : 0f);
        mViewPortHandler.refresh(m, this, true);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public XAxisRenderer getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    /** The pixel position of the value (x, y) on the given axis. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        return getTransformer(axis).getPixelForValues(x, y);
    }

    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) return null;
        float[] pts = {e.getX(), e.getY()};
        getTransformer(axis).pointValuesToPixel(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    @Override public float getXChartMin() { return mXAxis.mAxisMinimum; }
    @Override public float getXChartMax() { return mXAxis.mAxisMaximum; }
    @Override public float getXRange() { return mXAxis.mAxisRange; }
    @Override public float getYChartMin() { return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum); }
    @Override public float getYChartMax() { return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum); }

    /** Zooms by the factors about the pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix m = mViewPortHandler.zoom(scaleX, scaleY, x, y);
        mViewPortHandler.refresh(m, this, false);
        invalidate();
    }

    public void resetZoom() {
        mViewPortHandler.refresh(new Matrix(), this, false);
        invalidate();
    }

    /** The chart cannot be zoomed out further than these factors. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinimaX = Math.max(1f, scaleX);
        mScaleMinimaY = Math.max(1f, scaleY);
        mViewPortHandler.setMinimumScaleX(mScaleMinimaX);
        mViewPortHandler.setMinimumScaleY(mScaleMinimaY);
        mViewPortHandler.refresh(new Matrix(mViewPortHandler.getMatrixTouch()), this, true);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        // MPAndroidChart turns this value at once into a minimum x scale from the x range of the
        // data set at that moment, so it must follow setData; this stub keeps the value and
        // limitViewPort converts it against the current range on every draw.
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        // Likewise kept here and converted on each draw, whereas MPAndroidChart sets the maximum x
        // scale once from the x range at the time of the call.
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Scrolls so that xValue is at the left edge of the content (applied on the next draw). */
    public void moveViewToX(float xValue) {
        mPendingMoveX = xValue;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width)); }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public boolean isDragEnabled() { return mDragXEnabled || mDragYEnabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleEnabled() { return mScaleXEnabled || mScaleYEnabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
}
