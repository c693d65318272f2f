/*
 * Binds the layout_sleep_hrv layout to a holder with the same five children as the other sleep
 * layouts: four text views and one View under a RelativeLayout root. inflate creates the tree, and
 * bind checks each child in turn and builds the holder. A missing child makes bind throw a
 * NullPointerException carrying the child's resource name.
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

public final class LayoutSleepHrvBinding implements ViewBinding {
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
     * Plain View field; bind looks it up last, so it is checked only after all four text views
     * exist.
     */
    @NonNull
    public final View view;

    private LayoutSleepHrvBinding(@NonNull RelativeLayout rootView,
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
    public static LayoutSleepHrvBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which skips the addView branch
        // entirely.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSleepHrvBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout root itself rather than the parent, which
        // is why root can be handed straight to bind.
        View root = inflater.inflate(R.layout.layout_sleep_hrv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSleepHrvBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_average;
            // A view found under this id but of another class fails its cast right here with
            // ClassCastException, before the null check.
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

            // Argument order must match the constructor: four of them share the AppCompatTextView
            // type, so swapping two would compile yet bind the wrong views.
            return new LayoutSleepHrvBinding((RelativeLayout) rootView, tvAverage, tvRange,
                    tvSleepHrvName, tvSleepHrvNum, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
