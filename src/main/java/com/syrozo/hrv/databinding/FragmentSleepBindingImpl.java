/*
 * Concrete binding for fragment_sleep that pushes view-model text, a shared click listener and two
 * list adapters into the views. It keeps one long bitmask of dirty flags: each setter, each change
 * to an observed State value and invalidateAll sets its own bit, then calls requestRebind.
 * executeBindings takes the mask, clears it under the lock, and updates only the views whose
 * inputs are dirty. The view model's sleepTime and sleepNeedMainTime States are registered as
 * local fields 0 and 1, so their changes come back through onFieldChange.
 */
package com.syrozo.hrv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrozo.hrv.R;

public class FragmentSleepBindingImpl extends FragmentSleepBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression get fixed slots 9 to 18 by id. Slots 1 to 8
        // belong to views with expressions, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dfv_time, 9);
        sViewsWithIds.put(R.id.srl_refresh, 10);
        sViewsWithIds.put(R.id.progress_compose_view, 11);
        sViewsWithIds.put(R.id.appCompatImageView, 12);
        sViewsWithIds.put(R.id.appCompatImageView2, 13);
        sViewsWithIds.put(R.id.ll_flower_tip, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tv_flower_tip, 16);
        sViewsWithIds.put(R.id.tv_sleep_event_title, 17);
        sViewsWithIds.put(R.id.tv_sleep_metric_title, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with the
     * single full-rebind bit 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSleepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-entry array, one entry per slot from 0 to 18, which the private
        // constructor then casts to the view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSleepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.syrozo.hrv.widget.view.DateFrameSelectView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clears the tags the binding used to find these views, leaving the tags free for other
        // use once the mapping is done.
        this.appCompatTextView.setTag(null);
        this.appCompatTextView3.setTag(null);
        this.ivRule.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvSleepEvent.setTag(null);
        this.rvSleepMetric.setTag(null);
        this.tvGetSleepData.setTag(null);
        this.tvSleepRequirement.setTag(null);
        this.tvSleepTime.setTag(null);
        setRootTag(root);
        // Queues the first full binding pass so that the initial variable values, even if still
        // null, reach the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every mask tested in executeBindings, so it forces all views
                // to be rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a change to an observed State, means a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps the numeric variable ids used by the layout to the typed setters, and returns false
        // for ids this layout does not declare so callers can tell the value was ignored.
        boolean variableSet = true;
        if (4 == variableId) {
            setMetricAdapter((com.syrozo.hrv.ui.adapter.SleepMetricAdapter) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.syrozo.hrv.ui.adapter.SleepEventAdapter) variable);
        }
        else if (2 == variableId) {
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

    /**
     * Bit 0x4 is tested only by the mask 0x44, which rebinds rvSleepMetric and nothing else.
     */
    public void setMetricAdapter(@Nullable com.syrozo.hrv.ui.adapter.SleepMetricAdapter MetricAdapter) {
        this.mMetricAdapter = MetricAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is tested only by the mask 0x48, which rebinds rvSleepEvent.
     */
    public void setAdapter(@Nullable com.syrozo.hrv.ui.adapter.SleepEventAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is tested by mask 0x50. For example, with dirtyFlags equal to 0x10, the text masks
     * 0x61 and 0x62 are both zero, so only the four click listeners are reset.
     */
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x20 appears in both 0x61 and 0x62, because a new view model means both State objects
     * must be read again and registered again.
     */
    public void setViewModel(@Nullable com.syrozo.hrv.viewmodel.SleepViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots in executeBindings, where 0 is
        // sleepTime and 1 is sleepNeedMainTime.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSleepTime((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSleepNeedMainTime((com.syrozo.hrv.common.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSleepTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepTime, int fieldId) {
        // Only field id 0, a change to the whole State value, marks the text dirty. Any other
        // field id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepNeedMainTime(com.syrozo.hrv.common.State<java.lang.String> ViewModelSleepNeedMainTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them under the lock means that a change made while binding
        // runs sets fresh bits and is handled in a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrozo.hrv.ui.adapter.SleepMetricAdapter metricAdapter = mMetricAdapter;
        com.syrozo.hrv.ui.adapter.SleepEventAdapter adapter = mAdapter;
        android.view.View.OnClickListener click = mClick;
        com.syrozo.hrv.viewmodel.SleepViewModel viewModel = mViewModel;
        java.lang.String viewModelSleepTimeGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepTime = null;
        java.lang.String viewModelSleepNeedMainTimeGet = null;
        com.syrozo.hrv.common.State<java.lang.String> viewModelSleepNeedMainTime = null;

        // 0x63 combines invalidate, view model and the two State bits, so the view model is read
        // only when one of the two texts needs it.
        if ((dirtyFlags & 0x63L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sleepTime
                        viewModelSleepTime = viewModel.getSleepTime();
                    }
                    // Re-registers slot 0 with the current State. A null view model or a null
                    // State leaves nothing to observe for that slot.
                    updateRegistration(0, viewModelSleepTime);


                    if (viewModelSleepTime != null) {
                        // read viewModel.sleepTime.get()
                        viewModelSleepTimeGet = viewModelSleepTime.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sleepNeedMainTime
                        viewModelSleepNeedMainTime = viewModel.getSleepNeedMainTime();
                    }
                    updateRegistration(1, viewModelSleepNeedMainTime);


                    if (viewModelSleepNeedMainTime != null) {
                        // read viewModel.sleepNeedMainTime.get()
                        viewModelSleepNeedMainTimeGet = viewModelSleepNeedMainTime.get();
                    }
            }
        }
        // When the view model or its State is null, the text receives null.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView, viewModelSleepTimeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView3, viewModelSleepNeedMainTimeGet);
        }
        // The same listener goes to all four views, so the listener has to tell the views apart by
        // the view it is given.
        if ((dirtyFlags & 0x50L) != 0) {

            this.ivRule.setOnClickListener(click);
            this.tvGetSleepData.setOnClickListener(click);
            this.tvSleepRequirement.setOnClickListener(click);
            this.tvSleepTime.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // 0x48 fires on a full invalidate or a new event adapter. The adapter goes through
            // BaseBindingAdapter.setAdapter instead of being set on the RecyclerView directly.
            com.syrozo.hrv.utils.ext.BaseBindingAdapter.setAdapter(this.rvSleepEvent, adapter);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            com.syrozo.hrv.utils.ext.BaseBindingAdapter.setAdapter(this.rvSleepMetric, metricAdapter);
        }
    }
}
