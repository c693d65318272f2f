/*
 * Binds the fragment_seven_day_hrv layout. inflate loads it and passes the root to bind, which
 * finds the two required children by ID and throws a NullPointerException naming the first one
 * missing. The root must be a LinearLayout; it is cast when the instance is built.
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

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class FragmentSevenDayHrvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateFrameSelectView tvSelectData;

  @NonNull
  public final AppCompatTextView tvSevenDay;

  private FragmentSevenDayHrvBinding(@NonNull LinearLayout rootView,
      @NonNull DateFrameSelectView tvSelectData, @NonNull AppCompatTextView tvSevenDay) {
    this.rootView = rootView;
    this.tvSelectData = tvSelectData;
    this.tvSevenDay = tvSevenDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSevenDayHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSevenDayHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for the
    // parent's type while still returning the root itself.
    View root = inflater.inflate(R.layout.fragment_seven_day_hrv, parent, false);
    // The root is added by hand only when attachToParent is true, which then needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSevenDayHrvBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that view's ID, so the message
    // built after the block names the view that failed.
    missingId: {
      id = R.id.tv_select_data;
      DateFrameSelectView tvSelectData = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectData == null) {
        break missingId;
      }

      id = R.id.tv_seven_day;
      AppCompatTextView tvSevenDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDay == null) {
        break missingId;
      }

      return new FragmentSevenDayHrvBinding((LinearLayout) rootView, tvSelectData, tvSevenDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
