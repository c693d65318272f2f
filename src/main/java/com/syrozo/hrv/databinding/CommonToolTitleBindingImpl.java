/*
 * Implements the toolbar-with-title binding by mirroring seven observable State values of the view
 * model onto the toolbar views, plus a click listener onto the back icon. Changes are recorded as
 * bits in one dirty mask: setters and observable callbacks set bits and request a rebind, and
 * executeBindings later takes and clears the mask, re-reads only the affected values and writes
 * only the affected views. Bits 0 to 6 map to the seven States, bit 7 to the click listener, bit 8
 * to the view model itself and bit 9 to a full refresh; every access to the mask happens while
 * holding this object's lock.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;

public class CommonToolTitleBindingImpl extends CommonToolTitleBinding {

    /**
     * No included layouts, so mapBindings has nothing nested to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the divider is registered by id; it gets slot 5 of the bindings array, while the
        // other views are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
    }

    public CommonToolTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 6-slot array: 0 title bar root, 1 back icon, 2 left
        // title, 3 centre title, 4 right title, 5 divider, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonToolTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, one per State read from the view model; the slot
        // numbers are the ones used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the marker tags that mapBindings matched on, so they are not left on the views.
        this.ivBack.setTag(null);
        this.titleBar.setTag(null);
        this.tvLeftTitle.setTag(null);
        this.tvRightTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root so it can be looked up from the view later.
        setRootTag(root);
        // The first pass must bind everything, so the mask is set to the full-refresh bit before
        // any value is read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 9 is part of every mask tested in executeBindings, so it
                // alone forces every read and write, and any pending bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 2 = click, 5 = viewModel
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was not taken.
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.syrozo.hrv.viewmodel.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 7 only drives the listener write; the view-model reads are skipped unless other
            // bits are also set.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.syrozo.hrv.viewmodel.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is in every view-model mask, so a new view model, or null, makes all seven
            // States be re-read and re-registered.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; returning true
        // makes the library schedule a rebind, while false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleCenter((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowTvTitleLeft((com.syrozo.hrv.common.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowIvBack((com.syrozo.hrv.common.State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleRight((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowTvTitleCenter((com.syrozo.hrv.common.State<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelShowTvTitleRight((com.syrozo.hrv.common.State<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTitleLeft((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelTitleCenter(com.syrozo.hrv.common.State<java.lang.String> ViewModelTitleCenter, int fieldId) {
        // Slot n sets bit 1<<n: here slot 0 sets 0x1, which only the titleCenter mask 0x301 and
        // the wider 0x37f mask include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTvTitleLeft(com.syrozo.hrv.common.State<java.lang.Boolean> ViewModelShowTvTitleLeft, int fieldId) {
        // Same pattern for slot 1 with bit 0x2; events with a nonzero fieldId are ignored and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIvBack(com.syrozo.hrv.common.State<java.lang.Boolean> ViewModelShowIvBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleRight(com.syrozo.hrv.common.State<java.lang.String> ViewModelTitleRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTvTitleCenter(com.syrozo.hrv.common.State<java.lang.Boolean> ViewModelShowTvTitleCenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTvTitleRight(com.syrozo.hrv.common.State<java.lang.Boolean> ViewModelShowTvTitleRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleLeft(com.syrozo.hrv.common.State<java.lang.String> ViewModelTitleLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the mask under the lock means a change arriving while views are
        // being written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mClick and mViewModel are read once into locals, so one pass uses a single consistent
        // pair even if a setter runs meanwhile.
        android.view.View.OnClickListener click = mClick;
        // These defaults (null text, false flags) are what the views receive when the view model
        // or a State is null.
        java.lang.String viewModelTitleCenterGet = null;
        com.syrozo.hrv.viewmodel.BaseViewModel viewModel = mViewModel;
        com.syrozo.hrv.common.State<java.lang.Boolean> viewModelShowTvTitleLeft = null;
        boolean viewModelShowTvTitleLeftGet = false;
        com.syrozo.hrv.common.State<java.lang.Boolean> viewModelShowIvBack = null;
        boolean viewModelShowIvBackGet = false;
        com.syrozo.hrv.common.State<java.lang.String> viewModelTitleRight = null;
        java.lang.String viewModelTitleRightGet = null;
        com.syrozo.hrv.common.State<java.lang.Boolean> viewModelShowTvTitleCenter = null;
        boolean viewModelShowTvTitleCenterGet = false;
        com.syrozo.hrv.common.State<java.lang.String> viewModelTitleLeft = null;
        com.syrozo.hrv.common.State<java.lang.Boolean> viewModelShowTvTitleRight = null;
        java.lang.String viewModelTitleLeftGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelTitleCenter = null;
        boolean viewModelShowTvTitleRightGet = false;

        // 0x37f covers bits 0 to 6, 8 and 9; a change to the click listener alone (0x80) skips
        // every view-model read.
        if ((dirtyFlags & 0x37fL) != 0) {


            // Example: when only the titleCenter State fires, the mask is 0x1, this block runs,
            // and the six blocks below are skipped.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleCenter
                        viewModelTitleCenter = viewModel.getTitleCenter();
                    }
                    // Called even when the State is null so the listener on a previous State in
                    // slot 0 is removed and an old view model stops triggering rebinds.
                    updateRegistration(0, viewModelTitleCenter);

                    if (viewModelTitleCenter != null) {
                        // read viewModel.titleCenter.get()
                        viewModelTitleCenterGet = viewModelTitleCenter.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTvTitleLeft
                        viewModelShowTvTitleLeft = viewModel.getShowTvTitleLeft();
                    }
                    updateRegistration(1, viewModelShowTvTitleLeft);

                    if (viewModelShowTvTitleLeft != null) {
                        // read viewModel.showTvTitleLeft.get()
                        viewModelShowTvTitleLeftGet = ViewDataBinding.safeUnbox(viewModelShowTvTitleLeft.get());
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showIvBack
                        viewModelShowIvBack = viewModel.getShowIvBack();
                    }
                    updateRegistration(2, viewModelShowIvBack);

                    if (viewModelShowIvBack != null) {
                        // read viewModel.showIvBack.get()
                        viewModelShowIvBackGet = ViewDataBinding.safeUnbox(viewModelShowIvBack.get());
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleRight
                        viewModelTitleRight = viewModel.getTitleRight();
                    }
                    updateRegistration(3, viewModelTitleRight);

                    if (viewModelTitleRight != null) {
                        // read viewModel.titleRight.get()
                        viewModelTitleRightGet = viewModelTitleRight.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTvTitleCenter
                        viewModelShowTvTitleCenter = viewModel.getShowTvTitleCenter();
                    }
                    updateRegistration(4, viewModelShowTvTitleCenter);

                    if (viewModelShowTvTitleCenter != null) {
                        // read viewModel.showTvTitleCenter.get()
                        viewModelShowTvTitleCenterGet = ViewDataBinding.safeUnbox(viewModelShowTvTitleCenter.get());
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTvTitleRight
                        viewModelShowTvTitleRight = viewModel.getShowTvTitleRight();
                    }
                    updateRegistration(5, viewModelShowTvTitleRight);

                    if (viewModelShowTvTitleRight != null) {
                        // read viewModel.showTvTitleRight.get()
                        viewModelShowTvTitleRightGet = ViewDataBinding.safeUnbox(viewModelShowTvTitleRight.get());
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLeft
                        viewModelTitleLeft = viewModel.getTitleLeft();
                    }
                    updateRegistration(6, viewModelTitleLeft);

                    if (viewModelTitleLeft != null) {
                        // read viewModel.titleLeft.get()
                        viewModelTitleLeftGet = viewModelTitleLeft.get();
                    }
            }
        }
        // 0x280 means a new listener or a full refresh; a null listener clears the back icon's
        // click handling.
        if ((dirtyFlags & 0x280L) != 0) {

            this.ivBack.setOnClickListener(click);
        }
        // Back icon visibility follows showIvBack; false is passed when the view model or the
        // State is null.
        if ((dirtyFlags & 0x304L) != 0) {

            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.ivBack, viewModelShowIvBackGet);
        }
        // Each write is guarded by the same mask as its read, so no view gets a default from a
        // local that was not read this pass. Example: with mask 0x1, viewModelTitleLeftGet stays
        // null, but 0x340 does not match, so the left title keeps its text.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftTitle, viewModelTitleLeftGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.tvLeftTitle, viewModelShowTvTitleLeftGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightTitle, viewModelTitleRightGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.tvRightTitle, viewModelShowTvTitleRightGet);
        }
        // The centre title view tvTitle takes the titleCenter value.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleCenterGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.syrozo.hrv.utils.ext.BaseBindingAdapterKt.setVisibleOrGone(this.tvTitle, viewModelShowTvTitleCenterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleCenter
        flag 1 (0x2L): viewModel.showTvTitleLeft
        flag 2 (0x4L): viewModel.showIvBack
        flag 3 (0x8L): viewModel.titleRight
        flag 4 (0x10L): viewModel.showTvTitleCenter
        flag 5 (0x20L): viewModel.showTvTitleRight
        flag 6 (0x40L): viewModel.titleLeft
        flag 7 (0x80L): click
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
