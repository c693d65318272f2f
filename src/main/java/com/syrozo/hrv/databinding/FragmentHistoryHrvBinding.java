/*
 * Holds the fragment_history_hrv tree: a root LinearLayout, a date selector and a text view.
 * inflate creates the tree unattached, optionally adds it to a parent, then binds it. bind finds
 * both children in a fixed order, the selector first, and returns a holder only if both exist.
 * Otherwise it throws a NullPointerException that names the first missing id.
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
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentHistoryHrvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved first in bind, so if both children are absent the error names tv_data_select.
   */
  @NonNull
  public final DateFrameSelectView tvDataSelect;

  @NonNull
  public final AppCompatTextView tvSelectNum;

  private FragmentHistoryHrvBinding(@NonNull LinearLayout rootView,
      @NonNull DateFrameSelectView tvDataSelect, @NonNull AppCompatTextView tvSelectNum) {
    this.rootView = rootView;
    this.tvDataSelect = tvDataSelect;
    this.tvSelectNum = tvSelectNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; the explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_history_hrv, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryHrvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out of the block with id naming the absent view.
    missingId: {
      id = R.id.tv_data_select;
      DateFrameSelectView tvDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSelect == null) {
        break missingId;
      }

      // Reached only after tv_data_select was found.
      id = R.id.tv_select_num;
      AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentHistoryHrvBinding((LinearLayout) rootView, tvDataSelect, tvSelectNum);
    }
    // Turns the int id into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
