/*
 * Holds typed references to the views of the activity_drink_water layout so callers can reach them
 * without repeated id lookups. An instance comes either from inflate, which builds the layout from
 * resources and hands its root to bind, or from bind directly on a view tree that already exists.
 * bind looks up every required id beneath the root in a fixed order and wraps the nav_tool subtree
 * in its own CommonToolTitleBinding. Only after all of that does it call the private constructor,
 * so every public field of a returned instance is non-null. A missing view ends binding with an
 * exception naming that id.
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
import com.syrozo.hrv.widget.view.progressbar.WaveView;

public final class ActivityDrinkWaterBinding implements ViewBinding {
  /**
   * The layout's root; it is reachable only through getRoot, and its type matches the cast made in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateFrameSelectView dateSelect;

  @NonNull
  public final AppCompatImageView ivGood;

  @NonNull
  public final AppCompatImageView ivHistoryState;

  @NonNull
  public final AppCompatImageView ivSevenDayState;

  @NonNull
  public final AppCompatImageView ivWrong;

  /**
   * A nested binding for the nav_tool subtree rather than a raw view, so the views inside it are
   * reached through this object.
   */
  @NonNull
  public final CommonToolTitleBinding navTool;

  @NonNull
  public final AppCompatTextView tvDateWalk;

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
  public final AppCompatTextView tvWalkNum;

  @NonNull
  public final AppCompatTextView tvWrongDay;

  @NonNull
  public final AppCompatTextView tvWrongWalk;

  @NonNull
  public final WaveView waveView;

  private ActivityDrinkWaterBinding(@NonNull LinearLayout rootView,
      @NonNull DateFrameSelectView dateSelect, @NonNull AppCompatImageView ivGood,
      @NonNull AppCompatImageView ivHistoryState, @NonNull AppCompatImageView ivSevenDayState,
      @NonNull AppCompatImageView ivWrong, @NonNull CommonToolTitleBinding navTool,
      @NonNull AppCompatTextView tvDateWalk, @NonNull AppCompatTextView tvGoodDay,
      @NonNull AppCompatTextView tvGoodWalk, @NonNull AppCompatTextView tvHistory,
      @NonNull AppCompatTextView tvHistoryWalk, @NonNull AppCompatTextView tvSevenDay,
      @NonNull AppCompatTextView tvSevenDayWalk, @NonNull AppCompatTextView tvWalkNum,
      @NonNull AppCompatTextView tvWrongDay, @NonNull AppCompatTextView tvWrongWalk,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.dateSelect = dateSelect;
    this.ivGood = ivGood;
    this.ivHistoryState = ivHistoryState;
    this.ivSevenDayState = ivSevenDayState;
    this.ivWrong = ivWrong;
    this.navTool = navTool;
    this.tvDateWalk = tvDateWalk;
    this.tvGoodDay = tvGoodDay;
    this.tvGoodWalk = tvGoodWalk;
    this.tvHistory = tvHistory;
    this.tvHistoryWalk = tvHistoryWalk;
    this.tvSevenDay = tvSevenDay;
    this.tvSevenDayWalk = tvSevenDayWalk;
    this.tvWalkNum = tvWalkNum;
    this.tvWrongDay = tvWrongDay;
    this.tvWrongWalk = tvWrongWalk;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrinkWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater has no parent from which to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrinkWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent to build the root's
    // layout params and the attach is done explicitly below. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_drink_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDrinkWaterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to search for in id before the lookup, so a break leaves
    // id on the view that was not found. For example, if iv_good is absent, date_select is found,
    // id becomes R.id.iv_good, the lookup returns null and the break jumps to the error below.
    missingId: {
      id = R.id.date_select;
      // The generic lookup result is cast to the declared type on assignment, so an element with
      // this id that is of another view class fails with ClassCastException instead of the
      // missing-view message.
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

      id = R.id.iv_wrong;
      AppCompatImageView ivWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      // Fetched as a plain View because only the subtree root is needed here; the typed binding is
      // built from it on the next step.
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

      id = R.id.tv_walk_num;
      AppCompatTextView tvWalkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkNum == null) {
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

      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView itself to be a
      // LinearLayout, so binding a root of another class fails here.
      return new ActivityDrinkWaterBinding((LinearLayout) rootView, dateSelect, ivGood,
          ivHistoryState, ivSevenDayState, ivWrong, binding_navTool, tvDateWalk, tvGoodDay,
          tvGoodWalk, tvHistory, tvHistoryWalk, tvSevenDay, tvSevenDayWalk, tvWalkNum, tvWrongDay,
          tvWrongWalk, waveView);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message names
    // the layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
