/*
 * Holds a RelativeLayout root and seven child views of the layout_exercise_recovery_index layout:
 * two image views, a LinearLayout and four text views. inflate builds the tree and passes it to
 * bind. bind finds the children in a fixed order and throws a NullPointerException naming the
 * first absent one, so a fully built instance has all seven references. The LinearLayout and the
 * text views are separate fields, so callers can use the container and its texts independently.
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

public final class LayoutExerciseRecoveryIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgRecoveryType;

  @NonNull
  public final AppCompatImageView ivState;

  /**
   * Looked up directly by its own id, so it must exist in the layout even if callers only use the
   * text views.
   */
  @NonNull
  public final LinearLayout llSleepNumber;

  @NonNull
  public final AppCompatTextView tvSleepNumber;

  @NonNull
  public final AppCompatTextView tvSleepNumberUnit;

  @NonNull
  public final AppCompatTextView tvSleepState;

  @NonNull
  public final AppCompatTextView tvSleepType;

  private LayoutExerciseRecoveryIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgRecoveryType, @NonNull AppCompatImageView ivState,
      @NonNull LinearLayout llSleepNumber, @NonNull AppCompatTextView tvSleepNumber,
      @NonNull AppCompatTextView tvSleepNumberUnit, @NonNull AppCompatTextView tvSleepState,
      @NonNull AppCompatTextView tvSleepType) {
    this.rootView = rootView;
    this.imgRecoveryType = imgRecoveryType;
    this.ivState = ivState;
    this.llSleepNumber = llSleepNumber;
    this.tvSleepNumber = tvSleepNumber;
    this.tvSleepNumberUnit = tvSleepNumberUnit;
    this.tvSleepState = tvSleepState;
    this.tvSleepType = tvSleepType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseRecoveryIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseRecoveryIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can be returned; parent, if any, only supplies layout params
    // here. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_exercise_recovery_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseRecoveryIndexBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Seven lookups run from img_recovery_type to tv_sleep_type. For example, with the first four
    // present and tv_sleep_number_unit absent, the exception names tv_sleep_number_unit and the
    // later two are never checked.
    missingId: {
      id = R.id.img_recovery_type;
      AppCompatImageView imgRecoveryType = ViewBindings.findChildViewById(rootView, id);
      if (imgRecoveryType == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_sleep_number;
      LinearLayout llSleepNumber = ViewBindings.findChildViewById(rootView, id);
      if (llSleepNumber == null) {
        break missingId;
      }

      id = R.id.tv_sleep_number;
      AppCompatTextView tvSleepNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepNumber == null) {
        break missingId;
      }

      id = R.id.tv_sleep_number_unit;
      AppCompatTextView tvSleepNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepNumberUnit == null) {
        break missingId;
      }

      id = R.id.tv_sleep_state;
      AppCompatTextView tvSleepState = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepState == null) {
        break missingId;
      }

      id = R.id.tv_sleep_type;
      AppCompatTextView tvSleepType = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepType == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException.
      return new LayoutExerciseRecoveryIndexBinding((RelativeLayout) rootView, imgRecoveryType,
          ivState, llSleepNumber, tvSleepNumber, tvSleepNumberUnit, tvSleepState, tvSleepType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
