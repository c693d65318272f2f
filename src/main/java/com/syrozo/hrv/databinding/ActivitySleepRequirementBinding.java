/*
 * Holds the typed handles and bindable variables for the activity_sleep_requirement layout: a
 * LinearLayoutCompat chart container, the included toolbar binding navTool, a SleepViewModel and a
 * click listener. Instances come from inflate, which creates the layout, or bind, which wraps a
 * view already inflated from it. The getters return the fields that subclasses set in their
 * implementations of the abstract setters.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;
import com.syrozo.hrv.viewmodel.SleepViewModel;

public abstract class ActivitySleepRequirementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llSleepChart;

  @NonNull
  public final CommonToolTitleBinding navTool;

  @Bindable
  protected SleepViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount goes to the base class as the number of observable fields a subclass may
   * watch; both handles are stored once and never reassigned.
   */
  protected ActivitySleepRequirementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat llSleepChart, CommonToolTitleBinding navTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSleepChart = llSleepChart;
    this.navTool = navTool;
  }

  /**
   * Implementations store the value in mViewModel, which getViewModel returns; it stays null until
   * set.
   */
  public abstract void setViewModel(@Nullable SleepViewModel viewModel);

  @Nullable
  public SleepViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySleepRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, the same as calling the deprecated overload with that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySleepRequirementBinding>inflateInternal(inflater, R.layout.activity_sleep_requirement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no parent layout params until
    // it is added.
    return ViewDataBinding.<ActivitySleepRequirementBinding>inflateInternal(inflater, R.layout.activity_sleep_requirement, null, false, component);
  }

  public static ActivitySleepRequirementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepRequirementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_sleep_requirement.
    return (ActivitySleepRequirementBinding)bind(component, view, R.layout.activity_sleep_requirement);
  }
}
