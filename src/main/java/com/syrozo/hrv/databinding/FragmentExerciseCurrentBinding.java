/*
 * Holds the fragment_exercise_current tree, whose root is a NestedScrollView, along with a date
 * selector, a recovery icon, a recovery RecyclerView and two text views. inflate creates the tree
 * unattached, optionally adds it to a parent, then passes it to bind. bind finds the five children
 * in a fixed order and returns a holder only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentExerciseCurrentBinding implements ViewBinding {
  /**
   * The root here is the scroll container, and getRoot returns it with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DateFrameSelectView dfvTime;

  @NonNull
  public final AppCompatImageView ivRecovery;

  @NonNull
  public final RecyclerView rvRecoveryList;

  @NonNull
  public final TextView tvRecovery;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind builds every instance, so no field is ever null.
   */
  private FragmentExerciseCurrentBinding(@NonNull NestedScrollView rootView,
      @NonNull DateFrameSelectView dfvTime, @NonNull AppCompatImageView ivRecovery,
      @NonNull RecyclerView rvRecoveryList, @NonNull TextView tvRecovery,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dfvTime = dfvTime;
    this.ivRecovery = ivRecovery;
    this.rvRecoveryList = rvRecoveryList;
    this.tvRecovery = tvRecovery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_exercise_current, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseCurrentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss breaks out with id set to the absent view, and the exception after the block uses it.
    missingId: {
      id = R.id.dfv_time;
      DateFrameSelectView dfvTime = ViewBindings.findChildViewById(rootView, id);
      if (dfvTime == null) {
        break missingId;
      }

      id = R.id.iv_recovery;
      AppCompatImageView ivRecovery = ViewBindings.findChildViewById(rootView, id);
      if (ivRecovery == null) {
        break missingId;
      }

      id = R.id.rv_recovery_list;
      // Only presence is checked here; any adapter or layout manager has to be set elsewhere
      // before the list shows items.
      RecyclerView rvRecoveryList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecoveryList == null) {
        break missingId;
      }

      id = R.id.tv_recovery;
      TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; another root type throws
      // ClassCastException.
      return new FragmentExerciseCurrentBinding((NestedScrollView) rootView, dfvTime, ivRecovery,
          rvRecoveryList, tvRecovery, tvTitle);
    }
    // The message carries the full resource name, e.g. "com.syrozo.hrv:id/rv_recovery_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
