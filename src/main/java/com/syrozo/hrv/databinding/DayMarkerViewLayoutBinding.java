/*
 * Holds typed references for a chart marker layout that shows a heart value, its unit and a time
 * inside a ConstraintLayout under a FrameLayout root. inflate creates the layout detached,
 * optionally attaches it and defers to bind; bind finds the four children by id and builds the
 * binding, or throws a NullPointerException naming the first id it could not find.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class DayMarkerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout conParent;

  @NonNull
  public final TextView tvHeartUnit;

  @NonNull
  public final TextView tvHeartValue;

  @NonNull
  public final TextView tvTime;

  private DayMarkerViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout conParent, @NonNull TextView tvHeartUnit,
      @NonNull TextView tvHeartValue, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.conParent = conParent;
    this.tvHeartUnit = tvHeartUnit;
    this.tvHeartValue = tvHeartValue;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayMarkerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayMarkerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned root as the FrameLayout that bind casts; a null parent
    // is fine here, but not when attachToParent is true.
    View root = inflater.inflate(R.layout.day_marker_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayMarkerViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.con_parent;
      // Searched among the root's children; a view with this id that is not a ConstraintLayout
      // raises ClassCastException on assignment.
      ConstraintLayout conParent = ViewBindings.findChildViewById(rootView, id);
      if (conParent == null) {
        break missingId;
      }

      id = R.id.tv_heart_unit;
      TextView tvHeartUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart_value;
      TextView tvHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartValue == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's root must be a FrameLayout.
      return new DayMarkerViewLayoutBinding((FrameLayout) rootView, conParent, tvHeartUnit,
          tvHeartValue, tvTime);
    }
    // Example: if tv_heart_value is absent, the views already found are dropped and the message
    // carries the full resource name of tv_heart_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
