/*
 * Binds the views of the activity_ai_chart layout to typed fields so an activity can reach them
 * without its own lookups. The inflate methods build the view tree and pass its root to bind,
 * which looks up each required child by id, wraps the nav_tool child in its own CommonToolBinding,
 * and either returns a filled binding or throws naming the first id it could not find.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityAiChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivLetter;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Holds a nested binding rather than a raw view, built in bind from the nav_tool child.
   */
  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final View viewLine;

  private ActivityAiChartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivLetter, @NonNull LinearLayout llRight,
      @NonNull CommonToolBinding navTool, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvContentList, @NonNull RecyclerView rvSearchList,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivHead = ivHead;
    this.ivLetter = ivLetter;
    this.llRight = llRight;
    this.navTool = navTool;
    this.rlSearch = rlSearch;
    this.rvContentList = rvContentList;
    this.rvSearchList = rvSearchList;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind always gets the layout root itself;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChartBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below; lookups run in order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_letter;
      AppCompatImageView ivLetter = ViewBindings.findChildViewById(rootView, id);
      if (ivLetter == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityAiChartBinding((LinearLayout) rootView, edtSearch, ivHead, ivLetter,
          llRight, binding_navTool, rlSearch, rvContentList, rvSearchList, viewLine);
    }
    // getResourceName yields the full name in package:type/entry form, so a missing iv_letter is
    // reported with an id/iv_letter entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
