/*
 * Wraps the layout_sleep_heart_rate layout in a holder that exposes its RelativeLayout root, four
 * text views and one plain View. Each inflate method creates the views and passes the root to
 * bind. bind resolves the five children by id in order and either returns the filled holder or
 * throws, naming the first id it could not find.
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

public final class LayoutSleepHeartRateBinding implements ViewBinding {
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

    @NonNull
    public final View view;

    /**
     * Private, so the only way in is bind, which passes arguments already known to be non-null.
     */
    private LayoutSleepHeartRateBinding(@NonNull RelativeLayout rootView,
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
    public static LayoutSleepHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container shapes the root's layout parameters and the
        // caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSleepHeartRateBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sleep_heart_rate, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSleepHeartRateBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is updated before each lookup, which lets the error path below report exactly the
            // view that broke the chain, for example tv_sleep_hrv_name if the first two were
            // found.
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

            // The last lookup accepts any View type, so unlike the text views it cannot fail with
            // a class cast.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new LayoutSleepHeartRateBinding((RelativeLayout) rootView, tvAverage, tvRange,
                    tvSleepHrvName, tvSleepHrvNum, view);
        }
        // The local named missingId does not conflict with the block label of the same name, since
        // Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
