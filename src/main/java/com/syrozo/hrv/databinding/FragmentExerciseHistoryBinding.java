/*
 * Holds the fragment_exercise_history tree: a root LinearLayout and a single date selector.
 * inflate creates the tree unattached, optionally adds it to a parent, then binds it. bind returns
 * a holder only if the selector is found under the root; otherwise it throws a
 * NullPointerException naming that id.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentExerciseHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one child this holder exposes; it is resolved by id under the root.
   */
  @NonNull
  public final DateFrameSelectView tvHistoryDate;

  private FragmentExerciseHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DateFrameSelectView tvHistoryDate) {
    this.rootView = rootView;
    this.tvHistoryDate = tvHistoryDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_exercise_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup the block breaks only when tv_history_date is absent.
    missingId: {
      id = R.id.tv_history_date;
      DateFrameSelectView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentExerciseHistoryBinding((LinearLayout) rootView, tvHistoryDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
