/*
 * Holds the three text views of the layout_recovery_rate layout beside its LinearLayout root. Both
 * inflate methods create the views and funnel into bind. bind checks tv_balance_num,
 * tv_excellent_num and tv_rest_num in that order and builds the holder only when all three are
 * present.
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

public final class LayoutRecoveryRateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvBalanceNum;

    @NonNull
    public final AppCompatTextView tvExcellentNum;

    @NonNull
    public final AppCompatTextView tvRestNum;

    /**
     * The constructor is private, so instances come only from bind, after every argument has been
     * checked for null.
     */
    private LayoutRecoveryRateBinding(@NonNull LinearLayout rootView,
                                      @NonNull AppCompatTextView tvBalanceNum,
                                      @NonNull AppCompatTextView tvExcellentNum,
                                      @NonNull AppCompatTextView tvRestNum) {
        this.rootView = rootView;
        this.tvBalanceNum = tvBalanceNum;
        this.tvExcellentNum = tvExcellentNum;
        this.tvRestNum = tvRestNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecoveryRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecoveryRateBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_recovery_rate, parent, false);
        // attachToParent true with a null parent fails at addView. The inflate call above never
        // attaches, so this is the only place the root joins the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecoveryRateBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_balance_num;
            // If a view with this id exists but is not an AppCompatTextView, the generic lookup's
            // result fails its cast at this assignment with ClassCastException rather than taking
            // the missing-view path.
            AppCompatTextView tvBalanceNum = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceNum == null) {
                break missingId;
            }

            id = R.id.tv_excellent_num;
            AppCompatTextView tvExcellentNum = ViewBindings.findChildViewById(rootView, id);
            if (tvExcellentNum == null) {
                break missingId;
            }

            id = R.id.tv_rest_num;
            AppCompatTextView tvRestNum = ViewBindings.findChildViewById(rootView, id);
            if (tvRestNum == null) {
                break missingId;
            }

            return new LayoutRecoveryRateBinding((LinearLayout) rootView, tvBalanceNum,
                    tvExcellentNum, tvRestNum);
        }
        // getResourceName gives the id as package:type/entry text, so a layout lacking only the
        // third view yields a message ending in id/tv_rest_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
