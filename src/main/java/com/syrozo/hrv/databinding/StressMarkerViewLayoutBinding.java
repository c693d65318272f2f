package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

/**
 * StressMarkerViewLayoutBinding is a class that implements ViewBinding interface. It is used to
 * interact with the stress_marker_view_layout.xml layout.
 */
public final class StressMarkerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvStressStatus;

  @NonNull
  public final TextView tvStressValue;

  @NonNull
  public final TextView tvTime;

  private StressMarkerViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvStressStatus, @NonNull TextView tvStressValue, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvStressStatus = tvStressStatus;
    this.tvStressValue = tvStressValue;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated the stress_marker_view_layout.xml layout and return StressMarkerViewLayoutBinding object.
   *
   * @param inflater the LayoutInflater object which is used to inflate the layout.
   * @return the StressMarkerViewLayoutBinding object.
   */
  @NonNull
  public static StressMarkerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated the stress_marker_view_layout.xml layout and return StressMarkerViewLayoutBinding object.
   *
   * @param inflater the LayoutInflater object which is used to inflate the layout.
   * @param parent the parent view of the inflated layout.
   * @param attachToParent the flag to determine whether to attach the inflated layout to the parent.
   * @return the StressMarkerViewLayoutBinding object.
   */
  @NonNull
  public static StressMarkerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. The root is attached below so that inflate returns
    // the FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.stress_marker_view_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given view to the StressMarkerViewLayoutBinding object.
   *
   * @param rootView the view which is used to bind the StressMarkerViewLayoutBinding object.
   * @return the StressMarkerViewLayoutBinding object.
   */
  @NonNull
  public static StressMarkerViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing view in the
    // order status, value, time. The later lookups do not run.
    missingId: {
      id = R.id.tv_stress_status;
      TextView tvStressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStressStatus == null) {
        break missingId;
      }

      id = R.id.tv_stress_value;
      TextView tvStressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStressValue == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, for example when bind receives
      // a view from another layout.
      return new StressMarkerViewLayoutBinding((FrameLayout) rootView, tvStressStatus,
          tvStressValue, tvTime);
    }
    // The failure is reported as a NullPointerException carrying the resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
