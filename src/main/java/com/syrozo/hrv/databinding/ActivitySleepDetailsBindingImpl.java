/*
 * Keeps the sleep-details views in step with a SleepDetailsViewModel by recording changed inputs
 * as bits and copying only the affected strings into their text views on the next bind. Bits 0x1
 * to 0x40 stand for local field ids 0 to 6 (six State<String> values and the included toolbar
 * binding), 0x80 for the click listener, 0x100 for the view model and 0x200 for a full refresh.
 * Setters and onFieldChange set bits under the object lock and request a rebind. executeBindings
 * takes and clears the bits, re-reads and re-registers each dirty State, writes the texts, then
 * passes click and view model to navTool and runs its bindings.
 */
package com.syrozo.hrv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySleepDetailsBindingImpl extends ActivitySleepDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes common_tool_title, whose binding sits at slot 7 of the
        // 12-slot bindings array; sViewsWithIds maps the views found by id to slots 8 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"common_tool_title"},
            new int[] {7},
            new int[] {com.syrozo.hrv.R.layout.common_tool_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrozo.hrv.R.id.sleep_stage_compose_view, 8);
        sViewsWithIds.put(com.syrozo.hrv.R.id.any_chart_view, 9);
        sViewsWithIds.put(com.syrozo.hrv.R.id.sleep_time_compose_view, 10);
        sViewsWithIds.put(com.syrozo.hrv.R.id.line_chart, 11);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * mboundView1 to mboundView4 are the unnamed text views at slots 1 to 4; executeBindings fills
     * them with sleepTime, sleepDate, sleepDuration and sleepDurationDesc in that order.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    public ActivitySleepDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 12 views indexed by the slots
        // set up in the static block; the private constructor casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySleepDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of local field ids (0 to 6) used by updateRegistration and onFieldChange;
        // slots 5 and 6 hold tvSleepHrvName and appCompatTextView4.
        super(bindingComponent, root, 7
            , (com.anychart.AnyChartView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.github.mikephil.charting.charts.LineChart) bindings[11]
            , (com.syrozo.hrv.databinding.CommonToolTitleBinding) bindings[7]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.appCompatTextView4.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Makes this binding the container of navTool, so the toolbar's rebind requests go through
        // this binding.
        setContainedBinding(this.navTool);
        this.tvSleepHrvName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x200, so the first bind runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every mask tested in executeBindings, forcing each text and navTool
                // setter to run; navTool is invalidated too because its bindings run from this
                // binding's pass.
                mDirtyFlags = 0x200L;
        }
        navTool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the included toolbar does; the flags are
            // read under the same lock every writer uses.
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
        // Ids 2 and 5 are the ids these setters announce through notifyPropertyChanged; any other
        // id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.syrozo.hrv.viewmodel.SleepDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets only 0x80, which appears only in mask 0x280, so the next bind updates navTool's
            // listener and rewrites no text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.syrozo.hrv.viewmodel.SleepDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every per-property mask (0x301 to 0x340) and in 0x300, so a new view
            // model refreshes all six texts and navTool's view model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar uses the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        navTool.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; each handler sets bit 1 shifted left
        // by that id (id 3 gives 0x8) and returns true so a rebind is scheduled; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRestoreTivenessDesc((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeNavTool((com.syrozo.hrv.databinding.CommonToolTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSleepDurationDesc((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSleepTime((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSleepDuration((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRestoreTiveness((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSleepDate((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRestoreTivenessDesc(com.syrozo.hrv.common.State<java.lang.String> ViewModelRestoreTivenessDesc, int fieldId) {
        // Only fieldId 0, the catch-all change id, marks the field dirty; other property ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavTool(com.syrozo.hrv.databinding.CommonToolTitleBinding NavTool, int fieldId) {
        // Sets 0x2 when the included toolbar reports a catch-all change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepDurationDesc(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepDurationDesc, int fieldId) {
        // Bit 0x4 is read by mask 0x304, which feeds mboundView4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepTime, int fieldId) {
        // Bit 0x8 is read by mask 0x308, which feeds mboundView1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepDuration(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepDuration, int fieldId) {
        // Bit 0x10 is read by mask 0x310, which feeds mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestoreTiveness(com.syrozo.hrv.common.State<java.lang.String> ViewModelRestoreTiveness, int fieldId) {
        // Bit 0x20 is read by mask 0x320, which feeds tvSleepHrvName.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepDate(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepDate, int fieldId) {
        // Bit 0x40 is read by mask 0x340, which feeds mboundView2.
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
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving while the views are
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRestoreTivenessDescGet = null;
        // Listener and view model are read once, so every step below uses the same values even if
        // a setter runs meanwhile.
        android.view.View.OnClickListener clickValue = mClick;
        com.syrozo.hrv.common.State<java.lang.String> viewModelRestoreTivenessDesc = null;
        java.lang.String viewModelSleepDateGet = null;
        java.lang.String viewModelSleepTimeGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepTime = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepDuration = null;
        com.syrozo.hrv.viewmodel.SleepDetailsViewModel viewModelValue = mViewModel;
        com.syrozo.hrv.common.State<java.lang.String> viewModelRestoreTiveness = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepDurationDesc = null;
        java.lang.String viewModelSleepDurationDescGet = null;
        java.lang.String viewModelRestoreTivenessGet = null;
        java.lang.String viewModelSleepDurationGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepDate = null;

        // 0x37d is the union of 0x1, 0x4 to 0x40, 0x100 and 0x200, the bits that need a State
        // read; a change of only the click (0x80) or navTool (0x2) skips every read.
        if ((dirtyFlags & 0x37dL) != 0) {


            // Example: after only sleepTime changes, dirtyFlags is 0x8; ANDed with 0x301, 0x304,
            // 0x310, 0x320 and 0x340 it gives zero, so only the 0x308 branch re-reads and only
            // mboundView1 gets new text.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.restoreTivenessDesc
                        viewModelRestoreTivenessDesc = viewModelValue.getRestoreTivenessDesc();
                    }
                    // Moves the listener for field id 0 to the current State, dropping one left on
                    // a State from an earlier view model; with a null view model it only
                    // unregisters, and the text below becomes null.
                    updateRegistration(0, viewModelRestoreTivenessDesc);


                    if (viewModelRestoreTivenessDesc != null) {
                        // read viewModel.restoreTivenessDesc.get()
                        viewModelRestoreTivenessDescGet = viewModelRestoreTivenessDesc.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.sleepDurationDesc
                        viewModelSleepDurationDesc = viewModelValue.getSleepDurationDesc();
                    }
                    updateRegistration(2, viewModelSleepDurationDesc);


                    if (viewModelSleepDurationDesc != null) {
                        // read viewModel.sleepDurationDesc.get()
                        viewModelSleepDurationDescGet = viewModelSleepDurationDesc.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.sleepTime
                        viewModelSleepTime = viewModelValue.getSleepTime();
                    }
                    updateRegistration(3, viewModelSleepTime);


                    if (viewModelSleepTime != null) {
                        // read viewModel.sleepTime.get()
                        viewModelSleepTimeGet = viewModelSleepTime.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.sleepDuration
                        viewModelSleepDuration = viewModelValue.getSleepDuration();
                    }
                    updateRegistration(4, viewModelSleepDuration);


                    if (viewModelSleepDuration != null) {
                        // read viewModel.sleepDuration.get()
                        viewModelSleepDurationGet = viewModelSleepDuration.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.restoreTiveness
                        viewModelRestoreTiveness = viewModelValue.getRestoreTiveness();
                    }
                    updateRegistration(5, viewModelRestoreTiveness);


                    if (viewModelRestoreTiveness != null) {
                        // read viewModel.restoreTiveness.get()
                        viewModelRestoreTivenessGet = viewModelRestoreTiveness.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModelValue != null) {
                        // read viewModel.sleepDate
                        viewModelSleepDate = viewModelValue.getSleepDate();
                    }
                    updateRegistration(6, viewModelSleepDate);


                    if (viewModelSleepDate != null) {
                        // read viewModel.sleepDate.get()
                        viewModelSleepDateGet = viewModelSleepDate.get();
                    }
            }
        }
        // Each write uses the same mask as its read above, so a view is set only when its string
        // was re-read; a null string clears the text.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView4, viewModelRestoreTivenessDescGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSleepTimeGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSleepDateGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSleepDurationGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSleepDurationDescGet);
        }
        // 0x280 means a full refresh or a new click listener.
        if ((dirtyFlags & 0x280L) != 0) {

            this.navTool.setClick(clickValue);
        }
        // 0x300 passes the view model down whenever it is replaced or a full refresh runs,
        // whatever the State bits are.
        if ((dirtyFlags & 0x300L) != 0) {

            this.navTool.setViewModel(viewModelValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepHrvName, viewModelRestoreTivenessGet);
        }
        // Runs after navTool's click and view model are set above, so the toolbar binds with the
        // new values in this same pass.
        executeBindingsOn(navTool);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
