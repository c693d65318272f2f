/*
 * Binds one SleepMetricBean to a row of seven views: a ConstraintLayout root, two image views and
 * four text views. setItem stores the bean, sets a dirty bit and requests a rebind, and
 * invalidateAll sets a different bit. executeBindings later takes and clears the flags and, if
 * either of the two low bits is set, reads every bean field and pushes the values into the views
 * in one pass. The dirty flags are the only state shared between setters and the binding pass, so
 * every read or write of them is synchronized on this.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSleepMetricBindingImpl extends ItemSleepMetricBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root is held here because the superclass constructor receives only five of the seven
     * views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Status text: it gets sleepMetricStatus, a background from statusBg, and the same
     * shown-or-gone flag as appCompatImageView4.
     */
    @Nullable
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    static {
        // With no included layouts and no id-only views, mapBindings fills the array only from the
        // seven indexed views.
        sIncludes = null;
        sViewsWithIds = null;

    }

    public ItemSleepMetricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size: indices 0 to 6, and each one is read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }
    private ItemSleepMetricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 (root) and index 3 (status text) stay in this class, and the other five go to
        // the superclass. The 0 is the count of observed local fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each view's tag is cleared once mapBindings has placed it in its slot of the bindings
        // array.
        this.appCompatImageView3.setTag(null);
        this.appCompatImageView4.setTag(null);
        this.appCompatTextView4.setTag(null);
        this.appCompatTextView5.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvSleepHrvName.setTag(null);
        setRootTag(root);

        // Schedules the first bind, so the views show the bean's values, or the null-item
        // defaults, before any setItem call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops a pending item bit; that is harmless
                // because the 0x3 mask in executeBindings treats either bit as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones starting value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and leaves mItem untouched. A
        // null variable is stored as a null item.
        if (3 == variableId) {
            setItem((com.syrozo.hrv.bean.SleepMetricBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.syrozo.hrv.bean.SleepMetricBean Item) {
        // The item is stored before the dirty bit is set, so a binding pass that sees the bit also
        // sees the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 3 that setVariable accepts, so observers of this binding learn that the
        // item changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock: a setItem that runs during the rest of this pass sets
            // the bit again and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrozo.hrv.bean.SleepMetricBean item = mItem;
        // These defaults stay in effect when item is null: resource ids 0, null texts and newValue
        // 0.
        int itemBackgroundColor = 0;
        int itemDrawCircle = 0;
        java.lang.String itemNewMetricValue = null;
        java.lang.String itemSleepStressTitle = null;
        int itemIntegerValue = 0;
        java.lang.String itemOldMetricValue = null;
        double itemNewMetricValue2 = 0;
        int itemNewMetricValue2AncItemSleepStressLevelVisibility = 0;
        java.lang.String itemHistogramRangeInfo = null;

        // The 0x3 mask covers both the item bit and the invalidate-all bit, so either one
        // refreshes every view.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item skips every read, so newValue stays 0 and both the up-icon image and
                // the status text are set to gone. The flag below compares newValue with exact
                // zero: 0.0 gives 0 (gone), while 2.5 or -0.1 gives 1 (shown).
                if (item != null) {
                    // read item.sleepMetricTitle
                    itemSleepStressTitle = item.getSleepMetricTitle();
                    // read item.newValue
                    itemNewMetricValue2 = item.getNewValue();
                    // read item.statusBg
                    itemBackgroundColor = item.getStatusBg();
                    // read item.icon
                    itemDrawCircle = item.getIcon();
                    // read item.upIcon
                    itemIntegerValue = item.getUpIcon();
                    // read item.sleepMetricStatus
                    itemHistogramRangeInfo = item.getSleepMetricStatus();
                    // read item.oldText
                    itemOldMetricValue = item.getOldText();
                    // read item.newText
                    itemNewMetricValue = item.getNewText();
                }


                // read item.newValue != 0
                itemNewMetricValue2AncItemSleepStressLevelVisibility = ((itemNewMetricValue2) != (0)) ? 1 : 0;
        }
        // Uses the same mask as the read block, so values are only pushed to the views after they
        // have been read in this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon resource id is passed to the imageView adapter with both extra arguments
            // null.
            com.syrozo.hrv.utils.ext.BaseBindingAdapter.imageView(this.appCompatImageView3, itemDrawCircle, null, null);
            // Visibility and image for the up icon come from separate fields, but the view is
            // shown only when newValue is non-zero.
            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.appCompatImageView4, itemNewMetricValue2AncItemSleepStressLevelVisibility != 0);
            com.syrozo.hrv.utils.ext.BaseBindingAdapter.imageView(this.appCompatImageView4, itemIntegerValue, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView4, itemOldMetricValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView5, itemNewMetricValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemHistogramRangeInfo);
            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.mboundView3, itemNewMetricValue2AncItemSleepStressLevelVisibility != 0);
            // statusBg is applied through the background adapter after the text and visibility
            // have been set on the same view.
            com.syrozo.hrv.utils.ext.BaseBindingAdapter.background(this.mboundView3, itemBackgroundColor, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepHrvName, itemSleepStressTitle);
        }
    }
    // dirty flags: bit 0 (0x1L) item changed, bit 1 (0x2L) invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
