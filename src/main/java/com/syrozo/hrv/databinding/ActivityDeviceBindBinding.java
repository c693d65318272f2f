/*
 * Binds the activity_device_bind layout: a ConstraintLayout root holding a RecyclerView, a Button
 * and an included title bar wrapped as CommonToolTitleBinding. inflate builds the tree and passes
 * it to bind. bind resolves device_rcv, start_scan and titleBar in that order and builds the
 * binding only when all three are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityDeviceBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRcv;

  @NonNull
  public final Button startScan;

  /**
   * Holds the nested binding for the view with id titleBar, not that view itself; the title bar's
   * inner views are reached through this object.
   */
  @NonNull
  public final CommonToolTitleBinding titleBar;

  private ActivityDeviceBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRcv, @NonNull Button startScan,
      @NonNull CommonToolTitleBinding titleBar) {
    this.rootView = rootView;
    this.deviceRcv = deviceRcv;
    this.startScan = startScan;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the ConstraintLayout itself. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBindBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.device_rcv;
      RecyclerView deviceRcv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRcv == null) {
        break missingId;
      }

      id = R.id.start_scan;
      Button startScan = ViewBindings.findChildViewById(rootView, id);
      if (startScan == null) {
        break missingId;
      }

      // This id is written titleBar rather than in underscore form, so the field name matches it
      // unchanged.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only the include's own view is checked in this method; the views inside it are left for
      // CommonToolTitleBinding.bind to resolve.
      CommonToolTitleBinding binding_titleBar = CommonToolTitleBinding.bind(titleBar);

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ActivityDeviceBindBinding((ConstraintLayout) rootView, deviceRcv, startScan,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
