/*
 * Wraps the activity_hrv_details layout in typed view references. Either inflate builds the view
 * tree and passes it to bind, or a caller passes an existing root to bind directly. bind looks up
 * each required child by ID in a fixed order and returns an instance holding all of them, or
 * throws naming the first ID it could not find. The instance keeps no other state: callers read
 * the public final fields and show getRoot. The nav_tool child is kept as its own nested
 * CommonToolBinding rather than as a raw view.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.chartview.HRVLineChartView;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class ActivityHrvDetailsBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which returns it typed as
   * LinearLayout.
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
  public final HRVLineChartView lineChart;

  /**
   * A nested binding over the nav_tool child, not the child itself; its own fields reach the views
   * beneath that child.
   */
  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final RelativeLayout rlFlower;

  @NonNull
  public final RelativeLayout rlStateBg;

  @NonNull
  public final AppCompatTextView tvBottomNum;

  @NonNull
  public final AppCompatTextView tvCheckComplete;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvHeartRateNum;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRangeName;

  @NonNull
  public final AppCompatTextView tvRangeValue;

  /**
   * The field is typed as a DateFrameSelectView, not a text view.
   */
  @NonNull
  public final DateFrameSelectView tvSelectData;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTopNum;

  /**
   * Bound to the child whose ID is view and typed only as View, so anything beyond base View
   * methods needs a cast.
   */
  @NonNull
  public final View view;

  private ActivityHrvDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHua, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivImg, @NonNull HRVLineChartView lineChart,
      @NonNull CommonToolBinding navTool, @NonNull RelativeLayout rlFlower,
      @NonNull RelativeLayout rlStateBg, @NonNull AppCompatTextView tvBottomNum,
      @NonNull AppCompatTextView tvCheckComplete, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvHeartRateNum, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRangeName, @NonNull AppCompatTextView tvRangeValue,
      @NonNull DateFrameSelectView tvSelectData, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTopNum, @NonNull View view) {
    this.rootView = rootView;
    this.ivHua = ivHua;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.lineChart = lineChart;
    this.navTool = navTool;
    this.rlFlower = rlFlower;
    this.rlStateBg = rlStateBg;
    this.tvBottomNum = tvBottomNum;
    this.tvCheckComplete = tvCheckComplete;
    this.tvDescribe = tvDescribe;
    this.tvHeartRateNum = tvHeartRateNum;
    this.tvName = tvName;
    this.tvRangeName = tvRangeName;
    this.tvRangeValue = tvRangeValue;
    this.tvSelectData = tvSelectData;
    this.tvTime = tvTime;
    this.tvTopNum = tvTopNum;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not added to any view group; the caller must place getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent. The parent, when given, still supplies the root's layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_hrv_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHrvDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of the block with
    // id still naming that view and skips the return. Lookups run in the written order, so with
    // both iv_icon and tv_name absent the message names iv_icon.
    missingId: {
      id = R.id.iv_hua;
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

      id = R.id.lineChart;
      HRVLineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      // Found as a plain View because it is only passed on to CommonToolBinding.bind, which binds
      // the views beneath it.
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method here, before rl_flower and the
      // later views are looked up.
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.rl_flower;
      RelativeLayout rlFlower = ViewBindings.findChildViewById(rootView, id);
      if (rlFlower == null) {
        break missingId;
      }

      id = R.id.rl_state_bg;
      RelativeLayout rlStateBg = ViewBindings.findChildViewById(rootView, id);
      if (rlStateBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom_num;
      AppCompatTextView tvBottomNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNum == null) {
        break missingId;
      }

      id = R.id.tv_check_complete;
      AppCompatTextView tvCheckComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckComplete == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_num;
      AppCompatTextView tvHeartRateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateNum == null) {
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

      id = R.id.tv_top_num;
      AppCompatTextView tvTopNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopNum == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast happens here, so a root that is
      // not a LinearLayout fails with ClassCastException only after every lookup has passed.
      return new ActivityHrvDetailsBinding((LinearLayout) rootView, ivHua, ivIcon, ivImg, lineChart,
          binding_navTool, rlFlower, rlStateBg, tvBottomNum, tvCheckComplete, tvDescribe,
          tvHeartRateNum, tvName, tvRangeName, tvRangeValue, tvSelectData, tvTime, tvTopNum, view);
    }
    // Turns the numeric ID left in id into its full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
