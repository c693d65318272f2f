/*
 * Holds a LinearLayout root and the single tv_chain_content text view of the layout_ai_chart_list
 * layout. inflate builds the tree and passes it to bind, which finds the text view by id, and a
 * missing view ends in a NullPointerException carrying its resource name.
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

public final class LayoutAiChartListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvChainContent;

  private LayoutAiChartListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvChainContent) {
    this.rootView = rootView;
    this.tvChainContent = tvChainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiChartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiChartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it can be returned, and it is added to parent only on
    // request; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ai_chart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiChartListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // With only one required view, the exception can only name tv_chain_content.
    missingId: {
      id = R.id.tv_chain_content;
      AppCompatTextView tvChainContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChainContent == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutAiChartListBinding((LinearLayout) rootView, tvChainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
