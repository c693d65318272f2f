/*
 * Holds the fragment_exercise_sevenday tree: a root LinearLayoutCompat and one date selector.
 * inflate creates the tree unattached, adds it to a parent on request, then calls bind. bind
 * returns a holder if tv_seven_days is found, and otherwise throws a NullPointerException naming
 * that id.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentExerciseSevendayBinding implements ViewBinding {
  /**
   * The root is an AppCompat linear layout, not a platform LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DateFrameSelectView tvSevenDays;

  private FragmentExerciseSevendayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DateFrameSelectView tvSevenDays) {
    this.rootView = rootView;
    this.tvSevenDays = tvSevenDays;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseSevendayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseSevendayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the same bind path serves both the attached and detached
    // cases.
    View root = inflater.inflate(R.layout.fragment_exercise_sevenday, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseSevendayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaks out only when tv_seven_days is missing, leaving its id for the message.
    missingId: {
      id = R.id.tv_seven_days;
      DateFrameSelectView tvSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDays == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat fails with ClassCastException if the layout's root has
      // another type.
      return new FragmentExerciseSevendayBinding((LinearLayoutCompat) rootView, tvSevenDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
