/*
 * Holds typed references to the walk screen's views under a LinearLayout root: a step bar chart, a
 * date selector, five image views, twelve text views and the included tool bar as its own
 * CommonToolBinding. inflate inflates activity_walk and passes the root to bind. bind resolves
 * each child by id in a fixed order, stops at the first one absent and throws with that id's
 * resource name. The tool bar is found as a plain View and then bound through
 * CommonToolBinding.bind, which handles the children inside it.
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
import com.syrozo.hrv.widget.chartview.StepBarChartView;
import com.syrozo.hrv.widget.view.DateFrameSelectView;

public final class ActivityWalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StepBarChartView barChart;

  @NonNull
  public final DateFrameSelectView dateSelect;

  @NonNull
  public final AppCompatImageView ivGood;

  @NonNull
  public final AppCompatImageView ivHistoryState;

  @NonNull
  public final AppCompatImageView ivSevenDayState;

  @NonNull
  public final AppCompatImageView ivWalk;

  @NonNull
  public final AppCompatImageView ivWrong;

  /**
   * A nested binding rather than a view; its root is the included view found under nav_tool.
   */
  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final AppCompatTextView tvGoWalk;

  @NonNull
  public final AppCompatTextView tvGoodDay;

  @NonNull
  public final AppCompatTextView tvGoodWalk;

  @NonNull
  public final AppCompatTextView tvHistory;

  @NonNull
  public final AppCompatTextView tvHistoryWalk;

  @NonNull
  public final AppCompatTextView tvSevenDay;

  @NonNull
  public final AppCompatTextView tvSevenDayWalk;

  @NonNull
  public final AppCompatTextView tvWalkDay;

  @NonNull
  public final AppCompatTextView tvWalkNumber;

  @NonNull
  public final AppCompatTextView tvWalkTxt;

  @NonNull
  public final AppCompatTextView tvWrongDay;

  @NonNull
  public final AppCompatTextView tvWrongWalk;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, which keeps
   * each public field non-null.
   */
  private ActivityWalkBinding(@NonNull LinearLayout rootView, @NonNull StepBarChartView barChart,
      @NonNull DateFrameSelectView dateSelect, @NonNull AppCompatImageView ivGood,
      @NonNull AppCompatImageView ivHistoryState, @NonNull AppCompatImageView ivSevenDayState,
      @NonNull AppCompatImageView ivWalk, @NonNull AppCompatImageView ivWrong,
      @NonNull CommonToolBinding navTool, @NonNull AppCompatTextView tvGoWalk,
      @NonNull AppCompatTextView tvGoodDay, @NonNull AppCompatTextView tvGoodWalk,
      @NonNull AppCompatTextView tvHistory, @NonNull AppCompatTextView tvHistoryWalk,
      @NonNull AppCompatTextView tvSevenDay, @NonNull AppCompatTextView tvSevenDayWalk,
      @NonNull AppCompatTextView tvWalkDay, @NonNull AppCompatTextView tvWalkNumber,
      @NonNull AppCompatTextView tvWalkTxt, @NonNull AppCompatTextView tvWrongDay,
      @NonNull AppCompatTextView tvWrongWalk) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.dateSelect = dateSelect;
    this.ivGood = ivGood;
    this.ivHistoryState = ivHistoryState;
    this.ivSevenDayState = ivSevenDayState;
    this.ivWalk = ivWalk;
    this.ivWrong = ivWrong;
    this.navTool = navTool;
    this.tvGoWalk = tvGoWalk;
    this.tvGoodDay = tvGoodDay;
    this.tvGoodWalk = tvGoodWalk;
    this.tvHistory = tvHistory;
    this.tvHistoryWalk = tvHistoryWalk;
    this.tvSevenDay = tvSevenDay;
    this.tvSevenDayWalk = tvSevenDayWalk;
    this.tvWalkDay = tvWalkDay;
    this.tvWalkNumber = tvWalkNumber;
    this.tvWalkTxt = tvWalkTxt;
    this.tvWrongDay = tvWrongDay;
    this.tvWrongWalk = tvWrongWalk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root gets layout parameters from parent, then adds it only when
    // asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and any failure jumps past the return with id naming that view,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.barChart;
      StepBarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.date_select;
      DateFrameSelectView dateSelect = ViewBindings.findChildViewById(rootView, id);
      if (dateSelect == null) {
        break missingId;
      }

      id = R.id.iv_good;
      AppCompatImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_history_state;
      AppCompatImageView ivHistoryState = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryState == null) {
        break missingId;
      }

      id = R.id.iv_seven_day_state;
      AppCompatImageView ivSevenDayState = ViewBindings.findChildViewById(rootView, id);
      if (ivSevenDayState == null) {
        break missingId;
      }

      id = R.id.iv_walk;
      AppCompatImageView ivWalk = ViewBindings.findChildViewById(rootView, id);
      if (ivWalk == null) {
        break missingId;
      }

      id = R.id.iv_wrong;
      AppCompatImageView ivWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      // Taken as a plain View because the id belongs to the root of the included layout, which is
      // then wrapped below.
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // The include is bound before the text views are looked up, so any failure inside
      // CommonToolBinding.bind surfaces here, ahead of those lookups.
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.tv_go_walk;
      AppCompatTextView tvGoWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWalk == null) {
        break missingId;
      }

      id = R.id.tv_good_day;
      AppCompatTextView tvGoodDay = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodDay == null) {
        break missingId;
      }

      id = R.id.tv_good_walk;
      AppCompatTextView tvGoodWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodWalk == null) {
        break missingId;
      }

      id = R.id.tv_history;
      AppCompatTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_history_walk;
      AppCompatTextView tvHistoryWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryWalk == null) {
        break missingId;
      }

      id = R.id.tv_seven_day;
      AppCompatTextView tvSevenDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDay == null) {
        break missingId;
      }

      id = R.id.tv_seven_day_walk;
      AppCompatTextView tvSevenDayWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDayWalk == null) {
        break missingId;
      }

      id = R.id.tv_walk_day;
      AppCompatTextView tvWalkDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkDay == null) {
        break missingId;
      }

      id = R.id.tv_walk_number;
      AppCompatTextView tvWalkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkNumber == null) {
        break missingId;
      }

      id = R.id.tv_walk_txt;
      AppCompatTextView tvWalkTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkTxt == null) {
        break missingId;
      }

      id = R.id.tv_wrong_day;
      AppCompatTextView tvWrongDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongDay == null) {
        break missingId;
      }

      id = R.id.tv_wrong_walk;
      AppCompatTextView tvWrongWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongWalk == null) {
        break missingId;
      }

      // All twenty lookups succeeded; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityWalkBinding((LinearLayout) rootView, barChart, dateSelect, ivGood,
          ivHistoryState, ivSevenDayState, ivWalk, ivWrong, binding_navTool, tvGoWalk, tvGoodDay,
          tvGoodWalk, tvHistory, tvHistoryWalk, tvSevenDay, tvSevenDayWalk, tvWalkDay, tvWalkNumber,
          tvWalkTxt, tvWrongDay, tvWrongWalk);
    }
    // id still holds the id of the failed lookup, so the message names that view's resource;
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
