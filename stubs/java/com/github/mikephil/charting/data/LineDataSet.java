/** Stand-in for MPAndroidChart's LineDataSet (not served here): a line's entries with its line, circle, fill and highlight style. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mCubicIntensity = 0.2f;
    private DashPathEffect mDashPathEffect = null;
    /**
     * This stub has no fill formatter by default, and setting null keeps null. MPAndroidChart
     * starts with a DefaultFillFormatter and falls back to one when given null.
     */
    private IFillFormatter mFillFormatter = null;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private DashPathEffect mHighlightDashPathEffect = null;
    private boolean mDrawVerticalHighlightIndicator = true;
    private boolean mDrawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
        mCircleRadius = Utils.convertDpToPixel(8f);
        mCircleHoleRadius = Utils.convertDpToPixel(4f);
        mLineWidth = Utils.convertDpToPixel(2.5f);
        mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    }

    private static DashPathEffect dash(float lineLength, float spaceLength, float phase) {
        // This stub leaves no dash effect when both lengths are zero or less, so the line stays
        // solid. MPAndroidChart builds a DashPathEffect from any lengths.
        if (lineLength <= 0f && spaceLength <= 0f) return null;
        return new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }

    @Override public float getCubicIntensity() { return mCubicIntensity; }
    public void setCircleRadius(float radius) { if (radius >= 1f) mCircleRadius = Utils.convertDpToPixel(radius); }
    @Override public float getCircleRadius() { return mCircleRadius; }
    public void setCircleHoleRadius(float holeRadius) { if (holeRadius >= 0.5f) mCircleHoleRadius = Utils.convertDpToPixel(holeRadius); }
    @Override public float getCircleHoleRadius() { return mCircleHoleRadius; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = dash(lineLength, spaceLength, phase);
    }

    public void disableDashedLine() { mDashPathEffect = null; }
    @Override public boolean isDashedLineEnabled() { return mDashPathEffect != null; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public List<Integer> getCircleColors() { return mCircleColors; }

    /** Circle i takes colour i modulo the count. */
    @Override
    public int getCircleColor(int index) {
        // Any index, even a negative one, wraps round the list in this stub. MPAndroidChart's
        // LineDataSet reads the list at the index as given, so there an index past the end throws.
        return mCircleColors.get(Math.abs(index) % mCircleColors.size());
    }

    @Override public int getCircleColorCount() { return mCircleColors.size(); }

    public void setCircleColors(List<Integer> colors) {
        // This stub copies the list and puts back the default colour when the list is empty.
        // MPAndroidChart keeps the very list it is given.
        mCircleColors = new ArrayList<>(colors);
        if (mCircleColors.isEmpty()) mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public void setCircleColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) list.add(c);
        setCircleColors(list);
    }

    public void setCircleColor(int color) {
        mCircleColors.clear();
        mCircleColors.add(color);
    }

    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }
    @Override public int getCircleHoleColor() { return mCircleHoleColor; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setFillFormatter(IFillFormatter formatter) { mFillFormatter = formatter; }
    @Override public IFillFormatter getFillFormatter() { return mFillFormatter; }

    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        if (width < 0.2f) width = 0.2f;
        if (width > 10f) width = 10f;
        mLineWidth = Utils.convertDpToPixel(width);
    }

    @Override public float getLineWidth() { return mLineWidth; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillColor(int color) { mFillColor = color; }
    @Override public int getFillColor() { return mFillColor; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = Utils.convertDpToPixel(width); }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = dash(lineLength, spaceLength, phase);
    }

    @Override public DashPathEffect getDashPathEffectHighlight() { return mHighlightDashPathEffect; }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
        mDrawHorizontalHighlightIndicator = enabled;
    }

    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlightIndicator; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
}
