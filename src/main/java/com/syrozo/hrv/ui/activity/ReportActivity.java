/*
 * Fills the report screen with one dashed line chart and six bar charts, all drawn with
 * MPAndroidChart from fixed values written in the code. initView looks up each chart by id into a
 * field, then calls one init method per chart in turn. Each init method builds seven entries at x
 * = 1 to 7, wraps them in a data set and data object, styles the axes, turns off every touch
 * gesture, and redraws the chart. Every init method reads its own field, so all lookups must
 * finish before any init method runs.
 */
package com.syrozo.hrv.ui.activity;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.syrozo.hrv.R;
import com.syrozo.hrv.base.BaseActivity;
import com.syrozo.hrv.databinding.ActivityReportBinding;

import java.util.ArrayList;

//报告详情界面
public class ReportActivity extends BaseActivity<ActivityReportBinding> {

    /**
     * Chart views on the report layout; each one is set in initView and then read by exactly one
     * init method below, so using one before initView leaves it null.
     */
    LineChart line_Chart;
    BarChart barChart_hrv_reference;

    BarChart barChart_recovery_rate;

    BarChart barChart_energy_consumption;

    BarChart barChart_sleep;

    BarChart barChart_deep_sleep;

    BarChart barChart_rapid_eye_movement;


    /**
     * Supplies the view binding to BaseActivity, which owns what is done with it; the charts are
     * still read through findViewById rather than through this binding.
     */
    @Override
    public ActivityReportBinding createDataBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    /**
     * Finds all seven charts first and only then configures them, because every initChart method
     * dereferences its field at once.
     */
    @Override
    public void initView() {
        // findViewById returns null until the content view holding these ids is set, so this
        // method must run after that; a null here surfaces as a NullPointerException in the
        // matching init method.
        line_Chart = findViewById(R.id.line_Chart);
        barChart_hrv_reference = (BarChart) findViewById(R.id.barChart_hrv_reference);
        barChart_recovery_rate = (BarChart) findViewById(R.id.barChart_recovery_rate);
        barChart_energy_consumption = (BarChart) findViewById(R.id.barChart_energy_consumption);
        barChart_sleep = (BarChart) findViewById(R.id.barChart_sleep);
        barChart_deep_sleep = (BarChart) findViewById(R.id.barChart_deep_sleep);
        barChart_rapid_eye_movement = (BarChart) findViewById(R.id.barChart_rapid_eye_movement);
        // Each call draws one chart and none reads another's state, so the calls may be reordered
        // as long as they stay after the lookups.
        initChartHrv();
        initChartHrvReference();
        initChartRecoveryRate();
        initChartEnergyConsumption();
        initChartSleep();
        initChartDeepSleep();
        initChartRapidEyeMovement();

    }

    /**
     * Registers nothing; all seven charts have touch turned off by their init methods, so they
     * raise no gesture events.
     */
    @Override
    public void initListener() {

    }

    /**
     * Draws the line chart: seven points, a gray dashed line with hollow point circles, axis
     * labels only at the bottom and on the left, no legend, description or touch.
     */
    public void initChartHrv() {
        ArrayList<Entry> entries;
        entries = new ArrayList<>();
        // Points are (x, y) pairs; x runs 1 to 7 in steps of 1, y ranges from 0 at x = 2 to 30 at
        // x = 6.
        entries.add(new Entry(1f, 10f));
        entries.add(new Entry(2f, 0f));
        entries.add(new Entry(3f, 15f));
        entries.add(new Entry(4f, 25f));
        entries.add(new Entry(5f, 5f));
        entries.add(new Entry(6f, 30f));
        entries.add(new Entry(7f, 18f));
        // The label passed here is never displayed, because the legend is turned off further down.
        LineDataSet vl1 = new LineDataSet(entries, "虚线示例");
        vl1.setColor(getColor(R.color.text_gray));
        vl1.setLineWidth(2f);
        vl1.enableDashedLine(10f, 5f, 10f);  // 设置为虚线，10是实线的长度，5是间隔的长度
        vl1.setCircleColor(getColor(R.color.text_gray)); //线点的颜色
        vl1.setCircleRadius(5f);
        // A hole makes each point a ring of radius 5 rather than a filled dot.
        vl1.setDrawCircleHole(true);
        vl1.setValueTextSize(10f);
        vl1.setValueTextColor(Color.BLACK);
        // Values are not drawn, so the text size and color set just above take effect only if this
        // is switched back on.
        vl1.setDrawValues(false);
        XAxis xAxis = line_Chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis rightAxis = line_Chart.getAxisRight();
        // Only the left Y axis keeps its labels.
        rightAxis.setEnabled(false);

        LineData data = new LineData(vl1);
        // With touch off the chart ignores all gestures; the drag, scale and pinch flags below
        // also keep it still if touch is ever turned back on.
        line_Chart.setTouchEnabled(false);//不能点击
        line_Chart.setDragEnabled(false);  // 禁止拖拽
        line_Chart.setScaleEnabled(false); // 禁止缩放
        line_Chart.setScaleXEnabled(false); // 禁止X轴缩放
        line_Chart.setScaleYEnabled(false); // 禁止Y轴缩放
        line_Chart.setPinchZoom(false);
        // The chart keeps this data object and computes its axis range from it.
        line_Chart.setData(data);
        line_Chart.getDescription().setEnabled(false);
        Legend legend = line_Chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis_hrv = line_Chart.getXAxis();
        xAxis_hrv.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces a redraw so the new data and styling appear straight away.
        line_Chart.invalidate();
    }

