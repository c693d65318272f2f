/*
 * Binds the views of the activity_hrv layout into typed fields, with a RelativeLayout as the root.
 * inflate creates the layout and passes the root to bind, which finds each required id in order
 * and wraps nav_tool in a CommonToolBinding. Only when all of them are present does bind construct
 * the object; otherwise it reports the first missing id by name through an exception.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.progressbar.ArcProgressBar;

public final class ActivityHrvBinding implements ViewBinding {
  /**
   * The binding's root, returned by getRoot; bind casts the given view to RelativeLayout to fill
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArcProgressBar arcProgress;

  @NonNull
  public final AppCompatImageView ivSittingPosture;

  @NonNull
  public final LinearLayout llMeasureFail;

  @NonNull
  public final LinearLayout llMeasuring;

  /**
   * Typed as RelativeLayout, so bind fails with a cast error if the element with this id is
   * another layout class.
   */
  @NonNull
  public final RelativeLayout llStartMeasure;

  /**
   * A nested binding for the nav_tool subtree, built from it by CommonToolBinding.bind.
   */
  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final AppCompatTextView tvMeasureName;

  @NonNull
  public final AppCompatTextView tvStartMeasure;

  private ActivityHrvBinding(@NonNull RelativeLayout rootView,
      @NonNull ArcProgressBar arcProgress, @NonNull AppCompatImageView ivSittingPosture,
      @NonNull LinearLayout llMeasureFail, @NonNull LinearLayout llMeasuring,
      @NonNull RelativeLayout llStartMeasure, @NonNull CommonToolBinding navTool,
      @NonNull AppCompatTextView tvMeasureName, @NonNull AppCompatTextView tvStartMeasure) {
    this.rootView = rootView;
    this.arcProgress = arcProgress;
    this.ivSittingPosture = ivSittingPosture;
    this.llMeasureFail = llMeasureFail;
    this.llMeasuring = llMeasuring;
    this.llStartMeasure = llStartMeasure;
    this.navTool = navTool;
    this.tvMeasureName = tvMeasureName;
    this.tvStartMeasure = tvStartMeasure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the explicit addView below
    // does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_hrv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Before each lookup, id is set to the view being searched for, so breaking out reports
    // exactly the first view not found. If arc_progress is missing, nothing else is checked and
    // that id is reported.
    missingId: {
      id = R.id.arc_progress;
      ArcProgressBar arcProgress = ViewBindings.findChildViewById(rootView, id);
      if (arcProgress == null) {
        break missingId;
      }

      id = R.id.iv_sitting_posture;
      AppCompatImageView ivSittingPosture = ViewBindings.findChildViewById(rootView, id);
      if (ivSittingPosture == null) {
        break missingId;
      }

      id = R.id.ll_measure_fail;
      LinearLayout llMeasureFail = ViewBindings.findChildViewById(rootView, id);
      if (llMeasureFail == null) {
        break missingId;
      }

      id = R.id.ll_measuring;
      LinearLayout llMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (llMeasuring == null) {
        break missingId;
      }

      id = R.id.ll_start_measure;
      RelativeLayout llStartMeasure = ViewBindings.findChildViewById(rootView, id);
      if (llStartMeasure == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      // Kept as a plain View because the nested binding, not this class, resolves the views
      // beneath it.
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.tv_measure_name;
      AppCompatTextView tvMeasureName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureName == null) {
        break missingId;
      }

      id = R.id.tv_start_measure;
      AppCompatTextView tvStartMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tvStartMeasure == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; rootView must be a RelativeLayout for the cast to
      // hold.
      return new ActivityHrvBinding((RelativeLayout) rootView, arcProgress, ivSittingPosture,
          llMeasureFail, llMeasuring, llStartMeasure, binding_navTool, tvMeasureName,
          tvStartMeasure);
    }
    // getResourceName converts the id into its package:id/name string for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
