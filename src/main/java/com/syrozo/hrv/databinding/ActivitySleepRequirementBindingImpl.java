/*
 * Keeps the sleep-requirement screen's five text views and its included title bar in step with a
 * SleepViewModel and a click listener. Setters and change callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits, re-reads just the State
 * values whose bits (or the view model or full-refresh bits) are set, re-subscribes to them and
 * writes their strings into the views. The included navTool binding gets the same listener, view
 * model and lifecycle owner, and is executed at the end of every pass. Every read or write of
 * mDirtyFlags takes the object's lock.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.R;

public class ActivitySleepRequirementBindingImpl extends ActivitySleepRequirementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the array mapBindings fills: 0 to 5 are the root and the text views, 6
        // is the included title layout and 7 is the chart container.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"common_tool_title"},
            new int[] {6},
            new int[] { com.syrozo.hrv.R.layout.common_tool_title});
        sViewsWithIds = new SparseIntArray();
        // ll_sleep_chart has an id but no expression, so it is found by id and placed in slot 7,
        // which is passed to the superclass constructor.
        sViewsWithIds.put(R.id.ll_sleep_chart, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Text views 1 to 5 show, in order, sleepNeedTime, flowerTip, sleepBaseTime, sleepDebt and
     * sleepNeedMainTime, as the writes in executeBindings show.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    public ActivitySleepRequirementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 8-entry array using sIncludes and
        // sViewsWithIds; the private constructor then only casts entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySleepRequirementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local fields, matching localFieldId 0 to 5 in
        // onFieldChange; slots 7 and 6 go to the superclass as the chart container and the
        // included title binding.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.syrozo.hrv.databinding.CommonToolTitleBinding) bindings[6]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each tag is cleared once the view is captured, since here it only served to locate the
        // view during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        // Marks navTool as contained in this binding, so its rebind requests go through this one.
        setContainedBinding(this.navTool);
        setRootTag(root);
        // Forces the first pass to write every view even though no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit and every mask tested in executeBindings includes
                // it, so one pass rewrites all five texts and re-forwards the click listener and
                // view model; assigning instead of OR-ing drops other bits, which it covers
                // anyway.
                mDirtyFlags = 0x100L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        navTool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or the included title binding still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navTool.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than click and viewModel, so callers can tell the variable
        // is not used by this layout; an object of the wrong type for a known id fails at the
        // cast.
        boolean variableSet = true;
        // 2: click, 5: viewModel
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.syrozo.hrv.viewmodel.SleepViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x40 is tested only by the 0x140 mask, so a new listener is re-forwarded to
            // navTool without re-reading any State.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrozo.hrv.viewmodel.SleepViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in all five State masks and in 0x180, so a new view model re-reads and
            // re-registers every State and is passed on to navTool.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        navTool.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the title binding, 1 to 5
        // for the State fields in the order executeBindings reads them; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeNavTool((com.syrozo.hrv.databinding.CommonToolTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSleepNeedTime((com.syrozo.hrv.common.State) object, fieldId);
            case 2 :
                return onChangeViewModelSleepDebt((com.syrozo.hrv.common.State) object, fieldId);
            case 3 :
                return onChangeViewModelSleepBaseTime((com.syrozo.hrv.common.State) object, fieldId);
            case 4 :
                return onChangeViewModelFlowerTip((com.syrozo.hrv.common.State) object, fieldId);
            case 5 :
                return onChangeViewModelSleepNeedMainTime((com.syrozo.hrv.common.State) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavTool(com.syrozo.hrv.databinding.CommonToolTitleBinding NavTool, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is tested by none of the masks in executeBindings; navTool is
                        // executed at the end of each pass regardless.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSleepNeedTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepNeedTime, int fieldId) {
        switch (fieldId) {
            // As in the other State handlers, only fieldId 0 sets the bit: a sleepNeedTime change
            // sets 0x2, so the next pass re-reads only that State and rewrites mboundView1.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSleepDebt(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepDebt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSleepBaseTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepBaseTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFlowerTip(com.syrozo.hrv.common.State<java.lang.String> ViewModelFlowerTip, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSleepNeedMainTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepNeedMainTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter running during this pass
        // schedules a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedMainTimeGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedTimeGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelSleepBaseTimeGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelSleepDebtGet = null;
        android.view.View.OnClickListener click = mClick;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepNeedTime = null;
        com.syrozo.hrv.viewmodel.SleepViewModel viewModel = mViewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelFlowerTipGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepBaseTime = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelFlowerTip = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepNeedMainTime = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepDebt = null;

        // 0x1be is the union of the five State masks below; when none of their bits is set no
        // State is read, and the text writes below use the same masks, so no view is blanked.
        if ((dirtyFlags & 0x1beL) != 0) {
            // Each block runs when its own State bit, the view model bit 0x80 or the refresh bit
            // 0x100 is set; for sleepNeedTime that gives 0x100 + 0x80 + 0x2 = 0x182.
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sleepNeedTime
                    viewModelSleepNeedTime = viewModel.getSleepNeedTime();
                }
                // Points listener slot 1 at the current State; with a null view model the State is
                // null, the slot is unregistered and the text stays null.
                updateRegistration(1, viewModelSleepNeedTime);
                if (viewModelSleepNeedTime != null) {
                    // read viewModel.sleepNeedTime.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedTimeGet = viewModelSleepNeedTime.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sleepDebt
                    viewModelSleepDebt = viewModel.getSleepDebt();
                }
                updateRegistration(2, viewModelSleepDebt);
                if (viewModelSleepDebt != null) {
                    // read viewModel.sleepDebt.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSleepDebtGet = viewModelSleepDebt.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sleepBaseTime
                    viewModelSleepBaseTime = viewModel.getSleepBaseTime();
                }
                updateRegistration(3, viewModelSleepBaseTime);
                if (viewModelSleepBaseTime != null) {
                    // read viewModel.sleepBaseTime.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSleepBaseTimeGet = viewModelSleepBaseTime.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.flowerTip
                    viewModelFlowerTip = viewModel.getFlowerTip();
                }
                updateRegistration(4, viewModelFlowerTip);
                if (viewModelFlowerTip != null) {
                    // read viewModel.flowerTip.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFlowerTipGet = viewModelFlowerTip.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sleepNeedMainTime
                    viewModelSleepNeedMainTime = viewModel.getSleepNeedMainTime();
                }
                updateRegistration(5, viewModelSleepNeedMainTime);
                if (viewModelSleepNeedMainTime != null) {
                    // read viewModel.sleepNeedMainTime.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedMainTimeGet = viewModelSleepNeedMainTime.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x182L) != 0) {
            // Each write reuses its read mask, so a view is touched only when its State was
            // re-read in this pass; TextViewBindingAdapter.setText skips the call when the text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedTimeGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelFlowerTipGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelSleepBaseTimeGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelSleepDebtGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelSleepNeedMainTimeGet);
        }
        // The listener is forwarded on bit 0x40 or a full refresh, the view model on 0x80 or a
        // full refresh.
        if ((dirtyFlags & 0x140L) != 0) {
            this.navTool.setClick(click);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.navTool.setViewModel(viewModel);
        }
        // Runs the included binding's pending work within this same pass.
        executeBindingsOn(navTool);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navTool
        flag 1 (0x2L): viewModel.sleepNeedTime
        flag 2 (0x4L): viewModel.sleepDebt
        flag 3 (0x8L): viewModel.sleepBaseTime
        flag 4 (0x10L): viewModel.flowerTip
        flag 5 (0x20L): viewModel.sleepNeedMainTime
        flag 6 (0x40L): click
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