    /**
     * Draws a bar chart of seven gray bars, each half a unit wide, with X labels every 1 unit, Y
     * labels at least 10 apart, no legend, no grid, no right axis and no touch, and bars that grow
     * in over one second.
     */
    public void initChartHrvReference() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // Bars sit at x = 1 to 7 with heights from 10 to 90; the jump from 50 to 80 between x = 5
        // and x = 6 is in the data itself.
        barEntries.add(new BarEntry(1f, 10f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 40f));
        barEntries.add(new BarEntry(5f, 50f));
        barEntries.add(new BarEntry(6f, 80f));
        barEntries.add(new BarEntry(7f, 90f));


        // The data set label is not displayed, since the legend is turned off a few lines below.
        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        // Context.getColor(int) needs API level 23 or higher.
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        // Bar values are hidden, so the value text color and size above show only if this is
        // turned on.
        barDataSet.setDrawValues(false);
        barChart_hrv_reference.getLegend().setEnabled(false);
        barChart_hrv_reference.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_hrv_reference.setData(barData);
        barChart_hrv_reference.getDescription().setText("柱状图示例");
        // Pads the X range by half a bar width at each end, so with bars at 1 to 7 the axis runs
        // from 0.75 to 7.25 and neither outer bar is cut off.
        barChart_hrv_reference.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_hrv_reference.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Stops X labels from stepping by less than 1 unit, so no fractional labels such as 1.5
        // appear between bars.
        xAxis.setGranularity(1f); // 设置最小间隔为1

