/*
 * Binds the dialog_tip_common layout through data binding: it holds the title text, content text
 * and close image views, plus two bindable variables, a DialogViewModel and a ClickProxy. A
 * concrete subclass supplies the two setters, which push new values into those views. Every static
 * inflate and bind path ends in a ViewDataBinding call keyed on R.layout.dialog_tip_common. The
 * overloads without a component argument pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;
import com.syrozo.hrv.base.ClickProxy;
import com.syrozo.hrv.viewmodel.DialogViewModel;

public abstract class DialogTipCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Written only by the subclass setter and read back by getViewModel, so it stays null until
   * setViewModel is called.
   */
  @Bindable
  protected DialogViewModel mViewModel;

  @Bindable
  protected ClickProxy mClick;

  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable slots to allocate for change listeners.
   */
  protected DialogTipCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTv, AppCompatImageView ivClose, AppCompatTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.ivClose = ivClose;
    this.titleTv = titleTv;
  }

  public abstract void setViewModel(@Nullable DialogViewModel viewModel);

  @Nullable
  public DialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable ClickProxy click);

  @Nullable
  public ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static DialogTipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what lets inflateInternal build the matching concrete binding; attachToRoot
    // decides whether the inflated tree is added to root.
    return ViewDataBinding.<DialogTipCommonBinding>inflateInternal(inflater, R.layout.dialog_tip_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTipCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag return the tree detached, so the caller must add getRoot()
    // to a parent itself.
    return ViewDataBinding.<DialogTipCommonBinding>inflateInternal(inflater, R.layout.dialog_tip_common, null, false, component);
  }

  public static DialogTipCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTipCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the base ViewDataBinding type, so the result is cast down to this class.
    return (DialogTipCommonBinding)bind(component, view, R.layout.dialog_tip_common);
  }
}
