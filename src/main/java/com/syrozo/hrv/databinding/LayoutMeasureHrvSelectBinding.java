/*
 * Binds the layout_measure_hrv_select layout to a holder for its LinearLayout root and two text
 * views. inflate builds the views and hands the root to bind, which looks up both children by id.
 * It returns the holder only when both are found; otherwise it throws, naming the missing id.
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

public final class LayoutMeasureHrvSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvClickMeasure;

    @NonNull
    public final AppCompatTextView tvMindfulMeasure;

    private LayoutMeasureHrvSelectBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatTextView tvClickMeasure,
                                          @NonNull AppCompatTextView tvMindfulMeasure) {
        this.rootView = rootView;
        this.tvClickMeasure = tvClickMeasure;
        this.tvMindfulMeasure = tvMindfulMeasure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeasureHrvSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-based layout parameters and is never attached,
        // so the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeasureHrvSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_measure_hrv_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeasureHrvSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup and the checks stop at the first miss, so the error
            // below names that view. If tv_click_measure exists but tv_mindful_measure does not,
            // the message cites tv_mindful_measure.
            id = R.id.tv_click_measure;
            AppCompatTextView tvClickMeasure = ViewBindings.findChildViewById(rootView, id);
            if (tvClickMeasure == null) {
                break missingId;
            }

            id = R.id.tv_mindful_measure;
            AppCompatTextView tvMindfulMeasure = ViewBindings.findChildViewById(rootView, id);
            if (tvMindfulMeasure == null) {
                break missingId;
            }

            // The cast needs the layout's root element to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new LayoutMeasureHrvSelectBinding((LinearLayout) rootView, tvClickMeasure,
                    tvMindfulMeasure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
