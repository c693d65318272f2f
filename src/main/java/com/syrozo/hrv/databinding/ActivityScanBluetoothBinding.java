/*
 * Binds the activity_scan_bluetooth layout. Its LinearLayout root holds a title toolbar child, a
 * RecyclerView for the scan list and a result TextView. inflate creates the tree and passes it to
 * bind. bind finds nav_tool, rv_scan_list and tv_result in that order and returns an instance
 * holding them. If one is absent, bind throws with that view's resource name.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityScanBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nav_tool child wrapped in CommonToolTitleBinding, the same nested type used by the sub
   * screen's toolbar.
   */
  @NonNull
  public final CommonToolTitleBinding navTool;

  /**
   * The RecyclerView holding the scan list; its adapter and layout manager are set by the code
   * that uses this binding, not here.
   */
  @NonNull
  public final RecyclerView rvScanList;

  @NonNull
  public final TextView tvResult;

  private ActivityScanBluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull CommonToolTitleBinding navTool, @NonNull RecyclerView rvScanList,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.navTool = navTool;
    this.rvScanList = rvScanList;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root and the attach is done by hand.
    View root = inflater.inflate(R.layout.activity_scan_bluetooth, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBluetoothBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search records its ID in id first, so the break carries the missing view's ID to the
    // exception.
    missingId: {
      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // The nested bind runs before rv_scan_list and tv_result are searched, so its own failure
      // surfaces first.
      CommonToolTitleBinding binding_navTool = CommonToolTitleBinding.bind(navTool);

      id = R.id.rv_scan_list;
      RecyclerView rvScanList = ViewBindings.findChildViewById(rootView, id);
      if (rvScanList == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all three views were found.
      return new ActivityScanBluetoothBinding((LinearLayout) rootView, binding_navTool, rvScanList,
          tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
