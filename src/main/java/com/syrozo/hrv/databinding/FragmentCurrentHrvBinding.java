/*
 * Holds the fragment_current_hrv tree: a root LinearLayout and ten child views found by id.
 * inflate creates the layout without attaching it, adds it to the parent itself when asked, and
 * hands the root to bind. bind looks each child up in a fixed order and builds the holder only if
 * all ten are found. The first missing id ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentCurrentHrvBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivHua;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRangeName;

  @NonNull
  public final AppCompatTextView tvRangeValue;

  @NonNull
  public final DateFrameSelectView tvSelectData;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeNum;

  /**
   * Private, so bind is the only way in and every field is non-null once the holder exists.
   */
  private FragmentCurrentHrvBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHua, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivImg, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRangeName,
      @NonNull AppCompatTextView tvRangeValue, @NonNull DateFrameSelectView tvSelectData,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTimeNum) {
    this.rootView = rootView;
    this.ivHua = ivHua;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.tvRangeName = tvRangeName;
    this.tvRangeValue = tvRangeValue;
    this.tvSelectData = tvSelectData;
    this.tvTime = tvTime;
    this.tvTimeNum = tvTimeNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentHrvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes have no parent params to resolve against, so
    // the caller sets sizing when adding getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done below so bind gets the same root either way.
    View root = inflater.inflate(R.layout.fragment_current_hrv, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentHrvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding the missing one; full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.iv_hua;
      // The lookup searches below rootView, so a match on the root view itself does not count.
      AppCompatImageView ivHua = ViewBindings.findChildViewById(rootView, id);
      if (ivHua == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_range_name;
      AppCompatTextView tvRangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeName == null) {
        break missingId;
      }

      id = R.id.tv_range_value;
      AppCompatTextView tvRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeValue == null) {
        break missingId;
      }

      id = R.id.tv_select_data;
      DateFrameSelectView tvSelectData = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectData == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_num;
      AppCompatTextView tvTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNum == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentCurrentHrvBinding((LinearLayout) rootView, ivHua, ivIcon, ivImg,
          tvDescribe, tvName, tvRangeName, tvRangeValue, tvSelectData, tvTime, tvTimeNum);
    }
    // Gives the full name in package:type/entry form, e.g. "com.syrozo.hrv:id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
