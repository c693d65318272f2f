/*
 * Binds the activity_hrv_details_complete layout, whose LinearLayout root holds a nav_tool child,
 * a rounded image and a detail text. Either inflate creates the tree and passes it to bind, or
 * bind is called directly on an existing root. bind checks the three IDs in order and returns an
 * instance only when all are present; otherwise it throws naming the missing one.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrozo.hrv.R;

public final class ActivityHrvDetailsCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested CommonToolBinding built from the nav_tool child.
   */
  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final RoundedImageView rivImg;

  @NonNull
  public final AppCompatTextView tvDetail;

  private ActivityHrvDetailsCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CommonToolBinding navTool, @NonNull RoundedImageView rivImg,
      @NonNull AppCompatTextView tvDetail) {
    this.rootView = rootView;
    this.navTool = navTool;
    this.rivImg = rivImg;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvDetailsCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvDetailsCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, never the parent.
    View root = inflater.inflate(R.layout.activity_hrv_details_complete, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvDetailsCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the break carries the ID of the first missing view down to
    // the exception.
    missingId: {
      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // The nested bind runs before riv_img and tv_detail are searched, so its own failure is
      // reported first.
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.riv_img;
      RoundedImageView rivImg = ViewBindings.findChildViewById(rootView, id);
      if (rivImg == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityHrvDetailsCompleteBinding((LinearLayout) rootView, binding_navTool, rivImg,
          tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
