/*
 * Binds the activity_custom_panel layout: a LinearLayout root holding an included title bar,
 * exposed as its own CommonToolTitleBinding, and a RecyclerView. inflate builds the tree and hands
 * it to bind. bind checks common_tool and then rv_panel_list, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityCustomPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding built from the view under common_tool, not a View, so the title bar's
   * own views are reached through it.
   */
  @NonNull
  public final CommonToolTitleBinding commonTool;

  @NonNull
  public final RecyclerView rvPanelList;

  private ActivityCustomPanelBinding(@NonNull LinearLayout rootView,
      @NonNull CommonToolTitleBinding commonTool, @NonNull RecyclerView rvPanelList) {
    this.rootView = rootView;
    this.commonTool = commonTool;
    this.rvPanelList = rvPanelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays the LinearLayout that bind casts. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_custom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.common_tool;
      View commonTool = ViewBindings.findChildViewById(rootView, id);
      if (commonTool == null) {
        break missingId;
      }
      // The view is wrapped at once, before rv_panel_list is checked. If that later lookup fails,
      // this nested binding is discarded along with everything else.
      CommonToolTitleBinding binding_commonTool = CommonToolTitleBinding.bind(commonTool);

      id = R.id.rv_panel_list;
      RecyclerView rvPanelList = ViewBindings.findChildViewById(rootView, id);
      if (rvPanelList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCustomPanelBinding((LinearLayout) rootView, binding_commonTool,
          rvPanelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
