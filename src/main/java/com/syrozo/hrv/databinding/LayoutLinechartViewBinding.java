/*
 * Gives typed access to the layout_linechart_view layout: either inflate method creates the view
 * tree and passes its root to bind, which finds the required LineChart child and wraps it together
 * with the RelativeLayout root. Callers put getRoot() on screen and set up the chart through the
 * public field.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.syrozo.hrv.R;

public final class LayoutLinechartViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LineChart lineChart;

    private LayoutLinechartViewBinding(@NonNull RelativeLayout rootView,
                                       @NonNull LineChart lineChart) {
        this.rootView = rootView;
        this.lineChart = lineChart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLinechartViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLinechartViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout
        // parameters for that parent without adding it. The add happens below only when asked for,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.layout_linechart_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLinechartViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            return new LayoutLinechartViewBinding((RelativeLayout) rootView, lineChart);
        }
        // Reached only when the lookup above found nothing. getResourceName turns the id into text
        // such as com.syrozo.hrv:id/lineChart for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
