package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;
import com.syrozo.hrv.R;

/**
 * A view binding implementation for the sky_time_picker layout file.
 */
public final class SkyTimePickerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A cancel button for the time picker.
     */
    @NonNull
    public final AppCompatTextView cancel;

    /**
     * A confirm button for the time picker.
     */
    @NonNull
    public final AppCompatTextView confirm;

    /**
     * A day number picker for the time picker.
     */
    @NonNull
    public final NumberPicker day;

    /**
     * A month number picker for the time picker.
     */
    @NonNull
    public final NumberPicker month;

    /**
     * The ok view of the time picker.
     */
    @NonNull
    public final View ok;

    /**
     * The title of the time picker.
     */
    @NonNull
    public final TextView title;

    /**
     * A year number picker for the time picker.
     */
    @NonNull
    public final NumberPicker year;

    /**
     * Constructor of the SkyTimePickerBinding class.
     *
     * @param rootView The root view of the layout file.
     * @param cancel The cancel button for the time picker.
     * @param confirm The confirm button for the time picker.
     * @param day The day number picker for the time picker.
     * @param month The month number picker for the time picker.
     * @param ok The ok view of the time picker.
     * @param title The title of the time picker.
     * @param year A year number picker for the time picker.
     */
    private SkyTimePickerBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView confirm,
                                 @NonNull NumberPicker day, @NonNull NumberPicker month,
                                 @NonNull View ok, @NonNull TextView title, @NonNull NumberPicker year) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.day = day;
        this.month = month;
        this.ok = ok;
        this.title = title;
        this.year = year;
    }

    /**
     * Get the root view of the layout file.
     *
     * @return The root view of the layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the sky_time_picker layout file.
     *
     * @param inflater The LayoutInflater instance used to inflate the layout file.
     * @return A SkyTimePickerBinding instance.
     */
    @NonNull
    public static SkyTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the sky_time_picker layout file.
     *
     * @param inflater The LayoutInflater instance used to inflate the layout file.
     * @param parent The parent view of the layout file.
     * @param attachToParent If true, the layout file will be attached to the parent view.
     * @return A SkyTimePickerBinding instance.
     */
    @NonNull
    public static SkyTimePickerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams. Passing true here would make inflate return the
        // parent instead of the ConstraintLayout root that bind expects.
        View root = inflater.inflate(R.layout.sky_time_picker, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the sky_time_picker layout file.
     *
     * @param rootView The root view of the layout file.
     * @return A SkyTimePickerBinding instance.
     */
    @NonNull
    public static SkyTimePickerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Views are looked up in this fixed order, and id is reassigned before each lookup. After
        // a break, id names the first missing view, and the views after it are never checked.
        // Reordering the lookups changes which id is reported when several views are missing.
        missingId: {
            id = R.id.cancel;
            AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.day;
            NumberPicker day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.month;
            NumberPicker month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.ok;
            // ok is bound as a plain View, so a view of any type with this id is accepted.
            View ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.year;
            NumberPicker year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, even when
            // every child was found.
            return new SkyTimePickerBinding((ConstraintLayout) rootView, cancel, confirm, day,
                    month, ok, title, year);
        }
        // getResourceName gives the package:type/entry form of the id. The failure surfaces as a
        // NullPointerException, so callers that catch by type must catch that.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
