/*
 * Concrete binding for item_sleep_event that copies fields of a SleepEventBean into a row's icon
 * and text views. setItem sets dirty bit 0x1 and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings clears the flags and, when either bit is set, rewrites all five bound
 * views at once. The row observes no fields, so changes inside the bean reach the views only when
 * setItem is called again or the binding is invalidated.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSleepEventBindingImpl extends ItemSleepEventBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view is found through its binding tag, giving 5 slots from root 0
        // to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSleepEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSleepEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.appCompatTextView4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvSleepHrvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 together with the item bit 0x1 make up the mask 0x3 that executeBindings
                // tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 3. Any other id is reported as not set.
        if (3 == variableId) {
            setItem((com.syrozo.hrv.bean.SleepEventBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.syrozo.hrv.bean.SleepEventBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means that a setItem call made while binding runs
            // triggers another pass.
            mDirtyFlags = 0;
        }
        com.syrozo.hrv.bean.SleepEventBean item = mItem;
        java.lang.String itemSleepType = null;
        int itemType = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemTypeGreaterThan0 = false;
        int itemIcon = 0;
        java.lang.String itemSleepTimePeriod = null;
        java.lang.String itemSleepDuration = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all strings stay null, the icon is 0 and the type is 0, so the
                // views are cleared rather than left showing the old row.
                if (item != null) {
                    // read item.sleepType
                    itemSleepType = item.getSleepType();
                    // read item.type
                    itemType = item.getType();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.sleepTimePeriod
                    itemSleepTimePeriod = item.getSleepTimePeriod();
                    // read item.sleepDuration
                    itemSleepDuration = item.getSleepDuration();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.type) > 0
                androidxDatabindingViewDataBindingSafeUnboxItemTypeGreaterThan0 = (androidx.databinding.ViewDataBinding.safeUnbox(itemType) > 0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView4, itemSleepDuration);
            // The icon id goes in with both optional arguments null. An icon value of 0 comes from
            // a null item or a bean with no icon set.
            com.syrozo.hrv.utils.ext.BaseBindingAdapter.imageView(this.mboundView1, itemIcon, (java.lang.Integer) null, (java.lang.Float) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemSleepType);
            // The same flag sets the visibility of both the sleep type text and the time-period
            // text, so those two views always switch together.
            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxItemTypeGreaterThan0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepHrvName, itemSleepTimePeriod);
            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.tvSleepHrvName, androidxDatabindingViewDataBindingSafeUnboxItemTypeGreaterThan0);
        }
    }
}
