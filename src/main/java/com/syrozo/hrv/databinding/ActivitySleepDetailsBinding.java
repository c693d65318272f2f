/*
 * Holds the typed view handles and the two bindable variables, a SleepDetailsViewModel and a click
 * listener, for the activity_sleep_details layout. Callers get an instance through inflate, which
 * creates the layout, or bind, which wraps a view already inflated from it; both return the
 * concrete subclass for that layout resource. The getters return the last values passed to the
 * abstract setters, which ActivitySleepDetailsBindingImpl implements by storing the value and
 * scheduling a rebind. navTool is the binding of an included layout, not a plain view.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anychart.AnyChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrozo.hrv.R;
import com.syrozo.hrv.viewmodel.SleepDetailsViewModel;

public abstract class ActivitySleepDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AnyChartView anyChartView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final CommonToolTitleBinding navTool;

  @NonNull
  public final ComposeView sleepStageComposeView;

  @NonNull
  public final ComposeView sleepTimeComposeView;

  @NonNull
  public final AppCompatTextView tvSleepHrvName;

  @Bindable
  protected SleepDetailsViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for; each view handle is stored here once and never reassigned.
   */
  protected ActivitySleepDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnyChartView anyChartView, AppCompatTextView appCompatTextView4, LineChart lineChart,
      CommonToolTitleBinding navTool, ComposeView sleepStageComposeView,
      ComposeView sleepTimeComposeView, AppCompatTextView tvSleepHrvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anyChartView = anyChartView;
    this.appCompatTextView4 = appCompatTextView4;
    this.lineChart = lineChart;
    this.navTool = navTool;
    this.sleepStageComposeView = sleepStageComposeView;
    this.sleepTimeComposeView = sleepTimeComposeView;
    this.tvSleepHrvName = tvSleepHrvName;
  }

  /**
   * Implementations store the value in mViewModel so getViewModel reflects it; null is accepted
   * and, in ActivitySleepDetailsBindingImpl, leaves every bound text null on the next bind.
   */
  public abstract void setViewModel(@Nullable SleepDetailsViewModel viewModel);

  @Nullable
  public SleepDetailsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false the inflated hierarchy takes root's layout params but is not added to
   * it; root may be null.
   */
  @NonNull
  public static ActivitySleepDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySleepDetailsBinding>inflateInternal(inflater, R.layout.activity_sleep_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view has no parent layout params
    // until it is added somewhere.
    return ViewDataBinding.<ActivitySleepDetailsBinding>inflateInternal(inflater, R.layout.activity_sleep_details, null, false, component);
  }

  public static ActivitySleepDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_sleep_details; bind wraps an existing
    // hierarchy instead of creating one.
    return (ActivitySleepDetailsBinding)bind(component, view, R.layout.activity_sleep_details);
  }
}
