/*
 * Declares the data-binding contract for the toolbar-with-title layout: typed references to its
 * views plus two bindable variables, a view model and a click listener. Storing the variables and
 * turning them into view updates is left to a concrete subclass; the getters here just return
 * whatever was last stored. The static inflate and bind overloads delegate to ViewDataBinding,
 * which builds the binding for this layout id, and the overloads without a component pass the
 * default one from DataBindingUtil.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;
import com.syrozo.hrv.viewmodel.BaseViewModel;

public abstract class CommonToolTitleBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setViewModel; null is allowed and is handed back as-is by
   * getViewModel.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Written by the subclass's setClick; may be null, which leaves no listener to install.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount is the number of observable slots the subclass may register listeners in; it
   * goes straight to ViewDataBinding.
   */
  protected CommonToolTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivBack, RelativeLayout titleBar, AppCompatTextView tvLeftTitle,
      TextView tvRightTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static CommonToolTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonToolTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id, parent and attach flag go to inflateInternal together, so attaching is handled by
    // the library rather than here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.common_tool_title, root, attachToRoot, component);
  }

  @NonNull
  public static CommonToolTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonToolTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root receives no layout params from a parent.
    return ViewDataBinding.<CommonToolTitleBinding>inflateInternal(inflater, R.layout.common_tool_title, null, false, component);
  }

  public static CommonToolTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonToolTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding the library returns for this layout id is cast to this abstract type.
    return (CommonToolTitleBinding)bind(component, view, R.layout.common_tool_title);
  }
}
