/*
 * Holds a LinearLayout root and three text views, tv_current, tv_history and tv_seven_days, of the
 * layout_common_time_select layout. inflate builds the tree and passes it to bind, which finds the
 * three views in that order. The first one missing stops the search and is named in a
 * NullPointerException. Each field is set once in the constructor and never reassigned.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class LayoutCommonTimeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCurrent;

  @NonNull
  public final AppCompatTextView tvHistory;

  @NonNull
  public final AppCompatTextView tvSevenDays;

  private LayoutCommonTimeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCurrent, @NonNull AppCompatTextView tvHistory,
      @NonNull AppCompatTextView tvSevenDays) {
    this.rootView = rootView;
    this.tvCurrent = tvCurrent;
    this.tvHistory = tvHistory;
    this.tvSevenDays = tvSevenDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives attach false, so the inflated root is what gets returned. Adding it to
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTimeSelectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order decides the error: if tv_history and tv_seven_days are both missing, only tv_history
    // is reported.
    missingId: {
      id = R.id.tv_current;
      AppCompatTextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_history;
      AppCompatTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_seven_days;
      AppCompatTextView tvSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDays == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutCommonTimeSelectBinding((LinearLayout) rootView, tvCurrent, tvHistory,
          tvSevenDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
