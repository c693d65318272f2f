/*
 * Binds the recycler_health_list layout, whose root is a CardView, to a holder exposing sixteen
 * children: three image views, three LinearLayoutCompat containers, one RelativeLayout and nine
 * text views. Either inflate method creates the tree and passes the root to bind. bind looks up
 * each child by id in field order and returns the holder only when all sixteen are present. A
 * missing child stops the chain at once and makes bind throw a NullPointerException naming that
 * child.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class RecyclerHealthListBinding implements ViewBinding {
    /**
     * The CardView root returned by getRoot(); it is the view a caller adds to its container.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The three image view fields below are found by img_type_icon, iv_ris_fall and
     * iv_select_state. Each must be an AppCompatImageView in the layout, or its lookup fails with
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView imgTypeIcon;

    @NonNull
    public final AppCompatImageView ivRisFall;

    @NonNull
    public final AppCompatImageView ivSelectState;

    @NonNull
    public final LinearLayoutCompat llClassValue;

    /**
     * Unlike the three LinearLayoutCompat fields, llList is typed RelativeLayout, so the element
     * with id ll_list must be that class for bind to succeed.
     */
    @NonNull
    public final RelativeLayout llList;

    @NonNull
    public final LinearLayoutCompat llSleepTime;

    @NonNull
    public final LinearLayoutCompat llSleepTitle;

    /**
     * Nine AppCompatTextView fields follow, from tvClassValue to tvValueType, each bound to the
     * snake_case id made of the same words.
     */
    @NonNull
    public final AppCompatTextView tvClassValue;

    @NonNull
    public final AppCompatTextView tvMoreYesterday;

    @NonNull
    public final AppCompatTextView tvSleep;

    @NonNull
    public final AppCompatTextView tvSleepHour;

    @NonNull
    public final AppCompatTextView tvSleepMinute;

    @NonNull
    public final AppCompatTextView tvSleepTimeHour;

    @NonNull
    public final AppCompatTextView tvSleepTimeMinute;

    @NonNull
    public final AppCompatTextView tvTypeValue;

    @NonNull
    public final AppCompatTextView tvValueType;

    /**
     * Private; bind passes the sixteen child arguments in declaration order, already checked for
     * null.
     */
    private RecyclerHealthListBinding(@NonNull CardView rootView,
                                      @NonNull AppCompatImageView imgTypeIcon,
                                      @NonNull AppCompatImageView ivRisFall,
                                      @NonNull AppCompatImageView ivSelectState,
                                      @NonNull LinearLayoutCompat llClassValue,
                                      @NonNull RelativeLayout llList,
                                      @NonNull LinearLayoutCompat llSleepTime,
                                      @NonNull LinearLayoutCompat llSleepTitle,
                                      @NonNull AppCompatTextView tvClassValue,
                                      @NonNull AppCompatTextView tvMoreYesterday,
                                      @NonNull AppCompatTextView tvSleep,
                                      @NonNull AppCompatTextView tvSleepHour,
                                      @NonNull AppCompatTextView tvSleepMinute,
                                      @NonNull AppCompatTextView tvSleepTimeHour,
                                      @NonNull AppCompatTextView tvSleepTimeMinute,
                                      @NonNull AppCompatTextView tvTypeValue,
                                      @NonNull AppCompatTextView tvValueType) {
        this.rootView = rootView;
        this.imgTypeIcon = imgTypeIcon;
        this.ivRisFall = ivRisFall;
        this.ivSelectState = ivSelectState;
        this.llClassValue = llClassValue;
        this.llList = llList;
        this.llSleepTime = llSleepTime;
        this.llSleepTitle = llSleepTitle;
        this.tvClassValue = tvClassValue;
        this.tvMoreYesterday = tvMoreYesterday;
        this.tvSleep = tvSleep;
        this.tvSleepHour = tvSleepHour;
        this.tvSleepMinute = tvSleepMinute;
        this.tvSleepTimeHour = tvSleepTimeHour;
        this.tvSleepTimeMinute = tvSleepTimeMinute;
        this.tvTypeValue = tvTypeValue;
        this.tvValueType = tvValueType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerHealthListBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent: the root is built detached and gets no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerHealthListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout parameters here; attach stays false,
        // so the root itself is returned and passed to bind.
        View root = inflater.inflate(R.layout.recycler_health_list, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException. The root is
        // added before bind checks its children, so a failing bind leaves it already in the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerHealthListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Every step assigns id before its lookup, so at the break id holds the first child
            // not found. With sixteen checks in a row, a layout missing both tv_sleep and
            // tv_value_type reports only tv_sleep.
            id = R.id.img_type_icon;
            AppCompatImageView imgTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgTypeIcon == null) {
                break missingId;
            }

            id = R.id.iv_ris_fall;
            AppCompatImageView ivRisFall = ViewBindings.findChildViewById(rootView, id);
            if (ivRisFall == null) {
                break missingId;
            }

            id = R.id.iv_select_state;
            AppCompatImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectState == null) {
                break missingId;
            }

            id = R.id.ll_class_value;
            LinearLayoutCompat llClassValue = ViewBindings.findChildViewById(rootView, id);
            if (llClassValue == null) {
                break missingId;
            }

            // findChildViewById takes its return type from this assignment, so an ll_list element
            // of another class fails here with ClassCastException instead of breaking to the error
            // path.
            id = R.id.ll_list;
            RelativeLayout llList = ViewBindings.findChildViewById(rootView, id);
            if (llList == null) {
                break missingId;
            }

            id = R.id.ll_sleep_time;
            LinearLayoutCompat llSleepTime = ViewBindings.findChildViewById(rootView, id);
            if (llSleepTime == null) {
                break missingId;
            }

            id = R.id.ll_sleep_title;
            LinearLayoutCompat llSleepTitle = ViewBindings.findChildViewById(rootView, id);
            if (llSleepTitle == null) {
                break missingId;
            }

            id = R.id.tv_class_value;
            AppCompatTextView tvClassValue = ViewBindings.findChildViewById(rootView, id);
            if (tvClassValue == null) {
                break missingId;
            }

            id = R.id.tv_more_yesterday;
            AppCompatTextView tvMoreYesterday = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreYesterday == null) {
                break missingId;
            }

            id = R.id.tv_sleep;
            AppCompatTextView tvSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep == null) {
                break missingId;
            }

            id = R.id.tv_sleep_hour;
            AppCompatTextView tvSleepHour = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepHour == null) {
                break missingId;
            }

            id = R.id.tv_sleep_minute;
            AppCompatTextView tvSleepMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepMinute == null) {
                break missingId;
            }

            id = R.id.tv_sleep_time_hour;
            AppCompatTextView tvSleepTimeHour = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepTimeHour == null) {
                break missingId;
            }

            id = R.id.tv_sleep_time_minute;
            AppCompatTextView tvSleepTimeMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepTimeMinute == null) {
                break missingId;
            }

            id = R.id.tv_type_value;
            AppCompatTextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeValue == null) {
                break missingId;
            }

            id = R.id.tv_value_type;
            AppCompatTextView tvValueType = ViewBindings.findChildViewById(rootView, id);
            if (tvValueType == null) {
                break missingId;
            }

            // Nine arguments share the AppCompatTextView type, so their order must match the
            // constructor exactly; swapping two would still compile but bind the wrong views. The
            // cast requires the layout root to be a CardView.
            return new RecyclerHealthListBinding((CardView) rootView, imgTypeIcon, ivRisFall,
                    ivSelectState, llClassValue, llList, llSleepTime, llSleepTitle, tvClassValue,
                    tvMoreYesterday, tvSleep, tvSleepHour, tvSleepMinute, tvSleepTimeHour,
                    tvSleepTimeMinute, tvTypeValue, tvValueType);
        }
        // Converts the failing id to its package:type/entry name, for example one ending in
        // id/tv_more_yesterday, so the message shows which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
