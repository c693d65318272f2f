/**
 * Stand-in for AnyChart's AnyChartView (not served here; the library renders in a WebView): keeps
 * the chart it is given and draws its bar series plainly, one horizontal bar per row, scaled to
 * the largest value, filled with the row's "{%field}" colour or grey.
 */
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.Chart;
import com.anychart.core.cartesian.series.Bar;

import java.util.List;

public class AnyChartView extends View {
    private Chart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChart(Chart chart) {
        mChart = chart;
        invalidate();
    }

    public Chart getChart() {
        return mChart;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the bar series of a Cartesian chart are drawn here, with no axes or labels, whereas
        // AnyChart renders every chart and series type.
        if (!(mChart instanceof Cartesian)) return;
        for (Bar bar : ((Cartesian) mChart).bars()) {
            if (bar.mapping() == null) continue;
            List<DataEntry> rows = bar.mapping().rows();
            if (rows.isEmpty()) continue;
            String valueField = bar.mapping().valueField();
            double max = 0;
            for (DataEntry row : rows) max = Math.max(max, number(row.getValue(valueField)));
            if (max <= 0) continue;
            float rowHeight = getHeight() / (float) rows.size();
            String fill = bar.normal().fill();
            for (int i = 0; i < rows.size(); i++) {
                DataEntry row = rows.get(i);
                int color = Color.GRAY;
                Object c = fill == null ? null
                        : fill.startsWith("{%") ? row.getValue(fill.substring(2, fill.length() - 1)) : fill;
                if (c instanceof String) {
                    try {
                        color = Color.parseColor((String) c);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                mPaint.setColor(color);
                float width = (float) (number(row.getValue(valueField)) / max * getWidth());
                canvas.drawRect(0, i * rowHeight + rowHeight * 0.1f, width, (i + 1) * rowHeight - rowHeight * 0.1f, mPaint);
            }
        }
    }
}
