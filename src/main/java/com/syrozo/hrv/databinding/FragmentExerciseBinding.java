/*
 * Holds the fragment_exercise tree: a root LinearLayout with a frame container, a time selector, a
 * plain view and a ViewPager2. inflate creates the tree unattached, adds it to the parent when
 * asked, then calls bind. bind resolves the four children in order, and the first absent id ends
 * the search in a NullPointerException naming that resource.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.TimeFrameSelectView;

public final class FragmentExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final TimeFrameSelectView timeSelect;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout childContainer, @NonNull TimeFrameSelectView timeSelect,
      @NonNull View view, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.timeSelect = timeSelect;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params here; the explicit addView below
    // performs any attach.
    View root = inflater.inflate(R.layout.fragment_exercise, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each miss id keeps the failing resource, which is what the message after the block
    // reports.
    missingId: {
      id = R.id.child_container;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.timeSelect;
      TimeFrameSelectView timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root throws
      // ClassCastException.
      return new FragmentExerciseBinding((LinearLayout) rootView, childContainer, timeSelect, view,
          viewPager);
    }
    // getResourceName turns the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
