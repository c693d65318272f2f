/*
 * Binds the shared toolbar layout, which holds a back icon, a share icon, left, centre and right
 * titles and a divider inside a RelativeLayout. It is used on its own and also, through bind, as
 * the included toolbar of the web view screen's binding. bind looks up six children by id in a
 * fixed order, reuses the root itself as the title bar, and throws a NullPointerException naming
 * the first missing id.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class CommonToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightShare;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  private CommonToolBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView ivBack, @NonNull ImageView ivRightShare, @NonNull RelativeLayout titleBar,
      @NonNull AppCompatTextView tvLeftTitle, @NonNull TextView tvRightTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivRightShare = ivRightShare;
    this.titleBar = titleBar;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching, if asked, happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // Typed as plain View, so whatever widget carries this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right_share;
      ImageView ivRightShare = ViewBindings.findChildViewById(rootView, id);
      if (ivRightShare == null) {
        break missingId;
      }

      // titleBar is the root itself, not a child lookup, so it cannot be missing and always refers
      // to the same object as rootView.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.tv_left_title;
      // The generic lookup casts on assignment: a view with this id that is not an
      // AppCompatTextView raises ClassCastException rather than the missing-view error.
      AppCompatTextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The rootView and titleBar arguments are the same RelativeLayout; the cast fails if the
      // root is another type.
      return new CommonToolBinding((RelativeLayout) rootView, divider, ivBack, ivRightShare,
          titleBar, tvLeftTitle, tvRightTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
