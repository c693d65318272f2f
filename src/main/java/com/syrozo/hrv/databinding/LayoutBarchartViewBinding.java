/*
 * Holds a LinearLayout root and the BarChart with id barCharts from the layout_barchart_view
 * layout. inflate builds the tree and passes it to bind, which finds the chart by id or throws a
 * NullPointerException naming the missing resource. The chart is exposed as a public final field
 * for callers to configure.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.syrozo.hrv.R;

public final class LayoutBarchartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barCharts;

  private LayoutBarchartViewBinding(@NonNull LinearLayout rootView, @NonNull BarChart barCharts) {
    this.rootView = rootView;
    this.barCharts = barCharts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarchartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarchartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_barchart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarchartViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The lookup result is typed as BarChart; a view with this id of another type would fail with
    // a ClassCastException, not break out.
    missingId: {
      id = R.id.barCharts;
      BarChart barCharts = ViewBindings.findChildViewById(rootView, id);
      if (barCharts == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new LayoutBarchartViewBinding((LinearLayout) rootView, barCharts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
