/*
 * Typed access to the views and variables of the fragment_sleep layout, with holders for a click
 * listener, a sleep view model and two list adapters. Callers get an instance from a static
 * inflate or bind factory, then hand in the variables through the abstract setters. The getters
 * only return the protected fields, so they report what the last setter call stored. Every factory
 * goes through ViewDataBinding with R.layout.fragment_sleep, and the subclass behind the binding
 * decides how the variables reach the views.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrozo.hrv.R;
import com.syrozo.hrv.ui.adapter.SleepEventAdapter;
import com.syrozo.hrv.ui.adapter.SleepMetricAdapter;
import com.syrozo.hrv.viewmodel.SleepViewModel;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public abstract class FragmentSleepBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final DateFrameSelectView dfvTime;

  @NonNull
  public final AppCompatImageView ivRule;

  @NonNull
  public final LinearLayoutCompat llFlowerTip;

  @NonNull
  public final ComposeView progressComposeView;

  @NonNull
  public final RecyclerView rvSleepEvent;

  @NonNull
  public final RecyclerView rvSleepMetric;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AppCompatTextView tvFlowerTip;

  @NonNull
  public final TextView tvGetSleepData;

  @NonNull
  public final AppCompatTextView tvSleepEventTitle;

  @NonNull
  public final AppCompatTextView tvSleepMetricTitle;

  @NonNull
  public final AppCompatTextView tvSleepRequirement;

  @NonNull
  public final AppCompatTextView tvSleepTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only by the subclass setter. The same listener instance is shared by several views
   * rather than each view getting its own.
   */
  @Bindable
  protected View.OnClickListener mClick;

  @Bindable
  protected SleepViewModel mViewModel;

  @Bindable
  protected SleepEventAdapter mAdapter;

  @Bindable
  protected SleepMetricAdapter mMetricAdapter;

  /**
   * Each view arrives already looked up and cast by the subclass. The _localFieldCount value tells
   * the base class how many observable fields it must track; FragmentSleepBindingImpl passes 2 for
   * its two State values.
   */
  protected FragmentSleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2,
      AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView3,
      DateFrameSelectView dfvTime, AppCompatImageView ivRule, LinearLayoutCompat llFlowerTip,
      ComposeView progressComposeView, RecyclerView rvSleepEvent, RecyclerView rvSleepMetric,
      SmartRefreshLayout srlRefresh, AppCompatTextView tvFlowerTip, TextView tvGetSleepData,
      AppCompatTextView tvSleepEventTitle, AppCompatTextView tvSleepMetricTitle,
      AppCompatTextView tvSleepRequirement, AppCompatTextView tvSleepTime,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView3 = appCompatTextView3;
    this.dfvTime = dfvTime;
    this.ivRule = ivRule;
    this.llFlowerTip = llFlowerTip;
    this.progressComposeView = progressComposeView;
    this.rvSleepEvent = rvSleepEvent;
    this.rvSleepMetric = rvSleepMetric;
    this.srlRefresh = srlRefresh;
    this.tvFlowerTip = tvFlowerTip;
    this.tvGetSleepData = tvGetSleepData;
    this.tvSleepEventTitle = tvSleepEventTitle;
    this.tvSleepMetricTitle = tvSleepMetricTitle;
    this.tvSleepRequirement = tvSleepRequirement;
    this.tvSleepTime = tvSleepTime;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the value, marks the matching dirty bit and requests a rebind, so
   * views update on the next binding pass rather than during this call.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * A null view model is allowed; the bound texts then receive null on the next binding pass.
   */
  public abstract void setViewModel(@Nullable SleepViewModel viewModel);

  @Nullable
  public SleepViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable SleepEventAdapter adapter);

  @Nullable
  public SleepEventAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setMetricAdapter(@Nullable SleepMetricAdapter metricAdapter);

  @Nullable
  public SleepMetricAdapter getMetricAdapter() {
    return mMetricAdapter;
  }

  /**
   * Uses the default binding component. With attachToParent false, the parent only supplies layout
   * parameters and the caller adds the root view itself.
   */
  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_sleep and returns the binding that the data
    // binding mapper creates for that layout id.
    return ViewDataBinding.<FragmentSleepBinding>inflateInternal(inflater, R.layout.fragment_sleep, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because there is no parent, the root's layout parameters from XML are not resolved against a
    // container.
    return ViewDataBinding.<FragmentSleepBinding>inflateInternal(inflater, R.layout.fragment_sleep, null, false, component);
  }

  /**
   * Wraps a view hierarchy that was already inflated from fragment_sleep, instead of inflating a
   * new one.
   */
  public static FragmentSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding class; a view from another
    // layout gives a binding of the wrong type.
    return (FragmentSleepBinding)bind(component, view, R.layout.fragment_sleep);
  }
}
