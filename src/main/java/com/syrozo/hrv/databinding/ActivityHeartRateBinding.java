/*
 * Gives typed access to the views of the activity_heart_rate layout. inflate builds that layout,
 * optionally attaches it to a parent, and passes the root to bind; bind can also be called on an
 * existing tree. bind resolves each required id in a fixed order, turns the nav_tool subtree into
 * a CommonToolTitleBinding, and constructs the binding only when nothing was missing. Because of
 * this, a caller holding an instance can use every field without null checks, while a layout
 * lacking any of these ids fails at bind time with the missing id's name.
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

public final class ActivityHeartRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateFrameSelectView dateSelect;

  /**
   * Declared as a text view, so the element with iv_heart_rate_time must be a text view in the
   * layout for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView ivHeartRateTime;

  @NonNull
  public final AppCompatImageView ivHistoryState;

  @NonNull
  public final AppCompatImageView ivSevenDayState;

  /**
   * Holds the included title bar's own binding; its child views are accessed through it rather
   * than through fields of this class.
   */
  @NonNull
  public final CommonToolTitleBinding navTool;

  @NonNull
  public final AppCompatTextView tvDateWalk;

  @NonNull
  public final AppCompatTextView tvHeartRateMax;

  @NonNull
  public final AppCompatTextView tvHeartRateMin;

  @NonNull
  public final AppCompatTextView tvHeartRateNum;

  @NonNull
  public final AppCompatTextView tvHistory;

  @NonNull
  public final AppCompatTextView tvHistoryWalk;

  @NonNull
  public final AppCompatTextView tvMinHeartRateTime;

  @NonNull
  public final AppCompatTextView tvMinNum;

  @NonNull
  public final AppCompatTextView tvSevenDay;

  @NonNull
  public final AppCompatTextView tvSevenDayWalk;

  @NonNull
  public final AppCompatTextView tvWalkNum;

  /**
   * Private so that instances come only from bind, which guarantees each argument was found before
   * it gets here.
   */
  private ActivityHeartRateBinding(@NonNull LinearLayout rootView,
      @NonNull DateFrameSelectView dateSelect, @NonNull AppCompatTextView ivHeartRateTime,
      @NonNull AppCompatImageView ivHistoryState, @NonNull AppCompatImageView ivSevenDayState,
      @NonNull CommonToolTitleBinding navTool, @NonNull AppCompatTextView tvDateWalk,
      @NonNull AppCompatTextView tvHeartRateMax, @NonNull AppCompatTextView tvHeartRateMin,
      @NonNull AppCompatTextView tvHeartRateNum, @NonNull AppCompatTextView tvHistory,
      @NonNull AppCompatTextView tvHistoryWalk, @NonNull AppCompatTextView tvMinHeartRateTime,
      @NonNull AppCompatTextView tvMinNum, @NonNull AppCompatTextView tvSevenDay,
      @NonNull AppCompatTextView tvSevenDayWalk, @NonNull AppCompatTextView tvWalkNum) {
    this.rootView = rootView;
    this.dateSelect = dateSelect;
    this.ivHeartRateTime = ivHeartRateTime;
    this.ivHistoryState = ivHistoryState;
    this.ivSevenDayState = ivSevenDayState;
    this.navTool = navTool;
    this.tvDateWalk = tvDateWalk;
    this.tvHeartRateMax = tvHeartRateMax;
    this.tvHeartRateMin = tvHeartRateMin;
    this.tvHeartRateNum = tvHeartRateNum;
    this.tvHistory = tvHistory;
    this.tvHistoryWalk = tvHistoryWalk;
    this.tvMinHeartRateTime = tvMinHeartRateTime;
    this.tvMinNum = tvMinNum;
    this.tvSevenDay = tvSevenDay;
    this.tvSevenDayWalk = tvSevenDayWalk;
    this.tvWalkNum = tvWalkNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller then places the
    // returned root, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params here; attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so whichever lookup returns null first decides what is
    // reported. If both tv_heart_rate_max and tv_min_num are missing, the error names
    // tv_heart_rate_max, since it is checked earlier.
    missingId: {
      id = R.id.date_select;
      DateFrameSelectView dateSelect = ViewBindings.findChildViewById(rootView, id);
      if (dateSelect == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate_time;
      // Assigning the generic lookup result to AppCompatTextView casts it, so a view of another
      // class under this id throws ClassCastException rather than reaching the missing-id path.
      AppCompatTextView ivHeartRateTime = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRateTime == null) {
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

      id = R.id.nav_tool;
      // Looked up as a plain View because only its subtree root is needed to build the nested
      // binding.
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      CommonToolTitleBinding binding_navTool = CommonToolTitleBinding.bind(navTool);

      id = R.id.tv_date_walk;
      AppCompatTextView tvDateWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvDateWalk == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_max;
      AppCompatTextView tvHeartRateMax = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMax == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_min;
      AppCompatTextView tvHeartRateMin = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMin == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_num;
      AppCompatTextView tvHeartRateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateNum == null) {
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

      id = R.id.tv_min_heart_rate_time;
      AppCompatTextView tvMinHeartRateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHeartRateTime == null) {
        break missingId;
      }

      id = R.id.tv_min_num;
      AppCompatTextView tvMinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMinNum == null) {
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

      id = R.id.tv_walk_num;
      AppCompatTextView tvWalkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkNum == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. rootView must itself be a LinearLayout for this
      // cast, matching the type getRoot returns.
      return new ActivityHeartRateBinding((LinearLayout) rootView, dateSelect, ivHeartRateTime,
          ivHistoryState, ivSevenDayState, binding_navTool, tvDateWalk, tvHeartRateMax,
          tvHeartRateMin, tvHeartRateNum, tvHistory, tvHistoryWalk, tvMinHeartRateTime, tvMinNum,
          tvSevenDay, tvSevenDayWalk, tvWalkNum);
    }
    // The resource name gives the readable package:id/name form of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns an instance with any field left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
