/*
 * Concrete data binding for the tip dialog that records pending work as bits in mDirtyFlags and
 * touches only the views whose bits are set. The setters, and the change callbacks from the view
 * model's two observed State<String> values (content and titleLeft), OR a bit into the mask and
 * ask for a rebind. executeBindings later takes the mask, resets it to zero under the lock, and
 * sets the texts and the close listener only for matching bits. Bit 0x10 is the full-refresh bit
 * that invalidateAll sets, so every branch runs once after construction.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class DialogTipCommonBindingImpl extends DialogTipCommonBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTipCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 4-slot array with the tagged views; no included
        // layouts and no id-only views exist, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTipCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: slot 0 observes viewModel.content and slot 1 viewModel.titleLeft,
        // matching the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapping relied on to find these views.
        this.contentTv.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views show the initial variable values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x10 is in every mask that executeBindings tests
                // (0x1b, 0x19, 0x14, 0x1a), so every view is refreshed on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 5 are the same ids passed to notifyPropertyChanged for click and viewModel;
        // any other id returns false to show this layout has no such variable.
        if (2 == variableId) {
            setClick((com.syrozo.hrv.base.ClickProxy) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.syrozo.hrv.viewmodel.DialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.syrozo.hrv.base.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 appears only in mask 0x14, so a new click proxy rewires just the close
            // icon's listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrozo.hrv.viewmodel.DialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19 and 0x1a but not 0x14, so a new view model re-reads both
            // texts and re-registers both observers while leaving the listener alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleLeft((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(com.syrozo.hrv.common.State<java.lang.String> ViewModelContent, int fieldId) {
        // Only fieldId 0 counts as a change; any other property id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is covered only by 0x19 (and the outer 0x1b), so just contentTv is
                    // rewritten.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleLeft(com.syrozo.hrv.common.State<java.lang.String> ViewModelTitleLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is covered only by 0x1a (and the outer 0x1b), so just titleTv is
                    // rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits
            // for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingExpressionViewModelContent = null;
        java.lang.String androidXDatabindingExpressionViewModelTitleLeft = null;
        com.syrozo.hrv.base.ClickProxy click = mClick;
        com.syrozo.hrv.common.State<java.lang.String> viewModelContent = null;
        com.syrozo.hrv.viewmodel.DialogViewModel viewModel = mViewModel;
        com.syrozo.hrv.common.State<java.lang.String> viewModelTitleLeft = null;

        // 0x1b is 0x1|0x2|0x8|0x10, every bit that can alter either text; a click-only change
        // (0x4) skips this block.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Runs even when viewModelContent is null, so an observer left on a previous
                    // content object is released when the view model or its field is replaced.
                    updateRegistration(0, viewModelContent);


                    // A null view model or null content leaves the text null, and that null is
                    // what gets set on contentTv.
                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        androidXDatabindingExpressionViewModelContent = viewModelContent.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLeft
                        viewModelTitleLeft = viewModel.getTitleLeft();
                    }
                    // Same release-or-rebind step as slot 0, for the titleLeft observable.
                    updateRegistration(1, viewModelTitleLeft);


                    if (viewModelTitleLeft != null) {
                        // read viewModel.titleLeft.get()
                        androidXDatabindingExpressionViewModelTitleLeft = viewModelTitleLeft.get();
                    }
            }
        }
        // Example: setViewModel sets 0x8; 0x8 & 0x19 is non-zero so contentTv is updated, while
        // 0x8 & 0x14 is zero so the listener below is skipped.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, androidXDatabindingExpressionViewModelContent);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null click proxy passes null here, which removes the current listener.
            this.ivClose.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, androidXDatabindingExpressionViewModelTitleLeft);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.titleLeft
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
