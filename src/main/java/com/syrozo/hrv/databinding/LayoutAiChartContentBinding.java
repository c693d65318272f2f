/*
 * Holds direct references to the six views of the layout_ai_chart_content layout, whose root is a
 * NestedScrollView. inflate builds the view tree from the layout resource and hands it to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first one
 * that is absent, and the constructor only stores the references. The root also fills the
 * scrollable field, so the two fields name the same object.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class LayoutAiChartContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView rvChainList;

  /**
   * The same object as rootView: bind casts the root itself instead of looking it up.
   */
  @NonNull
  public final NestedScrollView scrollable;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvProblemDescribe;

  private LayoutAiChartContentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivHead, @NonNull LinearLayoutCompat llContent,
      @NonNull RecyclerView rvChainList, @NonNull NestedScrollView scrollable,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvProblemDescribe) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llContent = llContent;
    this.rvChainList = rvChainList;
    this.scrollable = scrollable;
    this.tvContent = tvContent;
    this.tvProblemDescribe = tvProblemDescribe;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiChartContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiChartContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and a non-null parent is still
    // used to build its layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_ai_chart_content, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiChartContentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_chain_list;
      RecyclerView rvChainList = ViewBindings.findChildViewById(rootView, id);
      if (rvChainList == null) {
        break missingId;
      }

      // No lookup and no missing-id branch here: a root that is not a NestedScrollView fails with
      // a ClassCastException instead.
      NestedScrollView scrollable = (NestedScrollView) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_problem_describe;
      AppCompatTextView tvProblemDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDescribe == null) {
        break missingId;
      }

      return new LayoutAiChartContentBinding((NestedScrollView) rootView, ivHead, llContent,
          rvChainList, scrollable, tvContent, tvProblemDescribe);
    }
    // id still holds the id of the first view not found. For example, if iv_head is found but
    // ll_content is not, the message names ll_content's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