        barChart_hrv_reference.setTouchEnabled(false);  // 禁止触摸交互
        barChart_hrv_reference.setDragEnabled(false);  // 禁止拖拽
        barChart_hrv_reference.setScaleEnabled(false); // 禁止缩放
        barChart_hrv_reference.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_hrv_reference.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_hrv_reference.setPinchZoom(false); // 禁止捏合缩放
        // Y labels are at least 10 apart; with a tallest bar of 90 they fall on multiples of 10 or
        // coarser.
        barChart_hrv_reference.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_hrv_reference.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线
        barChart_hrv_reference.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        // Bars grow from the baseline to full height over 1000 ms; the chart redraws itself while
        // the animation runs.
        barChart_hrv_reference.animateY(1000);
        barChart_hrv_reference.invalidate();
    }


    /**
     * Applies the same data and styling as initChartHrvReference to the recovery rate chart; a
     * change meant for all the bar charts has to be made in each of these methods.
     */
    public void initChartRecoveryRate() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 10f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 40f));
        barEntries.add(new BarEntry(5f, 50f));
        barEntries.add(new BarEntry(6f, 80f));
        barEntries.add(new BarEntry(7f, 90f));


        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        barChart_recovery_rate.getLegend().setEnabled(false);
        barChart_recovery_rate.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_recovery_rate.setData(barData);
        barChart_recovery_rate.getDescription().setText("柱状图示例");
        barChart_recovery_rate.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_recovery_rate.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 设置最小间隔为1

        barChart_recovery_rate.setTouchEnabled(false);  // 禁止触摸交互
        barChart_recovery_rate.setDragEnabled(false);  // 禁止拖拽
        barChart_recovery_rate.setScaleEnabled(false); // 禁止缩放
        barChart_recovery_rate.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_recovery_rate.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_recovery_rate.setPinchZoom(false); // 禁止捏合缩放
        barChart_recovery_rate.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_recovery_rate.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线
        barChart_recovery_rate.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        barChart_recovery_rate.animateY(1000);
        barChart_recovery_rate.invalidate();
    }

    /**
     * Applies the same data and styling as initChartHrvReference to the energy consumption chart;
     * only the point at which the left axis is set differs, and all of these settings are in place
     * before the redraw.
     */
    public void initChartEnergyConsumption() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 10f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 40f));
        barEntries.add(new BarEntry(5f, 50f));
        barEntries.add(new BarEntry(6f, 80f));
        barEntries.add(new BarEntry(7f, 90f));


        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        barChart_energy_consumption.getLegend().setEnabled(false);
        barChart_energy_consumption.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_energy_consumption.setData(barData);
        barChart_energy_consumption.getDescription().setText("柱状图示例");
        barChart_energy_consumption.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_energy_consumption.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 设置最小间隔为1
        barChart_energy_consumption.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_energy_consumption.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线

        barChart_energy_consumption.setTouchEnabled(false);  // 禁止触摸交互
        barChart_energy_consumption.setDragEnabled(false);  // 禁止拖拽
        barChart_energy_consumption.setScaleEnabled(false); // 禁止缩放
        barChart_energy_consumption.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_energy_consumption.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_energy_consumption.setPinchZoom(false); // 禁止捏合缩放
        barChart_energy_consumption.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        barChart_energy_consumption.animateY(1000);
        barChart_energy_consumption.invalidate();
    }

    /**
     * Applies the same data and styling as initChartHrvReference to the sleep chart.
     */
    public void initChartSleep() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 10f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 40f));
        barEntries.add(new BarEntry(5f, 50f));
        barEntries.add(new BarEntry(6f, 80f));
        barEntries.add(new BarEntry(7f, 90f));


        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        barChart_sleep.getLegend().setEnabled(false);
        barChart_sleep.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_sleep.setData(barData);
        barChart_sleep.getDescription().setText("柱状图示例");
        barChart_sleep.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_sleep.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 设置最小间隔为1

        barChart_sleep.setTouchEnabled(false);  // 禁止触摸交互
        barChart_sleep.setDragEnabled(false);  // 禁止拖拽
        barChart_sleep.setScaleEnabled(false); // 禁止缩放
        barChart_sleep.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_sleep.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_sleep.setPinchZoom(false); // 禁止捏合缩放
        barChart_sleep.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_sleep.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线
        barChart_sleep.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        barChart_sleep.animateY(1000);
        barChart_sleep.invalidate();
    }

    /**
     * Applies the same data and styling as initChartHrvReference to the deep sleep chart.
     */
    public void initChartDeepSleep() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 10f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 40f));
        barEntries.add(new BarEntry(5f, 50f));
        barEntries.add(new BarEntry(6f, 80f));
        barEntries.add(new BarEntry(7f, 90f));


        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        barChart_deep_sleep.getLegend().setEnabled(false);
        barChart_deep_sleep.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_deep_sleep.setData(barData);
        barChart_deep_sleep.getDescription().setText("柱状图示例");
        barChart_deep_sleep.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_deep_sleep.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 设置最小间隔为1

        barChart_deep_sleep.setTouchEnabled(false);  // 禁止触摸交互
        barChart_deep_sleep.setDragEnabled(false);  // 禁止拖拽
        barChart_deep_sleep.setScaleEnabled(false); // 禁止缩放
        barChart_deep_sleep.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_deep_sleep.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_deep_sleep.setPinchZoom(false); // 禁止捏合缩放
        barChart_deep_sleep.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_deep_sleep.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线
        barChart_deep_sleep.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        barChart_deep_sleep.animateY(1000);
        barChart_deep_sleep.invalidate();
    }

    /**
     * Applies the same styling as the other bar charts to the rapid eye movement chart, but with
     * its own heights, which rise and fall rather than climbing steadily.
     */
    public void initChartRapidEyeMovement() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 90f));
        barEntries.add(new BarEntry(2f, 20f));
        barEntries.add(new BarEntry(3f, 30f));
        barEntries.add(new BarEntry(4f, 50f));
        // A height of 0 draws no visible bar, so x = 5 shows as an empty slot between the bars at
        // 4 and 6.
        barEntries.add(new BarEntry(5f, 0f));
        barEntries.add(new BarEntry(6f, 20f));
        barEntries.add(new BarEntry(7f, 90f));


        BarDataSet barDataSet = new BarDataSet(barEntries, "数据集名称");
        barDataSet.setColor(getColor(R.color.line_color_B6B6B6));
        barDataSet.setValueTextColor(getColor(R.color.text_gray));
        // 设置字体大小
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        barChart_rapid_eye_movement.getLegend().setEnabled(false);
        barChart_rapid_eye_movement.getDescription().setEnabled(false);

        BarData barData = new BarData(barDataSet);
        // 设置单个条的宽度
        barData.setBarWidth(0.5f);
        barChart_rapid_eye_movement.setData(barData);
        barChart_rapid_eye_movement.getDescription().setText("柱状图示例");
        barChart_rapid_eye_movement.setFitBars(true); // 使柱子完整显示
        // 设置X轴
        XAxis xAxis = barChart_rapid_eye_movement.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 设置最小间隔为1

        barChart_rapid_eye_movement.setTouchEnabled(false);  // 禁止触摸交互
        barChart_rapid_eye_movement.setDragEnabled(false);  // 禁止拖拽
        barChart_rapid_eye_movement.setScaleEnabled(false); // 禁止缩放
        barChart_rapid_eye_movement.setScaleXEnabled(false); // 禁止X轴缩放
        barChart_rapid_eye_movement.setScaleYEnabled(false); // 禁止Y轴缩放
        barChart_rapid_eye_movement.setPinchZoom(false); // 禁止捏合缩放
        barChart_rapid_eye_movement.getAxisLeft().setGranularity(10f);  // 设置Y轴的刻度步长
        barChart_rapid_eye_movement.getAxisLeft().setDrawGridLines(false);  // 去掉Y轴的网格线
        barChart_rapid_eye_movement.getAxisRight().setEnabled(false); // 禁用右侧Y轴
        // Starts the one-second grow-in animation; the invalidate that follows asks for an
        // immediate redraw as well.
        barChart_rapid_eye_movement.animateY(1000);
        barChart_rapid_eye_movement.invalidate();
    }
}
