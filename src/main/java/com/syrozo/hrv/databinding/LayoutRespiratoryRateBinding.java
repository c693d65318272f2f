/*
 * Binds the layout_respiratory_rate layout: inflate builds it, and bind finds four text views and
 * one plain View under the RelativeLayout root. bind returns a holder with all five or throws with
 * the first missing id. The sleep heart rate and sleep HRV holders look up the same ids, which
 * does not clash because each lookup searches only under the root passed in.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class LayoutRespiratoryRateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvAverage;

    @NonNull
    public final AppCompatTextView tvRange;

    @NonNull
    public final AppCompatTextView tvSleepHrvName;

    @NonNull
    public final AppCompatTextView tvSleepHrvNum;

    /**
     * Typed as plain View, so whatever widget carries this id is accepted with no narrower cast.
     */
    @NonNull
    public final View view;

    private LayoutRespiratoryRateBinding(@NonNull RelativeLayout rootView,
                                         @NonNull AppCompatTextView tvAverage,
                                         @NonNull AppCompatTextView tvRange,
                                         @NonNull AppCompatTextView tvSleepHrvName,
                                         @NonNull AppCompatTextView tvSleepHrvNum, @NonNull View view) {
        this.rootView = rootView;
        this.tvAverage = tvAverage;
        this.tvRange = tvRange;
        this.tvSleepHrvName = tvSleepHrvName;
        this.tvSleepHrvNum = tvSleepHrvNum;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRespiratoryRateBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attaching, so the caller must still add the result to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRespiratoryRateBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used here only to build the root's layout parameters; adding
        // the root waits for the attachToParent check.
        View root = inflater.inflate(R.layout.layout_respiratory_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRespiratoryRateBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The five lookups run in field order and each sets id first. When two views are
            // missing, only the earlier one is reported, for example tv_range before view.
            id = R.id.tv_average;
            AppCompatTextView tvAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvAverage == null) {
                break missingId;
            }

            id = R.id.tv_range;
            AppCompatTextView tvRange = ViewBindings.findChildViewById(rootView, id);
            if (tvRange == null) {
                break missingId;
            }

            id = R.id.tv_sleep_hrv_name;
            AppCompatTextView tvSleepHrvName = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepHrvName == null) {
                break missingId;
            }

            id = R.id.tv_sleep_hrv_num;
            AppCompatTextView tvSleepHrvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepHrvNum == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded; the cast requires the layout root to
            // be a RelativeLayout.
            return new LayoutRespiratoryRateBinding((RelativeLayout) rootView, tvAverage, tvRange,
                    tvSleepHrvName, tvSleepHrvNum, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
