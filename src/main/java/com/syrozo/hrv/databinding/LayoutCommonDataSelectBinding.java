/*
 * Holds a RelativeLayout root with two image buttons, ib_left and ib_right, and the tv_data text
 * view of the layout_common_data_select layout. inflate builds the tree and hands it to bind. bind
 * finds the three children in the order left, right, text, and stops at the first one missing with
 * a NullPointerException naming it. The constructor only stores what bind found, so every field is
 * non-null once an instance exists.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class LayoutCommonDataSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton ibLeft;

  @NonNull
  public final AppCompatImageButton ibRight;

  @NonNull
  public final AppCompatTextView tvData;

  private LayoutCommonDataSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton ibLeft, @NonNull AppCompatImageButton ibRight,
      @NonNull AppCompatTextView tvData) {
    this.rootView = rootView;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.tvData = tvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDataSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDataSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at this point, and the root is added to it afterwards if
    // requested. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_data_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDataSelectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order, so if both buttons are missing the message names ib_left, not
    // ib_right.
    missingId: {
      id = R.id.ib_left;
      AppCompatImageButton ibLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibLeft == null) {
        break missingId;
      }

      id = R.id.ib_right;
      AppCompatImageButton ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.tv_data;
      AppCompatTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout, or it throws a ClassCastException.
      return new LayoutCommonDataSelectBinding((RelativeLayout) rootView, ibLeft, ibRight, tvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
