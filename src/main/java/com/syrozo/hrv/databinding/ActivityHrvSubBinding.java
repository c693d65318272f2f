/*
 * Binds the activity_hrv_sub layout. Its LinearLayout root holds a frame container, a title
 * toolbar child, a time-frame selector and a ViewPager2. inflate creates the tree and hands it to
 * bind, which checks child_container, nav_tool, time_select and viewPager in that order. bind
 * returns an instance only when every view is found, and otherwise throws with the missing view's
 * resource name.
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

public final class ActivityHrvSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout childContainer;

  /**
   * Wrapped in CommonToolTitleBinding rather than the CommonToolBinding used by the details
   * screens, so the toolbar fields reached through it differ.
   */
  @NonNull
  public final CommonToolTitleBinding navTool;

  @NonNull
  public final TimeFrameSelectView timeSelect;

  /**
   * The ViewPager2 found under the viewPager ID inside this layout only.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHrvSubBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout childContainer, @NonNull CommonToolTitleBinding navTool,
      @NonNull TimeFrameSelectView timeSelect, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.navTool = navTool;
    this.timeSelect = timeSelect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_hrv_sub, parent, false);
    // Attaching needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root stays attached to the parent, because bind runs after addView.
    return bind(root);
  }

  @NonNull
  public static ActivityHrvSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block turns any failed lookup into a jump to the exception below, with id
    // naming that view.
    missingId: {
      id = R.id.child_container;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before time_select and viewPager are
      // checked.
      CommonToolTitleBinding binding_navTool = CommonToolTitleBinding.bind(navTool);

      id = R.id.time_select;
      TimeFrameSelectView timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only after all four lookups succeed.
      return new ActivityHrvSubBinding((LinearLayout) rootView, childContainer, binding_navTool,
          timeSelect, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
