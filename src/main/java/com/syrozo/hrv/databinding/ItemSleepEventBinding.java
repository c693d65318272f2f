/*
 * Typed access to the item_sleep_event layout: two text views and one bindable sleep event item.
 * Callers create the binding with a static inflate or bind factory, then supply the item through
 * the abstract setItem. getItem returns whatever that setter last stored. Every factory resolves
 * the layout through ViewDataBinding with R.layout.item_sleep_event.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;
import com.syrozo.hrv.bean.SleepEventBean;

public abstract class ItemSleepEventBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView tvSleepHrvName;

  /**
   * Set only by the subclass through setItem. It stays null until an item is bound.
   */
  @Bindable
  protected SleepEventBean mItem;

  /**
   * Only the two views the layout exposes by name are kept. The other views in the row stay
   * private to the implementing subclass.
   */
  protected ItemSleepEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView4, AppCompatTextView tvSleepHrvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView4 = appCompatTextView4;
    this.tvSleepHrvName = tvSleepHrvName;
  }

  public abstract void setItem(@Nullable SleepEventBean item);

  @Nullable
  public SleepEventBean getItem() {
    return mItem;
  }

  /**
   * When used as a list row, pass the parent with attachToParent false, so the parent supplies
   * layout parameters but the list adds the row itself.
   */
  @NonNull
  public static ItemSleepEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSleepEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemSleepEventBinding>inflateInternal(inflater, R.layout.item_sleep_event, parent, attachToParent, component);
  }

  @NonNull
  public static ItemSleepEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSleepEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSleepEventBinding>inflateInternal(inflater, R.layout.item_sleep_event, null, false, component);
  }

  /**
   * Binds a row view that is already inflated. The view must come from item_sleep_event.
   */
  public static ItemSleepEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSleepEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSleepEventBinding)bind(component, view, R.layout.item_sleep_event);
  }
}
