/*
 * Binds the activity_report layout. Its LinearLayout root holds six BarChart views, one LineChart
 * and a nav_tool child that is wrapped in a CommonToolBinding. inflate creates the tree and passes
 * it to bind. bind searches the eight IDs in a fixed order and builds an instance only when all
 * are present. Otherwise it throws a NullPointerException whose message carries the resource name
 * of the first missing ID. Callers reach each chart through its public field to fill it, and show
 * the layout through getRoot.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.syrozo.hrv.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each BarChart field maps to the barChart_ ID with the same suffix, for example
   * barChartDeepSleep to barChart_deep_sleep.
   */
  @NonNull
  public final BarChart barChartDeepSleep;

  @NonNull
  public final BarChart barChartEnergyConsumption;

  @NonNull
  public final BarChart barChartHrvReference;

  @NonNull
  public final BarChart barChartRapidEyeMovement;

  @NonNull
  public final BarChart barChartRecoveryRate;

  @NonNull
  public final BarChart barChartSleep;

  /**
   * Bound from the line_Chart ID, which has a capital C; the details layout uses a different ID,
   * lineChart, for its chart.
   */
  @NonNull
  public final LineChart lineChart;

  /**
   * Nested binding for the nav_tool child. It is found last in bind, so its views are bound only
   * after every chart was found.
   */
  @NonNull
  public final CommonToolBinding navTool;

  private ActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart barChartDeepSleep, @NonNull BarChart barChartEnergyConsumption,
      @NonNull BarChart barChartHrvReference, @NonNull BarChart barChartRapidEyeMovement,
      @NonNull BarChart barChartRecoveryRate, @NonNull BarChart barChartSleep,
      @NonNull LineChart lineChart, @NonNull CommonToolBinding navTool) {
    this.rootView = rootView;
    this.barChartDeepSleep = barChartDeepSleep;
    this.barChartEnergyConsumption = barChartEnergyConsumption;
    this.barChartHrvReference = barChartHrvReference;
    this.barChartRapidEyeMovement = barChartRapidEyeMovement;
    this.barChartRecoveryRate = barChartRecoveryRate;
    this.barChartSleep = barChartSleep;
    this.lineChart = lineChart;
    this.navTool = navTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not the parent, comes back from inflate.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    // addView is called on parent without a null check, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing chart makes bind throw after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed search breaks out of this block with id still holding that chart's ID. The return
    // is skipped and control goes to the message built below.
    missingId: {
      id = R.id.barChart_deep_sleep;
      BarChart barChartDeepSleep = ViewBindings.findChildViewById(rootView, id);
      if (barChartDeepSleep == null) {
        break missingId;
      }

      id = R.id.barChart_energy_consumption;
      BarChart barChartEnergyConsumption = ViewBindings.findChildViewById(rootView, id);
      if (barChartEnergyConsumption == null) {
        break missingId;
      }

      id = R.id.barChart_hrv_reference;
      BarChart barChartHrvReference = ViewBindings.findChildViewById(rootView, id);
      if (barChartHrvReference == null) {
        break missingId;
      }

      id = R.id.barChart_rapid_eye_movement;
      BarChart barChartRapidEyeMovement = ViewBindings.findChildViewById(rootView, id);
      if (barChartRapidEyeMovement == null) {
        break missingId;
      }

      id = R.id.barChart_recovery_rate;
      BarChart barChartRecoveryRate = ViewBindings.findChildViewById(rootView, id);
      if (barChartRecoveryRate == null) {
        break missingId;
      }

      id = R.id.barChart_sleep;
      BarChart barChartSleep = ViewBindings.findChildViewById(rootView, id);
      if (barChartSleep == null) {
        break missingId;
      }

      // The ID string must match line_Chart exactly, capital C included, or this lookup fails and
      // the error names that ID.
      id = R.id.line_Chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // Bound here, after all seven charts were found. An exception from this nested bind is
      // therefore the only failure left once the charts pass.
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      // Reached only when all eight lookups succeeded; the cast then requires a LinearLayout root.
      return new ActivityReportBinding((LinearLayout) rootView, barChartDeepSleep,
          barChartEnergyConsumption, barChartHrvReference, barChartRapidEyeMovement,
          barChartRecoveryRate, barChartSleep, lineChart, binding_navTool);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
