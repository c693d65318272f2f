/*
 * Typed access to the item_sleep_metric layout: two images, three text views and one bindable
 * SleepMetricBean item. Callers obtain the binding from a static inflate or bind factory, then set
 * the item through the abstract setItem. getItem returns the field that setter stores. Each
 * factory inflates or binds R.layout.item_sleep_metric through ViewDataBinding.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;
import com.syrozo.hrv.bean.SleepMetricBean;

public abstract class ItemSleepMetricBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final AppCompatTextView tvSleepHrvName;

  /**
   * Written only through the subclass's setItem. It stays null until a metric is bound, and
   * getItem then returns null.
   */
  @Bindable
  protected SleepMetricBean mItem;

  /**
   * The subclass supplies the five views already looked up and cast. _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected ItemSleepMetricBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4,
      AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5,
      AppCompatTextView tvSleepHrvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.tvSleepHrvName = tvSleepHrvName;
  }

  /**
   * Implementations decide how the metric reaches the views. The base class only declares the
   * setter and holds the field.
   */
  public abstract void setItem(@Nullable SleepMetricBean item);

  @Nullable
  public SleepMetricBean getItem() {
    return mItem;
  }

  /**
   * Delegates using the default binding component. attachToParent decides whether the inflated
   * root is added to parent at once.
   */
  @NonNull
  public static ItemSleepMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSleepMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The deprecated overload allows a caller-supplied binding component in place of the default.
    return ViewDataBinding.<ItemSleepMetricBinding>inflateInternal(inflater, R.layout.item_sleep_metric, parent, attachToParent, component);
  }

  @NonNull
  public static ItemSleepMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSleepMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not resolved against a container.
    return ViewDataBinding.<ItemSleepMetricBinding>inflateInternal(inflater, R.layout.item_sleep_metric, null, false, component);
  }

  /**
   * Wraps a row view that is already inflated. The view must come from item_sleep_metric.
   */
  public static ItemSleepMetricBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSleepMetricBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id mapping to this binding class.
    return (ItemSleepMetricBinding)bind(component, view, R.layout.item_sleep_metric);
  }
}
