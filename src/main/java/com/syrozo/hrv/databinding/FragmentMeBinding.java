/*
 * Declares typed handles for five views of the fragment_me layout under the data binding library
 * and routes each inflate and bind entry point to ViewDataBinding's shared helpers. The
 * non-deprecated overloads fill in DataBindingUtil's default component and forward to the
 * deprecated ones, which pass fragment_me so the library can choose the concrete subclass that
 * fills these fields.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnScan;

  @NonNull
  public final AppCompatTextView tvMacAddress;

  @NonNull
  public final AppCompatTextView tvMacName;

  @NonNull
  public final AppCompatTextView tvScan;

  @NonNull
  public final TextView tvScanSucc;

  /**
   * Subclasses pass in views already found in the tree; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnScan, AppCompatTextView tvMacAddress, AppCompatTextView tvMacName,
      AppCompatTextView tvScan, TextView tvScanSucc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.tvMacAddress = tvMacAddress;
    this.tvMacName = tvMacName;
    this.tvScan = tvScan;
    this.tvScanSucc = tvScanSucc;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_me and binds the result in one step, so the caller gets
    // back a concrete subclass whose fields are already set.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks a binding class by layout ID; the cast expects the
    // view to hold the fragment_me layout.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
