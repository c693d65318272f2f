/*
 * Gives typed access to the views of the fragment_home layout. inflate loads that layout and hands
 * its root to bind, which looks up each required child by resource ID and passes them all to a
 * private constructor that stores them in final fields. Every lookup in bind must succeed before
 * an instance exists, so a binding always holds a non-null reference in each field. A failed
 * lookup ends in a NullPointerException that names the missing ID. The root must be a
 * RelativeLayout, and the same object is returned by getRoot and stored as rlRoot.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrozo.hrv.R;
import com.syrozo.hrv.widget.chartview.HomeLineChartView;

/**
 * The view references never change after construction, so a binding stays tied to the one view
 * tree it was built from; inflating again gives a new binding over new views.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind takes it from the view it was given
   * rather than looking it up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appDesc;

  @NonNull
  public final ImageView appDownloadQrcode;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ComposeView composeHomeBg;

  @NonNull
  public final ComposeView composeHomeChildView;

  @NonNull
  public final ComposeView composePagImage;

  @NonNull
  public final ComposeView composeViewProgressBar;

  @NonNull
  public final AppCompatImageButton imbRule;

  @NonNull
  public final AppCompatImageView ivDiscount;

  @NonNull
  public final AppCompatImageView ivRecovery;

  @NonNull
  public final HomeLineChartView lineChart;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RelativeLayout llHrv;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlChain;

  /**
   * Held as a plain View, so a caller that needs a layout-specific method must cast it.
   */
  @NonNull
  public final View rlLineChart;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it; a change
   * made through one is seen through the other.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvHealthyList;

  @NonNull
  public final RecyclerView rvPersonList;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final AppCompatTextView tvAi;

  @NonNull
  public final AppCompatTextView tvHrv;

  @NonNull
  public final AppCompatTextView tvHrvValue;

  @NonNull
  public final TextView tvLowLimit;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final LinearLayoutCompat tvSelectHealthIndex;

  @NonNull
  public final AppCompatTextView tvStateType;

  @NonNull
  public final AppCompatTextView tvStrokeDescribe;

  @NonNull
  public final AppCompatTextView tvStrokeNumber;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeDay;

  @NonNull
  public final TextView tvUpLimit;

  /**
   * Typed as a plain View, like rlLineChart; bind only checks that a view with this ID exists.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to build an instance and only after every lookup has passed.
   * The argument order must match the call at the end of bind exactly: many parameters share a
   * type, so a swap would still compile and wire the wrong view.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView appDesc,
      @NonNull ImageView appDownloadQrcode, @NonNull ImageView appLogo, @NonNull TextView appName,
      @NonNull ComposeView composeHomeBg, @NonNull ComposeView composeHomeChildView,
      @NonNull ComposeView composePagImage, @NonNull ComposeView composeViewProgressBar,
      @NonNull AppCompatImageButton imbRule, @NonNull AppCompatImageView ivDiscount,
      @NonNull AppCompatImageView ivRecovery, @NonNull HomeLineChartView lineChart,
      @NonNull LinearLayout llBottomBar, @NonNull RelativeLayout llHrv,
      @NonNull NestedScrollView nsv, @NonNull SmartRefreshLayout refresh,
      @NonNull RelativeLayout rlChain, @NonNull View rlLineChart,
      @NonNull RelativeLayout rlRoot, @NonNull RecyclerView rvHealthyList,
      @NonNull RecyclerView rvPersonList, @NonNull RecyclerView rvRecommendList,
      @NonNull AppCompatTextView tvAi, @NonNull AppCompatTextView tvHrv,
      @NonNull AppCompatTextView tvHrvValue, @NonNull TextView tvLowLimit,
      @NonNull AppCompatTextView tvRecommend, @NonNull LinearLayoutCompat tvSelectHealthIndex,
      @NonNull AppCompatTextView tvStateType, @NonNull AppCompatTextView tvStrokeDescribe,
      @NonNull AppCompatTextView tvStrokeNumber, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTimeDay, @NonNull TextView tvUpLimit, @NonNull View view) {
    this.rootView = rootView;
    this.appDesc = appDesc;
    this.appDownloadQrcode = appDownloadQrcode;
    this.appLogo = appLogo;
    this.appName = appName;
    this.composeHomeBg = composeHomeBg;
    this.composeHomeChildView = composeHomeChildView;
    this.composePagImage = composePagImage;
    this.composeViewProgressBar = composeViewProgressBar;
    this.imbRule = imbRule;
    this.ivDiscount = ivDiscount;
    this.ivRecovery = ivRecovery;
    this.lineChart = lineChart;
    this.llBottomBar = llBottomBar;
    this.llHrv = llHrv;
    this.nsv = nsv;
    this.refresh = refresh;
    this.rlChain = rlChain;
    this.rlLineChart = rlLineChart;
    this.rlRoot = rlRoot;
    this.rvHealthyList = rvHealthyList;
    this.rvPersonList = rvPersonList;
    this.rvRecommendList = rvRecommendList;
    this.tvAi = tvAi;
    this.tvHrv = tvHrv;
    this.tvHrvValue = tvHrvValue;
    this.tvLowLimit = tvLowLimit;
    this.tvRecommend = tvRecommend;
    this.tvSelectHealthIndex = tvSelectHealthIndex;
    this.tvStateType = tvStateType;
    this.tvStrokeDescribe = tvStrokeDescribe;
    this.tvStrokeNumber = tvStrokeNumber;
    this.tvTime = tvTime;
    this.tvTimeDay = tvTimeDay;
    this.tvUpLimit = tvUpLimit;
    this.view = view;
  }

  /**
   * Returns the RelativeLayout that bind received, the same object as rlRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root's layout_
   * attributes from the XML are dropped until the view is added to a container that supplies its
   * own.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToRoot false lets the inflater build the root's
    // layout params for the parent's type, yet still return the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // The root is attached by hand here; attachToParent true needs a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception is thrown after the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view. findChildViewById is generic,
   * so the variable's declared type sets the expected class; a view of another class under the
   * same ID fails with a ClassCastException instead of taking the missing-ID path.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failure the code below the block knows
    // which view was missing.
    int id;
    // Each null result breaks out of this labeled block and falls through to the throw; only the
    // return at its end leaves the method normally.
    missingId: {
      id = R.id.app_desc;
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // the root is handled by a cast further down.
      TextView appDesc = ViewBindings.findChildViewById(rootView, id);
      if (appDesc == null) {
        break missingId;
      }

      id = R.id.app_download_qrcode;
      ImageView appDownloadQrcode = ViewBindings.findChildViewById(rootView, id);
      if (appDownloadQrcode == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.compose_home_bg;
      ComposeView composeHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (composeHomeBg == null) {
        break missingId;
      }

      id = R.id.compose_home_child_view;
      ComposeView composeHomeChildView = ViewBindings.findChildViewById(rootView, id);
      if (composeHomeChildView == null) {
        break missingId;
      }

      id = R.id.compose_pag_image;
      ComposeView composePagImage = ViewBindings.findChildViewById(rootView, id);
      if (composePagImage == null) {
        break missingId;
      }

      id = R.id.compose_view_progress_bar;
      ComposeView composeViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (composeViewProgressBar == null) {
        break missingId;
      }

      id = R.id.imb_rule;
      AppCompatImageButton imbRule = ViewBindings.findChildViewById(rootView, id);
      if (imbRule == null) {
        break missingId;
      }

      id = R.id.iv_discount;
      AppCompatImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_recovery;
      AppCompatImageView ivRecovery = ViewBindings.findChildViewById(rootView, id);
      if (ivRecovery == null) {
        break missingId;
      }

      id = R.id.lineChart;
      HomeLineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_hrv;
      RelativeLayout llHrv = ViewBindings.findChildViewById(rootView, id);
      if (llHrv == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_chain;
      RelativeLayout rlChain = ViewBindings.findChildViewById(rootView, id);
      if (rlChain == null) {
        break missingId;
      }

      id = R.id.rl_lineChart;
      View rlLineChart = ViewBindings.findChildViewById(rootView, id);
      if (rlLineChart == null) {
        break missingId;
      }

      // rlRoot is the root itself, which findChildViewById would not match, so it is cast directly
      // with no null check; a root of another class throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rv_healthy_list;
      RecyclerView rvHealthyList = ViewBindings.findChildViewById(rootView, id);
      if (rvHealthyList == null) {
        break missingId;
      }

      id = R.id.rv_person_list;
      RecyclerView rvPersonList = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonList == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      AppCompatTextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_hrv;
      AppCompatTextView tvHrv = ViewBindings.findChildViewById(rootView, id);
      if (tvHrv == null) {
        break missingId;
      }

      id = R.id.tv_hrv_value;
      AppCompatTextView tvHrvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvValue == null) {
        break missingId;
      }

      id = R.id.tv_low_limit;
      TextView tvLowLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLowLimit == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_select_health_index;
      LinearLayoutCompat tvSelectHealthIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHealthIndex == null) {
        break missingId;
      }

      id = R.id.tv_state_type;
      AppCompatTextView tvStateType = ViewBindings.findChildViewById(rootView, id);
      if (tvStateType == null) {
        break missingId;
      }

      id = R.id.tv_stroke_describe;
      AppCompatTextView tvStrokeDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeDescribe == null) {
        break missingId;
      }

      id = R.id.tv_stroke_number;
      AppCompatTextView tvStrokeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_day;
      AppCompatTextView tvTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_up_limit;
      TextView tvUpLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvUpLimit == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView fills both the root slot and the rlRoot slot; the remaining arguments follow the
      // constructor's parameter list one for one.
      return new FragmentHomeBinding((RelativeLayout) rootView, appDesc, appDownloadQrcode, appLogo,
          appName, composeHomeBg, composeHomeChildView, composePagImage, composeViewProgressBar,
          imbRule, ivDiscount, ivRecovery, lineChart, llBottomBar, llHrv, nsv, refresh, rlChain,
          rlLineChart, rlRoot, rvHealthyList, rvPersonList, rvRecommendList, tvAi, tvHrv, tvHrvValue,
          tvLowLimit, tvRecommend, tvSelectHealthIndex, tvStateType, tvStrokeDescribe,
          tvStrokeNumber, tvTime, tvTimeDay, tvUpLimit, view);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need not catch it; a layout missing a required
    // view fails here at bind time rather than later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
