/*
 * Holds a LinearLayout root and the single tv_search_connect text view of the
 * layout_ai_chart_search_list layout. Both inflate overloads end in bind, which finds the text
 * view by id or throws a NullPointerException with its resource name. getRoot hands back the same
 * root that bind received.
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

public final class LayoutAiChartSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSearchConnect;

  private LayoutAiChartSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvSearchConnect) {
    this.rootView = rootView;
    this.tvSearchConnect = tvSearchConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiChartSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiChartSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, and attaching happens in the next
    // step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ai_chart_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiChartSearchListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // tv_search_connect is the only lookup, so it is the only id the exception can name.
    missingId: {
      id = R.id.tv_search_connect;
      AppCompatTextView tvSearchConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchConnect == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws a ClassCastException.
      return new LayoutAiChartSearchListBinding((LinearLayout) rootView, tvSearchConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
